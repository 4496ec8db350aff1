/*
 * Binds each LivePollNew in a list supplied by the caller to a poll_list_row view that shows the
 * poll's question text in a custom font. A new row has its title view and top layout looked up,
 * styled and stored as a ViewHolder tag. A recycled row reuses that holder and only gets new title
 * text. The top layout's background comes from the "eventId" preference when the row is first
 * created, so a recycled row keeps the background it was built with.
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
import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

public class PolllistNewAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<LivePollNew> pollList;
    Constants constant = new Constants();

    public PolllistNewAdapter(Activity activity, List<LivePollNew> pollList) {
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
        // The id is the position, so it shifts when earlier entries are added or removed.
        return position;
    }

    public LivePollNew getPollFromList(int position) {
        return pollList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.poll_list_row, null);

            holder = new ViewHolder();
            holder.poll_title_txt = (TextView) convertView.findViewById(R.id.poll_title_txt);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.poll_title_txt.setTypeface(typeFace);

            holder.llTopdata = (LinearLayout) convertView.findViewById(R.id.llTopdata);
            // "32" or "33" (ignoring case) selects one of two other backgrounds. Any other value,
            // including the empty default, gets download_btn.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            }else{
                holder.llTopdata.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row shows the question text of the entry at this position. Nothing else in the
        // holder is rebound on reuse.
        holder.poll_title_txt.setText(pollList.get(position).getQuestion());


        return convertView;
    }

    static class ViewHolder {
        String pollUrl;
        TextView poll_title_txt;
        LinearLayout llTopdata;
    }
}
