/*
 * Shows the saved profiles from the local database straight away. If online, a background task
 * posts the access token and event id to the saved-profiles service under a non-cancelable
 * progress dialog. On a "success" status the response is parsed and replaces the stored bookmark
 * table off the UI thread. The list is then rebuilt from the database. bookmarksDBList always
 * backs the current adapter, so tap positions index it.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welvonex.rcfmulti.AttendeeDetailActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Bookmarked;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.BoomarkTestParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The saved profiles: the stored ones at once and, when online, the web service's current list,
 * which is stored in their place. A tap opens the saved profile.
 */
public class BookmarkedFragment extends PeopleListFragment {

	/**
	 * Replaced together with the adapter in showBookmarks, so it always holds exactly the rows on
	 * screen.
	 */
	private List<Bookmarked> bookmarksDBList;
	private DBHelper dbHelper;
	private SessionManagement session;
	private ProgressDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = createList(inflater, container, "Bookmarked Fragment Loaded");
		dbHelper = new DBHelper(getActivity());
		session = new SessionManagement(getActivity().getApplicationContext());
		// Stored bookmarks are shown first, so the list is filled while the network call runs or
		// when offline.
		showBookmarks();

		if (new ConnectionDetector(getActivity().getApplicationContext()).isConnectingToInternet()) {
			new GetSavedProfiles().execute();
		} else {
			Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes bookmarksDBList, which matches the adapter's rows.
		openDetail(AttendeeDetailActivity.class, "SavedAttendeesList", "SpecificAttendee",
				bookmarksDBList.get(position));
	}

	private void showBookmarks() {
		bookmarksDBList = dbHelper.getBookmarkedList();
		peopleList.setAdapter(new PersonAdapter<Bookmarked>(getActivity(), bookmarksDBList) {
			@Override
			String[] describe(Bookmarked bookmark) {
				return new String[] { bookmark.getAttendee_image(),
						bookmark.getFirst_name() + " " + bookmark.getLast_name(),
						bookmark.getDesignation(), bookmark.getCompany_name(),
						bookmark.getAttendee_city() };
			}
		});
	}

	/**
	 * Fetches the user's saved profiles and, on "success", stores them in place of the old ones.
	 */
	private class GetSavedProfiles extends AsyncTask<Void, Void, Void> {
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns; the empty start value counts as not successful.
		 */
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a fragment field so onPostExecute can dismiss it; being non-cancelable, it
			// stays up until the task finishes.
			pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
			nameValuePair.add(new BasicNameValuePair("event_id", session.getEventId()));
			String jsonStr = new ServiceHandler().makeServiceCall(Constants.WEBSERVICE_URL
					+ Constants.WEBSERVICE_FOLDER + Constants.SAVED_PROFILE_LIST, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			status = ServiceHandler.status(jsonStr);
			// Any other status leaves the stored table untouched, so earlier bookmarks survive a
			// failed call.
			if (status.equalsIgnoreCase("success")) {
				ArrayList<Bookmarked> savedList = new BoomarkTestParser().BookmarksInfo_Parser(jsonStr);
				// Clearing before the insert replaces the old rows instead of adding duplicates
				// beside them.
				dbHelper.clearBookmarkTable();
				dbHelper.insertBookmarkedInfo(savedList, dbHelper.getWritableDatabase());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// The list is reloaded from the database rather than from the parsed result, so the
			// screen shows what was actually stored.
			if (status.equalsIgnoreCase("success")) {
				showBookmarks();
			}
		}
	}
}
