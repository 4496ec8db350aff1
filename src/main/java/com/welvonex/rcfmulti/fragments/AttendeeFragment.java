package com.welvonex.rcfmulti.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvonex.rcfmulti.AttendeeDetailActivity;
import com.welvonex.rcfmulti.adapters.AttendeesListAdapter;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.SessionManagement;

/**
 * The main screen's "Colleagues" tab: the stored attendees; a tap opens the attendee's profile when
 * the user's skip flag is "1" (as on the Attendees screen), else shows the "Unpaid User" alert.
 */
public class AttendeeFragment extends PeopleListFragment {

	private AttendeesListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = createList(inflater, container, "Attendee Fragment Loaded");
		// The adapter is kept so onItemClick can map a position back to its attendee.
		adapter = new AttendeesListAdapter(getActivity(), new DBHelper(getActivity()).getAttendeeDetails());
		peopleList.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any value other than "1" (case ignored) counts as unpaid. getSkipFlag must not return
		// null here, or this call throws.
		if (!new SessionManagement(getActivity()).getSkipFlag().equalsIgnoreCase("1")) {
			new AlertDialog.Builder(getActivity()).setMessage("Register to access more.").setTitle("Unpaid User")
					.setPositiveButton("OK", null).create().show();
			return;
		}
		openDetail(AttendeeDetailActivity.class, "AttendeesList", "SpecificAttendee",
				adapter.getAttendeeFromList(position));
	}
}
