/*
 * Binds a list of surveys to ListView rows that show each survey's name over a background chosen
 * by the stored event id. A row's views, background and font are set up only when it is first
 * inflated and are cached in a ViewHolder in the row's tag. After that, binding a position only
 * resets the title text.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Survey;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class SurveysListAdapter extends BaseAdapter {
    Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    private List<Survey> surveyList;

    /**
     * The list is kept by reference, and getCount, getItem and getView read it directly, so it
     * must not be null when the list view first asks for a count.
     */
    public SurveysListAdapter(Activity activity, List<Survey> surveyList){
        this.activity = activity;
        this.surveyList = surveyList;
    }

    @Override
    public int getCount() {
        return surveyList.size();
    }

    @Override
    public Object getItem(int location) {
        return surveyList.get(location);
    }

    @Override
    public long getItemId(int position){
        // The position itself serves as the row id.
        return position;
    }

    // Define SurveyList Row UI
    static class ViewHolder {
        ImageView video_preview_img;
        TextView survey_title_txt;
        LinearLayout llTop;
    }

    public Survey getSurveyFromList(int position) {
        return surveyList.get( position );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.test_survey, null);
            holder = new ViewHolder();

            holder.survey_title_txt = (TextView) convertView.findViewById(R.id.survey_title_txt);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);

            // The background is picked only when a row is inflated: "32" and "33" have their own
            // drawables, while any other id, including the empty default, gets the generic one;
            // recycled rows keep the background they were given.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
                holder.llTop.setBackground( this.activity.getResources().getDrawable(R.drawable.download_btn_rcf) );
            else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
                holder.llTop.setBackground( this.activity.getResources().getDrawable(R.drawable.download_btn_rhf) );
            else
                holder.llTop.setBackground( this.activity.getResources().getDrawable(R.drawable.download_btn) );

            // Changing Default Font
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            // The font asset is loaded each time a new row is inflated, not once per adapter.
            holder.survey_title_txt.setTypeface(typeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Extract Survey Name TO HolderElement
        holder.survey_title_txt.setText(surveyList.get(position).getSurvey_name());

        // Each bind sets only the survey name, so anything else shown in a recycled row stays as
        // it was first set.
        return convertView;
    }
}
