/*
 * Builds the drawer from two parallel lists filled in onCreate: the display rows, and the screen
 * class each row opens. Every onResume puts a profile row, read from the database, in front of
 * them. A tap at position p above zero opens drawerScreens[p - 1], while position zero, the
 * profile row, does nothing here. The static instance and the public closeDrawer let other code
 * reach the live activity, and the static profile strings are refreshed on each resume.
 */
package com.welvonex.rcfmulti;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonex.rcfmulti.adapters.CustomDrawerAdapterNav;
import com.welvonex.rcfmulti.beacon.EstimoteManager1;
import com.welvonex.rcfmulti.data.DrawerItemNav;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.fragments.MainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the event's tabs (MainFragment), and a drawer whose first row is the user's
 * profile and whose other rows open the event's screens.
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

	// The logged-in user's profile, sent with every analytics event
	public static String sname, sdesig, semail, scity;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this activity, so a
	 * newer instance that has replaced it is not erased.
	 */
	private static MainActivity instance;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private final List<DrawerItemNav> drawerItems = new ArrayList<DrawerItemNav>();
	private final List<Class<?>> drawerScreens = new ArrayList<Class<?>>();

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setOnItemClickListener(this);

		// Row order here is the drawer order, and each row's index matches its screen in
		// drawerScreens.
		addRow("Event Info", R.drawable.agenda, EventInfoActivity.class);
		addRow("Attendees", R.drawable.attendees, WallOfFameActivity.class);
		addRow("Q&A", R.drawable.quiz, QuestionActivity.class);
		addRow("Live Poll", R.drawable.polling_icon, LivePollNewActivity.class);
		addRow("Polls", R.drawable.polling_icon, PollActivity.class);
		addRow("Surveys", R.drawable.quiz, SurveyListActivity.class);
		addRow("Gallery", R.drawable.camra_icon, GalleryActivity.class);
		addRow("Videos", R.drawable.video, VideosActivity.class);
		addRow("Audio", R.drawable.polling_icon, AudioListActivity.class);
		addRow("Downloads", R.drawable.text_post, DownloadsActivity.class);
		addRow("Documents", R.drawable.text_post, DownloadPdfActivity.class);
		addRow("My Travel", R.drawable.attendees, TravelFragment.class);
		addRow("Live Stream", R.drawable.video, StreamActivity.class);
		addRow("Saved Profiles", R.drawable.liked, BookmarkActivity.class);
		addRow("Notifications", R.drawable.newsfeed, NotificationActivity.class);
		addRow("Attendance", R.drawable.attendees, RangingActivity.class);
		addRow("Registration", R.drawable.agenda, RegistrationActivity.class);
		addRow("Contact Us", R.drawable.newsfeed, ContactUsActivity.class);
		addRow("Chairman", R.drawable.speaker_icon, ChairmanActivity.class);

		// On re-creation the fragment manager restores MainFragment itself, so it is added only on
		// a fresh start, which avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
		}

		EstimoteManager1.Create((NotificationManager) getSystemService(NOTIFICATION_SERVICE), this, getIntent());
	}

	private void addRow(String name, int icon, Class<?> screen) {
		// Adds to both lists at once so drawerItems and drawerScreens always keep the same length.
		drawerItems.add(new DrawerItemNav(name, icon, false));
		drawerScreens.add(screen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile row follows the stored profile, which the edit screen may have changed
		UserProfile profile = new DBHelper(this).getUserProfile();
		sname = profile.getFirst_name() + " " + profile.getLast_name();
		sdesig = profile.getDesignation();
		semail = profile.getEmail();
		scity = profile.getCity();

		List<DrawerItemNav> rows = new ArrayList<DrawerItemNav>();
		// Built fresh on each resume: the profile row at index 0, then the fixed rows, so list
		// positions run one ahead of drawerScreens.
		rows.add(new DrawerItemNav(sname, 0, true));
		rows.addAll(drawerItems);
		drawerList.setAdapter(new CustomDrawerAdapterNav(this, R.layout.custom_drawer_item, rows, profile));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: position 3 opens drawerScreens.get(2), LivePollNewActivity; position 0 is the
		// profile row and is ignored.
		if (position > 0) {
			closeDrawer();
			startActivity(new Intent(this, drawerScreens.get(position - 1)));
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EstimoteManager1.stop();
		if (instance == this) {
			instance = null;
		}
	}
}
