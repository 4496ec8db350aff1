/*
 * Backs a ListView of attendees, where each row shows a circular photo loaded by Picasso, the full
 * name, designation, company and city. Rows are recycled through a ViewHolder stored as the view's
 * tag. The holder's views are looked up, given the Futura typeface and coloured once per inflated
 * row, while text and photo are rebound on every getView call. The name colour follows the eventId
 * saved in shared preferences at the moment a row is first inflated.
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
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttendeesListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    Constants constant = new Constants();

    /**
     * The adapter holds the caller's list by reference rather than a copy, so changes the caller
     * makes to it appear on the next bind.
     */
    private List<Attendees> attendeesList;

    public AttendeesListAdapter(Activity activity, List<Attendees> attendeesList) {
        this.activity = activity;
        this.attendeesList = attendeesList;

    }

    @Override
    public int getCount() {
        return attendeesList.size();
    }

    @Override
    public Object getItem(int location) {
        return attendeesList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }

    /**
     * Typed form of getItem that spares callers the cast from Object.
     */
    public Attendees getAttendeeFromList(int position) {

        return attendeesList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on the first getView and reused for every
        // later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built; otherwise the holder saved in the tag is reused.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.attendee_list_row, null);
            holder = new ViewHolder();

            holder.attendee_thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);
            holder.attendee_name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.attendee_designation = (TextView) convertView
                    .findViewById(R.id.designation);
            holder.attendee_comp_name = (TextView) convertView
                    .findViewById(R.id.comp_name);
            holder.attendee_city = (TextView) convertView
                    .findViewById(R.id.city);

            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");
            holder.attendee_name.setTypeface(typeFace);
            holder.attendee_designation.setTypeface(typeFace);
            holder.attendee_comp_name.setTypeface(typeFace);
            holder.attendee_city.setTypeface(typeFace);

            convertView.setTag(holder);
            // Colour is chosen only at inflation, so a recycled row keeps the colour it was
            // created with: event id 32 uses rcf, 33 uses rhf, and any other value, including the
            // empty default, uses titlebackgroundcolor.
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

        Attendees attendee = attendeesList.get(position);
        holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + attendee.getAttendee_image();

        // Picasso ties the request to the ImageView, so on a recycled row a pending load for the
        // previous attendee is replaced; the placeholder shows until the circle-cropped photo
        // arrives.
        Picasso.with(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_f)
                .transform(new CirclePicassoTransform())
                .into(holder.attendee_thumbnail);
        holder.attendee_name.setText(attendee.getFirst_name() + " " + attendee.getLast_name());
        holder.attendee_designation.setText(attendee.getAttendee_designation());
        holder.attendee_comp_name.setText(attendee.getAttendee_company());
        holder.attendee_city.setText(attendee.getAttendee_city());

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of once per
     * bind.
     */
    static class ViewHolder {

        ImageView attendee_thumbnail;
        String image_url;
        TextView attendee_name;
        TextView attendee_designation;
        TextView attendee_comp_name;
        TextView attendee_city;
        Bitmap bitmap;
    }




}
