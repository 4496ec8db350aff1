/*
 * Binds each Gallery entry in a list supplied by the caller to a row inflated from
 * mytravel_new_row, with the entry's name shown in a custom font. getView uses the view-holder
 * pattern. A new row has its child views looked up, styled once and stored as the row's tag. A
 * recycled row reuses that holder and only has its per-position data rebound. The row background
 * is picked once, from the "eventId" string in shared preferences, when the row is first built.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class MyTravelAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    Activity activity;
    Constants constant = new Constants();

    List<Gallery> galleryList;

    public MyTravelAdapter(Activity c, List<Gallery> galleryList) {
        this.activity = c;
        this.galleryList = galleryList;
    }

    @Override
    public int getCount() {
        // The count is read from the same list object the constructor received, so changes to that
        // list appear only after the list view is told to refresh.
        return galleryList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Indexes the live list directly, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Gallery getImageFromList(int position) {
        return galleryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The inflater is fetched on the first bind and kept for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mytravel_new_row, null);
            holder = new ViewHolder();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display dispDefault = wm.getDefaultDisplay();
            int imgDisplayWidth = dispDefault.getWidth();
            // The typeface is loaded from assets only when a new row is built; recycled rows keep
            // the one already set.
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.image_title_txt = (TextView) convertView.findViewById(R.id.video_title_txt);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);
            // An "eventId" of "32" or "33" (compared ignoring case) selects one of two other
            // backgrounds. Any other value, including the empty default when nothing is stored,
            // gets download_btn.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            }else{
                holder.llTop.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            }
            holder.image_title_txt.setTypeface(typeFace);
            holder.image_preview_img = (ImageView) convertView.findViewById(R.id.video_preview_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.image_title_txt.setText(galleryList.get(position).getName());
        // The address joins the web service base, the gallery image path and the entry's file name
        // with no separator added. It is stored on the holder, not shown in the row.
        holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE + galleryList.get(position).getFile_name();

        return convertView;
    }

    static class ViewHolder {
        TextView image_title_txt;
        String image_url;
        ImageView image_preview_img;
        LinearLayout llTop;
    }
}
