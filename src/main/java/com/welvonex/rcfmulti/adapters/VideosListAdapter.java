/*
 * Supplies list rows for a list of Video items, each row showing a thumbnail and a title. getView
 * builds a row or reuses one, keeping its child views in a ViewHolder stored as the row's tag. It
 * then derives a thumbnail address from the video's URL, hands that to Glide and sets the title.
 * The list is held by reference, so getCount and getItem reflect any change the caller makes to
 * it.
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

import com.bumptech.glide.Glide;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Video;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class VideosListAdapter extends BaseAdapter {
    Constants constant = new Constants();

    private Activity activity;
    private LayoutInflater inflater;
    private List<Video> videoList;

    /**
     * Neither argument is checked. The activity later supplies the inflater, the font asset, the
     * drawables and the Glide scope.
     */
    public VideosListAdapter(Activity activity, List<Video> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int location) {
        return videoList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever items move within the list.
        return position;
    }

    public Video getVideoFromList(int position) {
        return videoList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up on the first row and reused for every later call.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          final  ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The font and background below
        // are therefore set once per inflated row, and a recycled row keeps the background chosen
        // when it was made.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.test_video, null);

            holder = new ViewHolder();

            holder.video_preview_img = (ImageView) convertView.findViewById(R.id.video_preview_img);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);

            holder.video_title_txt = (TextView) convertView.findViewById(R.id.video_title_txt);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.video_title_txt.setTypeface(typeFace);


            // The stored event id picks one of three background drawables. "32" and "33" each get
            // their own drawable, and any other id, including the fallback used when none is
            // stored, gets the default one.
            if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32"))
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));

            else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33"))
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            else
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder)convertView.getTag();

        }

        // The video's URL must be non-null, because the indexOf call below would throw on null.
        String videoUrl = videoList.get(position).getVideo_url();


        // Takes the text after the first '=' and drops everything from the first '&' onward, so
        // "watch?v=abc123&t=10" gives "abc123". A URL with no '=' gives indexOf -1, so the whole
        // URL is kept.
        String vID = videoUrl.substring(videoUrl.indexOf("=") + 1).replaceAll("&.*", "");
        final String thumbnailUrl = "https://img.youtube.com/vi/" + vID + "/1.jpg";

        Glide.with(activity).load(thumbnailUrl).into(holder.video_preview_img);

        holder.video_title_txt.setText(videoList.get(position).getVideoTitle());

        return convertView;
    }

   /**
    * Holds one row's child views, so a reused row skips the findViewById lookups.
    */
   static class ViewHolder {
        ImageView video_preview_img;
        TextView video_title_txt;
        LinearLayout llTop;

    }

}
