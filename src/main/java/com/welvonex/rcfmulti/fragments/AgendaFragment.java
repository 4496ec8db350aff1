/*
 * Groups the stored sessions by session date, keeping the order the database returns them in, and
 * adds one button per distinct date. It then writes each date's rated values to preferences and
 * shows the first date. A date button rebuilds the list for that date. A row tap opens the detail
 * screen with the session, the shown date and the row's position. That position matches the index
 * written to preferences because both come from the same per-date list in the same order.
 */
package com.welvonex.rcfmulti.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.AgendaDetailActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Agenda;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * The main screen's "Agenda" tab: the stored sessions of one date at a time, with a button per
 * date. Per date it keeps the preferences "RatedList" + date ("size", "val0"...) holding each
 * session's rated flag, which AgendaDetailActivity reads by the session's position in its date.
 */
public class AgendaFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * LinkedHashMap keeps dates in first-seen order, so the buttons, the preference writes and the
	 * default first date all follow the database order, and each list keeps its sessions in that
	 * order too.
	 */
	private final Map<String, List<Agenda>> agendaByDate = new LinkedHashMap<String, List<Agenda>>();
	/**
	 * Null until showDate first runs; it stays null when no sessions are stored, and then the list
	 * has no rows to tap.
	 */
	private String shownDate;
	private ListView agendaList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Agenda Fragment Loaded");

		View rootView = inflater.inflate(R.layout.agenda_layout, container, false);
		agendaList = (ListView) rootView.findViewById(R.id.agenda_list);
		agendaList.setEmptyView(rootView.findViewById(android.R.id.empty));
		agendaList.setOnItemClickListener(this);
		LinearLayout dates = (LinearLayout) rootView.findViewById(R.id.agenda_dates);

		// The map is a field and outlives a recreated view, so without clearing, sessions would be
		// added again; the buttons need no clearing because the layout is freshly inflated each
		// time.
		agendaByDate.clear();
		for (Agenda agenda : new DBHelper(getActivity()).getAgendaList()) {
			String date = agenda.getSession_date();
			// The first session of a date creates both its list and its button; the button's tag
			// carries the date, so onClick can pass it straight to showDate.
			if (!agendaByDate.containsKey(date)) {
				agendaByDate.put(date, new ArrayList<Agenda>());
				Button dateButton = new Button(getActivity());
				dateButton.setText(date);
				dateButton.setTag(date);
				dateButton.setOnClickListener(this);
				dates.addView(dateButton);
			}
			agendaByDate.get(date).add(agenda);
		}

		for (Map.Entry<String, List<Agenda>> date : agendaByDate.entrySet()) {
			// Each date gets its own preferences file, and val0 to val(n-1) plus size are
			// overwritten from the stored sessions every time the view is created.
			SharedPreferences.Editor edit = getActivity().getApplicationContext()
					.getSharedPreferences("RatedList" + date.getKey(), Context.MODE_PRIVATE).edit();
			for (int i = 0; i < date.getValue().size(); i++) {
				edit.putString("val" + i, date.getValue().get(i).getRated());
			}
			edit.putInt("size", date.getValue().size());
			// commit writes synchronously, so the values are in place before any row tap can open
			// the detail screen.
			edit.commit();
		}

		// iterator().next() would throw on an empty map, so with no sessions only the empty view
		// is shown.
		if (!agendaByDate.isEmpty()) {
			showDate(agendaByDate.keySet().iterator().next());
		}
		return rootView;
	}

	/** Lists the sessions of one date: name, and start and end time. */
	private void showDate(String date) {
		shownDate = date;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Agenda agenda : agendaByDate.get(date)) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", agenda.getSession_name());
			// Characters 11 to 15 of a value shaped like yyyy-MM-dd HH:mm:ss give HH:mm, so a
			// session from ...09:30:00 to ...11:00:00 shows "09:30 - 11:00"; a string shorter than
			// 16 characters throws.
			row.put("time", agenda.getSession_start_time().substring(11, 16) + " - "
					+ agenda.getSession_end_time().substring(11, 16));
			rows.add(row);
		}
		agendaList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public void onClick(View v) {
		showDate((String) v.getTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent detail = new Intent(getActivity(), AgendaDetailActivity.class);
		// The adapter rows were built from this same list in order, so position indexes it
		// directly; ratePosition is sent as a string.
		detail.putExtra("SpecificAgenda", agendaByDate.get(shownDate).get(position));
		detail.putExtra("sessionDate", shownDate);
		detail.putExtra("ratePosition", String.valueOf(position));
		startActivity(detail);
		getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
}
