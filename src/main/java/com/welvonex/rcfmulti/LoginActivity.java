/*
 * Takes an e-mail from the form, refuses it if blank or when no connection is reported, and
 * otherwise runs LoginTask. The task posts the e-mail. On a success reply it replaces the whole
 * local database with the profile and event list from that reply, then records the session with
 * the reply's access token and top-management flag. Back on the UI thread it opens
 * SelectEventActivity on success or shows the message on failure; this screen stays on the back
 * stack.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.rcfmulti.data.EventList;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.EventListParser;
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
 * Launcher: logs the user in by e-mail, stores the profile, the event list and the session, then
 * opens the event picker.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText email_edit;
	private Button login_btn;
	private TextView signup_link;

	private ConnectionDetector cd;
	private SessionManagement session;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		cd = new ConnectionDetector(getApplicationContext());
		session = new SessionManagement(getApplicationContext());

		email_edit = (EditText) findViewById(R.id.email_edit);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		signup_link = (TextView) findViewById(R.id.signup_link);
		signup_link.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == login_btn) {
			// Surrounding spaces are trimmed, so an input of only spaces counts as empty and is
			// refused before any request is made.
			String email = email_edit.getText().toString().trim();
			if (email.length() == 0) {
				Toast.makeText(this, "Please enter your e-mail", Toast.LENGTH_SHORT).show();
			} else if (cd.isConnectingToInternet()) {
				// The e-mail is passed as the task's parameter and read as email[0] in
				// doInBackground.
				new LoginTask().execute(email);
			} else {
				Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
			}
		} else if (v == signup_link) {
			startActivity(new Intent(this, SignUpActivity.class));
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	// AsyncTask posting the e-mail to LOGIN_MULTI and storing the reply
	private class LoginTask extends AsyncTask<String, Void, Void> {
		String status = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... email) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("email", email[0]));
			// Besides the e-mail, the request carries a fixed password field; the same value is
			// stored with the session below.
			nameValuePair.add(new BasicNameValuePair("password", "12345"));

			String jsonStr = new ServiceHandler().makeServiceCall(Constants.WEBSERVICE_URL
					+ Constants.WEBSERVICE_FOLDER + Constants.LOGIN_MULTI, ServiceHandler.POST, nameValuePair);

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

			// Status is only set from a parsed reply, so a missing or unparsable reply leaves it
			// empty and skips all storing.
			if (status.equalsIgnoreCase("success")) {
				UserProfile userData = new UserProfileParser().UserData_Parser(jsonStr);
				ArrayList<EventList> eventList = new EventListParser().EventInfo_Parser(jsonStr);

				DBHelper welvonexDB = new DBHelper(LoginActivity.this);
				// Tables are cleared before inserting so nothing from an earlier login remains;
				// both parsers read the same reply string.
				welvonexDB.clearAllTables();
				welvonexDB.insertUserData(userData, welvonexDB.getWritableDatabase());
				welvonexDB.insertEventListInfo(eventList, welvonexDB.getWritableDatabase());
				welvonexDB.close();

				// Written after the database inserts, still on the background thread, so the next
				// screen finds both the session and the data in place.
				session.createLoginSession(email[0], "12345", userData.getApi_access_token(), "", "0", "");
				session.setSkipFlag(userData.getTop_management());
				Log.i("android", "Logged in, top management flag " + userData.getTop_management());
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
			// On success only the next screen opens and no toast is shown; on failure the message
			// from the reply, or the unreachable-server text, is shown instead.
			if (status.equalsIgnoreCase("success")) {
				startActivity(new Intent(LoginActivity.this, SelectEventActivity.class));
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			} else {
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
