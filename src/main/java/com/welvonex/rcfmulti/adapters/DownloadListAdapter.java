/*
 * Backs a ListView of downloadable items, each row showing only the item's name inside a
 * background drawable chosen by event. Rows are recycled through a ViewHolder in the view tag. The
 * title view and container are found, the typeface is set and the background is picked once when a
 * row is inflated. Only the title text is rebound for each position.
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
import com.welvonex.rcfmulti.data.Downloads;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    Constants constant = new Constants();

    private List<Downloads> downloadList;

    public DownloadListAdapter(Activity activity, List<Downloads> attendeesList) {
        this.activity = activity;
        // The caller's list is held by reference, so its later changes show on the next bind.
        this.downloadList = attendeesList;

    }

    @Override
    public int getCount() {
        return downloadList.size();
    }

    @Override
    public Object getItem(int location) {
        return downloadList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the Downloads item at a position without the cast getItem needs.
     */
    public Downloads getVideoFromList(int position) {

        return downloadList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {

            // With no recycled row available a new one is inflated and set up; otherwise the
            // holder from its tag is reused.
            convertView = inflater.inflate(R.layout.download_list_row, null);
            holder = new ViewHolder();

            holder.download_title_txt = (TextView) convertView
                    .findViewById(R.id.download_title_txt);
            holder.llTop = (LinearLayout) convertView
                    .findViewById(R.id.llTop);


            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(typeFace);

            convertView.setTag(holder);
            // The background is picked only at inflation from the eventId in shared preferences:
            // 32 uses download_btn_rcf, 33 uses download_btn_rhf, and anything else, including the
            // empty default, uses download_btn.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            } else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            } else {
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the name is rebound here; the background stays as it was set when the row was
        // inflated.
        holder.download_title_txt.setText(downloadList.get(position).getName());


        return convertView;
    }

    /**
     * Row view cache, created when a row is inflated and read back from the view tag on reuse.
     */
    static class ViewHolder {

        ImageView download_preview_img;
        TextView download_title_txt;
        LinearLayout llTop;

    }


}
