/*
 * Loads the stored profile into the sign-up form's boxes, and hides or locks the parts that do not
 * apply to an edit. Save runs SaveProfile, which reads the form on the UI thread and posts it with
 * the session's token and event id. On a success reply it writes the profile from that reply to
 * the database and closes the screen; MainActivity re-reads that profile in onResume, so the
 * drawer shows the change. FIELDS, KEYS and the values array in onCreate are matched by index.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.UserProfileParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Edits the logged-in user's profile (opened from the drawer's profile row, extra EditLoginFlag).
 * It shares the sign-up form; saving posts the fields to EDIT_PROFILE and stores the new profile.
 */
public class EditProfileActivity extends Activity implements View.OnClickListener {

	// Form fields and the profile keys they are sent under
	private static final int[] FIELDS = { R.id.edit_first_name_edit, R.id.edit_last_name_edit,
			R.id.edit_designation_edit, R.id.edit_company_name_edit, R.id.edit_description_edit,
			R.id.edit_city_edit, R.id.edit_mobile_edit };
	/**
	 * Parallel to FIELDS: the text of box FIELDS[i] is sent under KEYS[i]. For example, index 6,
	 * the mobile box, goes as attendee_mobile. Both arrays, and the values array in onCreate, must
	 * keep the same length and order.
	 */
	private static final String[] KEYS = { "first_name", "last_name", "designation", "company_name",
			"description", "city", "attendee_mobile" };

	private Button save_btn, cancel_btn;
	private ConnectionDetector cd;
	private SessionManagement session;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);

		cd = new ConnectionDetector(getApplicationContext());
		session = new SessionManagement(getApplicationContext());

		UserProfile profile = new DBHelper(this).getUserProfile();
		// Each value goes into the box at the same index in FIELDS, so this order must match
		// FIELDS.
		String[] values = { profile.getFirst_name(), profile.getLast_name(), profile.getDesignation(),
				profile.getCompany_name(), profile.getDescription(), profile.getCity(),
				profile.getAttendee_mobile() };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) findViewById(FIELDS[i])).setText(values[i]);
		}
		// The e-mail is shown but cannot be edited, and it is not among the posted fields; the
		// sign-up layout's password and photo upload are hidden.
		EditText email = (EditText) findViewById(R.id.edit_username_edit);
		email.setText(profile.getEmail());
		email.setEnabled(false);
		findViewById(R.id.edit_password_edit).setVisibility(View.GONE);
		findViewById(R.id.upload_photo_edit).setVisibility(View.GONE);

		save_btn = (Button) findViewById(R.id.signup_btn_edit);
		// The sign-up button is reused as the save button.
		save_btn.setText("Save");
		save_btn.setOnClickListener(this);
		cancel_btn = (Button) findViewById(R.id.cancel_btn_edit);
		cancel_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == save_btn) {
			if (cd.isConnectingToInternet()) {
				new SaveProfile().execute();
			} else {
				Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
			}
		} else if (v == cancel_btn) {
			finish();
		}
	}

	// AsyncTask posting the form to EDIT_PROFILE and storing the profile it answers
	private class SaveProfile extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The form is read here, on the UI thread, because views must not be touched from
			// doInBackground; the background call then only reads the finished list.
			nameValuePair.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
			nameValuePair.add(new BasicNameValuePair("event_id", session.getEventId()));
			for (int i = 0; i < FIELDS.length; i++) {
				nameValuePair.add(new BasicNameValuePair(KEYS[i],
						((EditText) findViewById(FIELDS[i])).getText().toString()));
			}
			pDialog = new ProgressDialog(EditProfileActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String jsonStr = new ServiceHandler().makeServiceCall(Constants.WEBSERVICE_URL
					+ Constants.WEBSERVICE_FOLDER + Constants.EDIT_PROFILE, ServiceHandler.POST, nameValuePair);
			// With no reply, status stays empty, so nothing below is stored and only this message
			// is shown.
			if (jsonStr != null) {
				try {
					JSONObject jsonResult = new JSONObject(jsonStr);
					status = jsonResult.getString("status");
					message = jsonResult.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				message = "Unable to reach the server";
			}
			// Only a success reply is parsed into a UserProfile and stored; the same reply string
			// is read twice, once for status and once by the parser.
			if (status.equalsIgnoreCase("success")) {
				DBHelper welvonexDB = new DBHelper(EditProfileActivity.this);
				welvonexDB.insertUserData(new UserProfileParser().UserData_Parser(jsonStr),
						welvonexDB.getWritableDatabase());
				welvonexDB.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();
			// On failure the screen stays open so the user can retry; the toast above has already
			// shown the message either way.
			if (status.equalsIgnoreCase("success")) {
				finish();
			}
		}
	}
}
