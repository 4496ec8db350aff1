/*
 * Feeds a list view with the people who liked a wall post: each row shows an avatar loaded by
 * Picasso from Constants' attendee image path, plus the attendee's name. Rows are recycled through
 * a ViewHolder kept as the view's tag. The font is set only when a row is inflated, while the
 * image, name and name colour are set on every bind. The name colour comes from the stored
 * "eventId" value.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.WallLikeNotifications;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class LikeAdapter extends BaseAdapter {
	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<WallLikeNotifications> likeList;

	Date date;


	public LikeAdapter(Activity activity, List<WallLikeNotifications> userMessagesList) {
		this.activity = activity;
		this.likeList = userMessagesList;
	}

	@Override
	public int getCount() {
		return likeList.size();
	}

	@Override
	public Object getItem(int location) {
		return likeList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids do not stay with an item when the list changes.
		return position;
	}

	public WallLikeNotifications getAttendeeFromList(int position) {
		return likeList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on the first bind and reused for every later row.
		if (inflater == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.like_list_row, null);

			holder = new ViewHolder();
			holder.attendee_thumbnail = (ImageView) convertView
					.findViewById(R.id.comment_thumbnail);

			holder.attendee_name = (TextView) convertView
					.findViewById(R.id.name);


			Typeface typeFace = Typeface.createFromAsset(
					activity.getAssets(), "fonts/FuturaStd-Medium.ttf");


			holder.attendee_name.setTypeface(typeFace);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WallLikeNotifications attendees = likeList.get(position);
		holder.image_url = constant.WEBSERVICE_URL
				+ constant.ATTENDEE_IMAGE_URL
				+ attendees.getAttendee_image();

		// The placeholder shows until the download finishes, or stays if it fails. Starting a new
		// load into the same ImageView on rebind replaces a recycled row's pending request.
		Picasso.with(activity)
				.load(holder.image_url)
				.placeholder(R.drawable.user_pic_f)
				.transform(new CirclePicassoTransform())
				.into(holder.attendee_thumbnail);

		holder.attendee_name.setText(attendees.getAttendee_name());

		// Recoloured on each bind: "32" and "33" get their own colours, and any other or missing
		// stored value gets the title background colour.
		if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")) {
		holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.rcf));
		} else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")) {
			holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.rhf));
		} else{
			holder.attendee_name.setTextColor(activity.getResources().getColor(R.color.titlebackgroundcolor));
		}



		return convertView;
	}

	/**
	 * Cached on the row as its tag; getView fills in only attendee_thumbnail and attendee_name.
	 */
	static class ViewHolder {

		ImageView attendee_thumbnail;
		TextView attendee_name,attendee_comments,time;
		Bitmap bitmap;
		String image_url;


	}
}
