package com.welvonex.rcfmulti.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;

import java.io.Serializable;
import java.util.List;


/**
 * A list of people (attendees, speakers, saved profiles) on people_list, whose rows open the
 * person's profile.
 */
abstract class PeopleListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Set by createList; a subclass must call createList before it sets an adapter or handles
	 * taps.
	 */
	ListView peopleList;

	/** Tracks the page under its name and inflates the list, whose taps come to onItemClick. */
	View createList(LayoutInflater inflater, ViewGroup container, String pageName) {
		MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, pageName);

		View rootView = inflater.inflate(R.layout.people_list, container, false);
		peopleList = (ListView) rootView.findViewById(R.id.people_list);
		// The empty view shows while the list has no rows, including before any adapter is set.
		peopleList.setEmptyView(rootView.findViewById(android.R.id.empty));
		peopleList.setOnItemClickListener(this);
		return rootView;
	}

	/** Opens a profile screen with the extras its other callers send. */
	void openDetail(Class<? extends Activity> screen, String fromActivity, String extraName, Serializable person) {
		Intent detail = new Intent(getActivity(), screen);
		detail.putExtra("fromActivity", fromActivity);
		detail.putExtra(extraName, person);
		startActivity(detail);
		// This must follow startActivity directly, so that the slide animation applies to the
		// transition that just started.
		getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	/** Rows of attendee_list_row for the people lists that do not hold Attendees. */
	abstract static class PersonAdapter<T> extends ArrayAdapter<T> {

		PersonAdapter(Activity activity, List<T> people) {
			super(activity, R.layout.attendee_list_row, people);
		}

		/** The person's photo file name, name, designation, company and city. */
		abstract String[] describe(T person);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and fills every field again, so no
			// value is left over from another person.
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.attendee_list_row, parent, false);
			// describe must return at least five strings: photo at 0, then name, designation,
			// company and city in the order of texts.
			String[] person = describe(getItem(position));
			// The placeholder shows until the photo loads, and also when it fails to load; the
			// photo is cropped to a circle.
			Picasso.with(getContext()).load(Constants.WEBSERVICE_URL + Constants.ATTENDEE_IMAGE_URL + person[0])
					.placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
					.into((ImageView) row.findViewById(R.id.thumbnail));
			int[] texts = { R.id.name, R.id.designation, R.id.comp_name, R.id.city };
			for (int i = 0; i < texts.length; i++) {
				((TextView) row.findViewById(texts[i])).setText(person[i + 1]);
			}
			return row;
		}
	}
}
