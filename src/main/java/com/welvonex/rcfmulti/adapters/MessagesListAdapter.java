/*
 * Binds a list of user notifications to rows and opens related screens when a row is tapped.
 * getView picks by type: "N" rows show the organizer's photo and name, "LIKE" and "CMNT" rows show
 * the attendee with a visible arrow, and any other type shows the attendee with an optional
 * designation. Every branch sets a grey caption and formats the date through formatDate. Tapping
 * the detail area opens CommentDetailActivity for likes and comments, and tapping the name finds
 * the attendee or speaker in the local database and opens their screen. The lookups are kept in
 * adapter fields, which hold only the last tap's result.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.rcfmulti.AttendeeDetailActivity;
import com.welvonex.rcfmulti.CommentDetailActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.data.UserNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.image.CircleTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter extends BaseAdapter {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<UserNotifications> messagesList;
	/**
	 * Written by the name click handler with the tapped item's object type.
	 */
	private String userType;
	private List<Attendees> attendeesDBList;
	private List<Speaker> speakersDBList;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	/**
	 * The speaker found by the last name tap; it is reset to null before each search, as is
	 * specificAttendee.
	 */
	private Speaker specificSpeaker;
	Attendees specificAttendee;
	private DBHelper dbHelper;

	public MessagesListAdapter(Activity activity, List<UserNotifications> userMessagesList, DBHelper welvonexDB) {
		this.activity = activity;
		this.messagesList = userMessagesList;
		this.welvonexDB = welvonexDB;
	}

	@Override
	public int getCount() {
		return messagesList.size();
	}

	@Override
	public Object getItem(int location) {
		return messagesList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Typed access that the name click handler uses to re-read the tapped item.
	 */
	public UserNotifications getMessagesFromList(int position) {
		return messagesList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notification_row, null);

			holder = new ViewHolder();

			Typeface typeFace = Typeface.createFromAsset(
					activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.thumbnail_notification = (ImageView) convertView
					.findViewById(R.id.thumbnail_notification);
			holder.rightArrow = (ImageView) convertView
					.findViewById(R.id.rightArrow);

			holder.notification_content = (TextView) convertView.findViewById(R.id.content);
			holder.notification_content.setTypeface(typeFace);

			holder.sub_content = (TextView) convertView.findViewById(R.id.sub_content);
			holder.sub_content.setTypeface(typeFace);

			holder.notification_date = (TextView) convertView.findViewById(R.id.date);
			holder.notification_date.setTypeface(typeFace);

			holder.notification_sender_name = (TextView) convertView.findViewById(R.id.message);
			holder.notification_sender_name.setTypeface(typeFace);

			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.single_relative_layout);

			holder.linarrow = (LinearLayout) convertView.findViewById(R.id.linarrow);
			holder.linDetail = (LinearLayout) convertView.findViewById(R.id.linDetail);

			// The arrow image and name colour are chosen only when a row is inflated, from the
			// stored "eventId" value. "32" and "33" get their own pair, and anything else gets the
			// default.
			if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
				holder.rightArrow.setImageResource(R.drawable.right_arrow_rcf);
				holder.notification_content.setTextColor(activity.getResources().getColor(R.color.rcf));
			} else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
				holder.rightArrow.setImageResource(R.drawable.right_arrow_rhf);
				holder.notification_content.setTextColor(activity.getResources().getColor(R.color.rhf));
			} else {
				holder.rightArrow.setImageResource(R.drawable.right_arrow);
				holder.notification_content.setTextColor(activity.getResources().getColor(R.color.titlebackgroundcolor));

			}




			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserNotifications notifications = messagesList.get(position);
		// Reset before the type branches so a recycled row that last showed a like or comment does
		// not keep its arrow visible.
		holder.linarrow.setVisibility(View.GONE);
		// The type is compared case-insensitively. "N" is the only branch that uses the organizer
		// image path and organizer name instead of the attendee's.
		if (notifications.getNotification_type().equalsIgnoreCase("N")) {
			holder.image_url = constant.WEBSERVICE_URL
					+ constant.ORGANIZER_IMAGE_URL
					+ notifications.getOrganizer_photo();
			SpannableString message = new SpannableString("sent you a message");
			Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			// Span ends must match the text length, here 18 for "sent you a message". An end past
			// the text makes setSpan throw, so change the text and the number together.
			message.setSpan(font, 0, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.linarrow.setVisibility(View.GONE);
			message.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


			holder.notification_content.setText(notifications
					.getOrganizer_name());
			holder.notification_date.setText(formatDate(notifications.getNotification_date()));

			holder.notification_sender_name.setText(notifications
					.getNotification_content());

			holder.sub_content.setText(message);

		} else if (notifications.getNotification_type().equalsIgnoreCase("LIKE")){
			holder.image_url = constant.WEBSERVICE_URL
					+ constant.ATTENDEE_IMAGE_URL
					+ notifications.getPhoto();

			SpannableString message = new SpannableString("Liked your post");
			Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			// 15 is the length of "Liked your post".
			message.setSpan(font, 0, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			message.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.linarrow.setVisibility(View.VISIBLE);

			holder.notification_content.setText(notifications
					.getAttendee_name());
			holder.notification_date.setText(formatDate(notifications.getNotification_date()));

			// Cleared because a recycled row may still hold another notification's content.
			holder.notification_sender_name.setText("");

			holder.sub_content.setText(message);

		}else if (notifications.getNotification_type().equalsIgnoreCase("CMNT")){
			holder.image_url = constant.WEBSERVICE_URL
					+ constant.ATTENDEE_IMAGE_URL
					+ notifications.getPhoto();
			SpannableString message = new SpannableString("Commented on your post");
			Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			// 22 is the length of "Commented on your post".
			message.setSpan(font, 0, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			message.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.linarrow.setVisibility(View.VISIBLE);


			holder.notification_content.setText(notifications.getAttendee_name());
			holder.notification_date.setText(formatDate(notifications.getNotification_date()));

			holder.notification_sender_name.setText(notifications.getNotification_content());

			holder.sub_content.setText(message);

		}else {
			holder.image_url = constant.WEBSERVICE_URL
					+ constant.ATTENDEE_IMAGE_URL
					+ notifications.getPhoto();
			SpannableString message = new SpannableString("sent you a message");
			Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			message.setSpan(font, 0, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			message.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.linarrow.setVisibility(View.GONE);

			// A designation of exactly one space means none, and only the name is shown. Otherwise
			// the name is followed by a line break and the designation in brackets, e.g.
			// "(Manager)".
			if (notifications.getDesignation().equalsIgnoreCase(" ")){
				holder.notification_content.setText(notifications.getAttendee_name());
			} else {
				holder.notification_content.setText(notifications.getAttendee_name() + "\n" + "("+notifications.getDesignation()+")");
			}

			holder.notification_date.setText(formatDate(notifications.getNotification_date()));

			holder.notification_sender_name.setText(notifications.getNotification_content());

			holder.sub_content.setText(message);

		}

		// Loads the URL chosen by the branch above into the avatar with CircleTransform. A new
		// load on rebind replaces any pending one for a recycled row.
		Glide.with(activity).load(holder.image_url)
				.transform(new CircleTransform(activity)).into(holder.thumbnail_notification);

		// A new listener is attached on every bind, so it captures this row's notification object
		// and replaces the one set for the row's previous item.
		holder.linDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only likes and comments open the detail screen; taps on other types do nothing.
				if(notifications.getNotification_type().equalsIgnoreCase("CMNT") || notifications.getNotification_type().equalsIgnoreCase("LIKE")) {

					Intent msgDetail = new Intent(activity, CommentDetailActivity.class);
					// Passes the post id under "notificationId" and the raw type string under
					// "NotificationType".
					msgDetail.putExtra("notificationId", notifications.getNotification_post_id());
					msgDetail.putExtra("NotificationType", notifications.getNotification_type());
					activity.startActivity(msgDetail);
				}

			}
		});
		holder.notification_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-reads the item by the position captured at bind time instead of using the
				// captured object, so the tap acts on whatever sits at that position when it
				// happens.
				UserNotifications notifications = getMessagesFromList(position);
				userType = notifications.getObject_type();

				// Object type "A" searches attendees and "S" searches speakers, both
				// case-insensitively; any other type ignores the tap.
				if (userType.equalsIgnoreCase("A")) {
					String attendeeId = notifications.getAttendee_id();
					dbHelper = new DBHelper(activity);
					attendeesDBList = new ArrayList<Attendees>();
					// Loads every attendee from the local database on each tap, replacing the
					// empty list made just above.
					attendeesDBList = dbHelper.getAttendeeDetails();

					// Scans the whole list with no break, so the last match wins. With no match,
					// the tap opens nothing.
					specificAttendee = null;
					for (int i = 0; i < attendeesDBList.size(); i++) {
						if (attendeesDBList.get(i).getAttendee_id().equalsIgnoreCase(attendeeId)) {
							specificAttendee = attendeesDBList.get(i);
						}
					}
					if (specificAttendee != null) {
						Intent attendeeDetail = new Intent(activity, AttendeeDetailActivity.class);
						// The caller tag differs by branch: "NotificationList" here and
						// "SpeakerList" for speakers.
						attendeeDetail.putExtra("fromActivity", "NotificationList");
						attendeeDetail.putExtra("SpecificAttendee",
								specificAttendee);
						activity.startActivity(attendeeDetail);
						// Called right after startActivity so the slide animations apply to this
						// transition.
						activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				} else if (userType.equalsIgnoreCase("S")) {
					String attendeeId = notifications.getAttendee_id();
					dbHelper = new DBHelper(activity);
					speakersDBList = new ArrayList<Speaker>();
					// Loads every speaker from the local database on each tap, replacing the empty
					// list made just above.
					speakersDBList = dbHelper.getSpeakerDetails();

					// Speakers are matched on getAttendee_id. As with attendees, a miss opens
					// nothing.
					specificSpeaker = null;
					for (int i = 0; i < speakersDBList.size(); i++) {
						if (speakersDBList.get(i).getAttendee_id().equalsIgnoreCase(attendeeId)) {
							specificSpeaker = speakersDBList.get(i);
						}
					}
					if (specificSpeaker != null) {
						Intent speakerDetail = new Intent(activity, SpeakerDetailActivity.class);
						speakerDetail.putExtra("fromActivity", "SpeakerList");
						speakerDetail.putExtra("SpecificSpeaker",
								specificSpeaker);
						activity.startActivity(speakerDetail);
						activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Cached on the row as its tag so rebinding skips findViewById. image_url holds the URL chosen
	 * by the type branch.
	 */
	static class ViewHolder {

		ImageView thumbnail_notification,rightArrow;
		TextView notification_content, notification_sender_name,sub_content,notification_date ;
		String image_url;
		LinearLayout rowLayout,linDetail,linarrow;

	}

	/**
	 * Notification times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "dd MMM yyyy HH:mm",
	 * e.g. "2020-03-05 14:07:00" becomes "05 Mar 2020 14:07". A missing or unparseable date is
	 * shown as it came, never another row's date.
	 */
	private String formatDate(String sent) {
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The raw input is kept as the fallback, so the catch path returns it unchanged and a null
		// input returns null.
		String finalStartTime = sent;
		try {
			// Both formatters use the device's default locale, so month names such as "Mar" follow
			// that locale.
			finalStartTime = new SimpleDateFormat("dd MMM yyyy HH:mm").format(f1.parse(sent));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalStartTime;
	}
}
