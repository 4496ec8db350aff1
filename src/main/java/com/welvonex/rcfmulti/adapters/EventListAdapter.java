/*
 * Feeds a list view with one row per event: each row shows the event logo, the event name, a date
 * range and a location. Glide loads the logo from a URL built from Constants. getView recycles
 * rows through ViewHolder objects stored as view tags and sets the font only when a row is first
 * inflated. On every bind it recolours the row's top bar and arrow by the row's own event id.
 * Start and end dates are reparsed from "yyyy-MM-dd" text on each bind into the startDate and
 * endDate fields, which every row shares.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.EventList;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventListAdapter extends BaseAdapter {
	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Scratch values rewritten on each bind, so they only ever hold the last bound row's dates.
	 */
	private Date startDate,endDate;
	private List<EventList> eventList;

	public EventListAdapter(Activity activity,List<EventList> eventList) {
		this.activity = activity;
		this.eventList = eventList;
	}

	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public Object getItem(int location) {
		return eventList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with an event when the list changes.
		return position;
	}

	public EventList getAttendeeFromList(int position) {
		return eventList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on the first bind and kept for all later rows.
		if (inflater == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_event_list_row, null);

			holder = new ViewHolder();
			holder.thumbnail_select = (ImageView) convertView
					.findViewById(R.id.thumbnail_select);
			holder.event_name_select = (TextView) convertView
					.findViewById(R.id.event_name_select);
			holder.event_date_select = (TextView) convertView
					.findViewById(R.id.event_date_select);

			holder.event_location_select = (TextView) convertView
					.findViewById(R.id.event_location_select);
			holder.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
			// Use FuturaStd Medium for the row texts
			Typeface typeFace = Typeface.createFromAsset(
					activity.getAssets(), "fonts/FuturaStd-Medium.ttf");

			holder.event_name_select.setTypeface(typeFace);
			holder.event_date_select.setTypeface(typeFace);
			holder.event_location_select.setTypeface(typeFace);

			// Picks an arrow at inflation from the stored "eventId" value, but each bind below
			// sets the arrow again from the row's own event id.
			if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
				holder.rightArrow.setImageResource(R.drawable.right_arrow_rcf);
			} else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
				holder.rightArrow.setImageResource(R.drawable.right_arrow_rhf);
			} else {
				holder.rightArrow.setImageResource(R.drawable.right_arrow);
			}


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EventList eventsList = eventList.get(position);

		holder.image_url = constant.WEBSERVICE_URL	+ constant.EVENT_LOGO_URL + eventsList.getLogo();
		// Runs on every bind, new or recycled, so a reused row never keeps the previous event's
		// bar colour or arrow. Ids "32" and "33" get their own colour and arrow, and any other id
		// gets the default pair.
		if(eventsList.getEvent_id().equalsIgnoreCase("32")){
			holder.llTop.setBackgroundColor(activity.getResources().getColor(R.color.rcf));
			holder.rightArrow.setImageResource(R.drawable.right_arrow_rcf);
		} else if(eventsList.getEvent_id().equalsIgnoreCase("33")){
			holder.llTop.setBackgroundColor(activity.getResources().getColor(R.color.rhf));
			holder.rightArrow.setImageResource(R.drawable.right_arrow_rhf);
		} else {
			holder.llTop.setBackgroundColor(activity.getResources().getColor(R.color.bg));
			holder.rightArrow.setImageResource(R.drawable.right_arrow);

		}
		// parse reads only as much text as the pattern needs, so anything after the date, such as
		// a time, is ignored. Text that does not begin with a date throws and is caught below.
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// startDate is an adapter field, not a local, so a date that is missing or does not
			// parse sets it to null and the row shows no start date rather than another row's.
			startDate = f1.parse(eventsList.getEvent_start());
		} catch (Exception e) {
			e.printStackTrace();
			startDate = null;
		}
		// When parsing failed this falls back to 0, but finalStartDate is then "", so the epoch
		// date is never shown. For example, "2019-11-04" becomes "04 Nov 2019".
		long millisecondsStart = startDate != null ? startDate.getTime() : 0;

		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"dd MMM yyyy");
		Date startdate1 = new Date(millisecondsStart);
		String finalStartDate = startDate != null ? formatter.format(startdate1) : "";


		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Same rule as the start date.
			endDate = f2.parse(eventsList.getEvent_end());
		} catch (Exception e) {
			e.printStackTrace();
			endDate = null;
		}
		long millisecondsStart1 = endDate != null ? endDate.getTime() : 0;

		java.text.SimpleDateFormat formatter1 = new java.text.SimpleDateFormat(
				"dd MMM yyyy");
		Date startdate11 = new Date(millisecondsStart1);
		String finalStartDate1 = endDate != null ? formatter1.format(startdate11) : "";

		String eventName = eventsList.getName();
		String eventId = eventsList.getEvent_id();

		// Rows named "Simply Save Launch" (any case) or with event id "40" show only the start
		// date and a blank location. All other rows show "start - end", e.g. "04 Nov 2019 - 06 Nov
		// 2019". An end date that failed to parse leaves "04 Nov 2019 - ".
		if((eventName.equalsIgnoreCase("Simply Save Launch")) || (eventId.equalsIgnoreCase("40"))){
			holder.event_name_select.setText(eventsList.getName());
			holder.event_date_select.setText(finalStartDate);
			holder.event_location_select.setText("");
		}else{
			holder.event_name_select.setText(eventsList.getName());
			holder.event_date_select.setText(finalStartDate + " - "+ finalStartDate1);
			holder.event_location_select.setText(eventsList.getLocation());
		}


		// Loads on every bind so a recycled row's image is replaced by the new row's logo, and the
		// request follows the activity's lifecycle.
		Glide.with(activity).load(holder.image_url).into(holder.thumbnail_select);


		return convertView;
	}

	/**
	 * Held as the row's tag so recycled rows skip findViewById. image_url is rebuilt from the logo
	 * name on every bind.
	 */
	static class ViewHolder {
		LinearLayout llTop;
		ImageView thumbnail_select,rightArrow;
		TextView event_name_select,event_location_select, event_date_select;
		String image_url;
		Bitmap bitmap;

	}

}
