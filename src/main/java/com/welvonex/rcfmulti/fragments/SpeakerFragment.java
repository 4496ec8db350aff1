/*
 * Lists the speakers read from the local database through PeopleListFragment's shared row layout,
 * and opens SpeakerDetailActivity for a tapped row.
 */
package com.welvonex.rcfmulti.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.database.DBHelper;

import java.util.List;

/**
 * The main screen's "Speakers" tab: the stored speakers; a tap opens the speaker's profile.
 */
public class SpeakerFragment extends PeopleListFragment {

	private List<Speaker> speakersDBList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = createList(inflater, container, "Speaker Fragment Loaded");
		// Kept in a field so onItemClick maps a row position to the same Speaker the adapter drew.
		speakersDBList = new DBHelper(getActivity()).getSpeakerDetails();
		peopleList.setAdapter(new PersonAdapter<Speaker>(getActivity(), speakersDBList) {
			@Override
			String[] describe(Speaker speaker) {
				// The order is the one PersonAdapter expects: photo file name, full name,
				// designation, company, city.
				return new String[] { speaker.getAttendee_image(),
						speaker.getFirst_name() + " " + speaker.getLast_name(),
						speaker.getAttendee_designation(), speaker.getAttendee_company(),
						speaker.getAttendee_city() };
			}
		});
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The Speaker goes in as a Serializable extra under "SpecificSpeaker", with "SpeakerList"
		// as the fromActivity value.
		openDetail(SpeakerDetailActivity.class, "SpeakerList", "SpecificSpeaker", speakersDBList.get(position));
	}
}
