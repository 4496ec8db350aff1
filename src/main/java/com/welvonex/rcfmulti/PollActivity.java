/*
 * Lists the polls read from the database through PollListAdapter. On a tap, it passes that poll's
 * URL and this screen's name to LivePollActivity, then closes itself. Mixpanel records the page on
 * create and is flushed on destroy.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.PollListAdapter;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;


/**
 * The event's web polls stored at login; a tap opens the poll's page in LivePollActivity, whose
 * back button starts this screen again.
 */
public class PollActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView imgBack;
	/**
	 * Kept as a field so that onItemClick can look up the tapped poll by its list position.
	 */
	private PollListAdapter adapter;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native_poll);

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Poll Page Loaded");

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		Screens.brandHeader(this);

		ListView pollList = (ListView) findViewById(R.id.quiz_list);
		adapter = new PollListAdapter(this, new DBHelper(this).getPollList());
		pollList.setAdapter(adapter);
		// The view with id android.R.id.empty is shown in place of the list when there are no
		// polls.
		pollList.setEmptyView(findViewById(android.R.id.empty));
		pollList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent poll = new Intent(this, LivePollActivity.class);
		poll.putExtra("pollUrl", adapter.getPollFromList(position).getUrl());
		// The "form" extra carries this screen's name along with the poll URL.
		poll.putExtra("form", "PollActivity");
		startActivity(poll);
		// LivePollActivity's back button starts this screen again
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			// Called after finish so that the closing screen slides out to the right.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		super.onDestroy();
	}
}
