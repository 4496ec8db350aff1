/*
 * Backs a ListView of wall comments, each row showing the commenter's circular photo, name,
 * comment text and a reformatted creation time. Recycling follows the same pattern as the attendee
 * list: a ViewHolder in the view tag holds the looked-up views. Typeface and name colour are
 * applied once when a row is inflated, and content is rebound for each position. The creation time
 * is parsed from the server's pattern and rewritten for display, falling back to the raw string
 * when parsing fails.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.WallCommentNotifications;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    Constants constant = new Constants();
    /**
     * Holds the last parsed date across calls; a row whose parse fails shows its raw time instead.
     */
    Date date;

    private List<WallCommentNotifications> commentList;

    /**
     * The list is kept by reference, not copied; despite the parameter name it holds comment
     * items.
     */
    public CommentListAdapter(Activity activity, List<WallCommentNotifications> attendeesList) {
        this.activity = activity;
        this.commentList = attendeesList;

    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int location) {
        return commentList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift when the list changes.
        return position;
    }

    /**
     * Returns the comment at a position already typed, so callers skip the cast getItem needs.
     */
    public WallCommentNotifications getAttendeeFromList(int position) {

        return commentList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // With no recycled row a new one is inflated and its holder filled and tagged; otherwise
        // the tagged holder is reused as is.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.comment_list_row, null);
            holder = new ViewHolder();

            holder.attendee_thumbnail = (ImageView) convertView
                    .findViewById(R.id.comment_thumbnail);
            holder.attendee_name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.attendee_comments = (TextView) convertView
                    .findViewById(R.id.comment_text);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);


            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");
            holder.attendee_name.setTypeface(typeFace);
            holder.attendee_comments.setTypeface(typeFace);
            holder.time.setTypeface(typeFace);


            convertView.setTag(holder);
            // The name colour is fixed at inflation: event id 32 gives rcf, 33 gives rhf, anything
            // else, including the empty default, titlebackgroundcolor; recycled rows keep the
            // colour they were created with.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
                holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.rcf));
            } else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {
                holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.rhf));
            } else {
                holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.titlebackgroundcolor));
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WallCommentNotifications comment = commentList.get(position);
        holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + comment.getPhoto();

        // Picasso replaces any load still pending on a recycled ImageView, so a row never ends up
        // with the previous commenter's photo.
        Picasso.with(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_f)
                .transform(new CirclePicassoTransform())
                .into(holder.attendee_thumbnail);
        holder.attendee_name.setText(comment.getName());
        holder.attendee_comments.setText(comment.getComment());

        // The input must read year-month-day, a space, then a 24-hour time with seconds; a new
        // parser is built on every bind.
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null created value or a parse failure shows the created value as it came.
        String finalStartTime = comment.getCreated();
        try {
            date = f1.parse(comment.getCreated());

            long millisecondsStart = date.getTime();

            // The display form puts the day first, spells the month as a short name in the
            // device's default locale and drops the seconds, so a stored month of 03 shows as Mar
            // in an English locale.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");

            finalStartTime = formatter.format(new Date(millisecondsStart));
        } catch (Exception e) {
            // A failure is only logged, and finalStartTime still holds the raw value, so the row
            // shows the unformatted text.
            e.printStackTrace();
        }

        holder.time.setText(finalStartTime);

        return convertView;
    }

    /**
     * Row view cache, filled once per inflated row and read back from the view tag on reuse.
     */
    static class ViewHolder {

        ImageView attendee_thumbnail;
        String image_url;
        TextView attendee_name;
        TextView attendee_comments;
        Bitmap bitmap;
        TextView time;
    }


}
