/*
 * Binds each LivePoll in a list supplied by the caller to a poll_list_row view that shows the
 * poll's name in a custom font. A new row has its title view and top layout looked up, styled and
 * saved as a ViewHolder tag. A recycled row reuses that holder and only has its title text
 * replaced. The top layout's background is chosen once for each new row from the "eventId"
 * preference.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class PollListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<LivePoll> pollList;
    Constants constant = new Constants();

    public PollListAdapter(Activity activity, List<LivePoll> pollList) {
        this.activity = activity;
        this.pollList = pollList;
    }

    @Override
    public int getCount() {
        return pollList.size();
    }

    @Override
    public Object getItem(int location) {
        // Indexes the list directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return pollList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id shifts when entries before it are added or
        // removed.
        return position;
    }

    public LivePoll getPollFromList(int position) {
        return pollList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The inflater is fetched on the first bind and reused for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.poll_list_row, null);

            holder = new ViewHolder();
            holder.poll_title_txt = (TextView) convertView.findViewById(R.id.poll_title_txt);
            holder.llTopdata = (LinearLayout) convertView.findViewById(R.id.llTopdata);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.poll_title_txt.setTypeface(typeFace);
            // Setting the tag before the background has no effect on the result, since both happen
            // only when the row is first inflated.
            convertView.setTag(holder);
            // "32" or "33" (ignoring case) picks one of two other drawables. Any other value,
            // including the empty default, falls back to download_btn.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            }else{
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the title is rebound for each position. The font and background stay as they were
        // when the recycled row was created.
        holder.poll_title_txt.setText(pollList.get(position).getName());


        return convertView;
    }

    static class ViewHolder {
        String pollUrl;
        TextView poll_title_txt;
        LinearLayout llTopdata;
    }
}
