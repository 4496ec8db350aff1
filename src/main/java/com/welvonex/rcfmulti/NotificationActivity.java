package com.welvonex.rcfmulti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.MessagesListAdapter;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;

/**
 * The user's notifications stored at login: organiser messages, likes and comments on the user's
 * posts, and messages from others. Opened from the drawer, or from a push (extra fromNotification),
 * in which case going back leads to the main screen.
 */
public class NotificationActivity extends Activity implements View.OnClickListener {

	private ImageView imgBack;
	private boolean fromNotification;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// Only the presence of the extra matters, not its value.
		fromNotification = getIntent().hasExtra("fromNotification");

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Notification Page Loaded");

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		Screens.brandHeader(this);

		DBHelper welvonexDB = new DBHelper(this);
		ListView notificationList = (ListView) findViewById(R.id.notification_list);
		// The empty view shows when the stored notification list has no rows.
		notificationList.setEmptyView(findViewById(android.R.id.empty));
		notificationList.setAdapter(new MessagesListAdapter(this, welvonexDB.getUserNotifications(), welvonexDB));
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			// The back arrow goes through onBackPressed so it gets the same push handling.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from a push, the main screen is started before finishing, so going back
		// leads there.
		if (fromNotification) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		super.onDestroy();
	}
}
