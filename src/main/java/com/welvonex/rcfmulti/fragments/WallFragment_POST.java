/*
 * Shows the wall posts stored in the local database and refreshes them from the server.
 * onCreateView draws the stored posts at once; onResume and each pull-down run
 * FetchWallNotification when online. On a "success" reply the task empties the table, stores the
 * parsed posts and rebuilds the adapter from the database. On any other reply the stored posts
 * stay and a toast explains why.
 */
package com.welvonex.rcfmulti.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.adapters.WallNotificationListAdapter_AutpPlay;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.WallNotificationsParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's "News Feed" tab: the stored wall posts, refreshed from the server whenever the
 * tab shows again (for example after posting) and on pull-down. The first row carries the posting
 * bar.
 */
public class WallFragment_POST extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView wallList;
	private SwipeRefreshLayout swipeLayout;
	private DBHelper welvonexDB;
	private SessionManagement session;
	private ConnectionDetector cd;
	private String wallUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "News Feed Loaded");

		View rootView = inflater.inflate(R.layout.wall_fragment, container, false);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_wall);
		swipeLayout.setOnRefreshListener(this);
		wallList = (RecyclerView) rootView.findViewById(R.id.wall_recycler);
		wallList.setLayoutManager(new LinearLayoutManager(getActivity()));

		welvonexDB = new DBHelper(getActivity());
		session = new SessionManagement(getActivity().getApplicationContext());
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		wallUrl = Constants.WEBSERVICE_URL + Constants.WEBSERVICE_FOLDER
				+ Constants.INDEPENDENT_WALL_NOTIFICATION_URL;
		// Draws the cached posts before any network call, so the list is filled when offline too;
		// onResume follows with a refresh.
		showWall();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the tab as well as on the first show, so the feed is fetched
		// each time the fragment resumes.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		if (cd.isConnectingToInternet()) {
			// The spinner is turned on here because onRefresh is also called from onResume, not
			// only by a pull; onPostExecute turns it off.
			swipeLayout.setRefreshing(true);
			new FetchWallNotification().execute();
		} else {
			// Clears the spinner a pull-down has started, since no task will run to stop it.
			swipeLayout.setRefreshing(false);
			Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	private void showWall() {
		// A new adapter over a fresh database read each time; the cast relies on the application
		// context being the MyApplication instance.
		wallList.setAdapter(new WallNotificationListAdapter_AutpPlay(
				(MyApplication) getActivity().getApplicationContext(), getActivity(),
				welvonexDB.getWallNotifications(), session.getAccessToken()));
	}

	/**
	 * Fetches the event's wall; on success it replaces the stored posts and the list shows them,
	 * otherwise the stored posts stay and the server's message is shown.
	 */
	private class FetchWallNotification extends AsyncTask<Void, Void, Void> {
		String status = "", statusMsg = "";
		ArrayList<WallNotifications> wallNotificationList;

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
			nameValuePair.add(new BasicNameValuePair("event_id", session.getEventId()));
			String jsonStr = new ServiceHandler().makeServiceCall(wallUrl, ServiceHandler.POST, nameValuePair);
			Log.d("Response: ", "> " + jsonStr);
			// For a null reply status stays "", so onPostExecute keeps the stored posts; the
			// parser is still called with the null reply.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			wallNotificationList = new WallNotificationsParser().wallNotification_Parser(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the request ran. getActivity() would then
			// be null, and showWall and the toast both use it.
			if (!isAdded()) {
				return;
			}
			swipeLayout.setRefreshing(false);
			if (status.equalsIgnoreCase("success")) {
				// Clearing before inserting replaces the stored posts instead of adding the new
				// ones beside them.
				welvonexDB.clearWallNotifcationTable();
				welvonexDB.insertWallNotificationData(wallNotificationList, welvonexDB.getWritableDatabase());
				showWall();
			} else {
				// For example, {"status":"fail","msg":""} toasts the fallback text, while a
				// non-empty msg is shown as sent.
				Toast.makeText(getActivity(), statusMsg.length() > 0 ? statusMsg : "Could not load the news feed",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
