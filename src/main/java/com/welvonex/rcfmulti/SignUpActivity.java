/*
 * Collects a sign-up form, lets the user pick a photo for a circular preview, and posts the text
 * fields to the sign-up endpoint as multipart form parts. onCreate logs a page-load event to
 * Mixpanel. It then calls initializeGUI, which binds the views, registers the click handlers and
 * reads the session access token. Pressing sign-up checks that all nine fields are non-empty and
 * that a connection exists, copies the field texts into instance fields, and starts
 * SubmitEventMyTask. That task's background step reads those copies rather than the views. The
 * task shows a blocking progress dialog, posts, parses the JSON reply, and on success relaunches
 * this screen with a fresh form.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.image.CircleTransform;
import com.welvonex.rcfmulti.parsers.UserProfileParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign Up Activity activity used for user signup.
 * 
 */
public class SignUpActivity extends Activity implements View.OnClickListener {

	/**
	 * Photo preview; clicking it or the upload label opens the image picker, and the chosen image
	 * is drawn into it.
	 */
	private ImageView selected_image_signup;
	private EditText edit_username_signup;
	private EditText edit_password_signup;
	private EditText edit_first_name_signup;
	private EditText edit_last_name_signup;
	private EditText edit_designation_signup;
	private EditText edit_company_name_signup;
	private EditText edit_description_signup;
	private EditText edit_city_signup;
	private EditText edit_mobile_signup;

	/**
	 * Snapshots of the form taken when sign-up is pressed; SubmitEventMyTask reads these instead
	 * of the views, so they must be set before the task is executed.
	 */
	private String userName;
	private String password;
	private String fName;
	private String lName;
	private String designation;
	private String companyName;
	private String description;
	private String city;
	private String contactNo;
	/**
	 * Session token read in initializeGUI and sent as the api_access_token part.
	 */
	private String accessToken;
	/**
	 * File path of the picked image, set in onActivityResult; null until a photo has been chosen.
	 */
	private String selectedPicturePath;
	private TextView upload_photo_signup;
	private UserProfileParser userParser;
	private ArrayList<UserProfile> userData;
	private Constants constant;
	ConnectionDetector cd;
	private Button signup_btn_signup;
	private Button cancel_btn_signup;
	/**
	 * Shared with SubmitEventMyTask: created in its onPreExecute, dismissed in its onPostExecute,
	 * and dismissed and cleared in onDestroy.
	 */
	private ProgressDialog pDialog;
	/**
	 * Sign-up endpoint, built by joining three Constants values with no separator added here.
	 */
	private String signUpURL = Constants.WEBSERVICE_URL + Constants.WEBSERVICE_FOLDER + Constants.SIGN_UP;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult; results for
	 * any other code are ignored there.
	 */
	private static int RESULT_LOAD_IMAGE = 1;

	MixpanelAPI mixpanel;
	SessionManagement session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);

		String projectToken = Constants.PROJECT_TOKEN;
		// The page-load event carries four static profile values from MainActivity as properties;
		// a JSONException while building them is only logged and the screen still loads.
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("SignUp Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Must run after setContentView, because it looks up views from activity_sign_up.
		initializeGUI();

	}

	/**
	 * This function is responsible for finding the Views & Setting the fonts
	 * 
	 */
	private void initializeGUI() {

		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		// The font is loaded from assets once and applied to every text field, but not to the
		// buttons or the upload label.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		constant = new Constants();
		cd = new ConnectionDetector(getApplicationContext());

		selected_image_signup = (ImageView) findViewById(R.id.selected_image_edit);
		selected_image_signup.setOnClickListener(this);

		upload_photo_signup = (TextView) findViewById(R.id.upload_photo_edit);
		upload_photo_signup.setOnClickListener(this);

		edit_username_signup = (EditText) findViewById(R.id.edit_username_edit);
		edit_username_signup.setTypeface(typeFace);

		edit_password_signup = (EditText) findViewById(R.id.edit_password_edit);
		edit_password_signup.setTypeface(typeFace);

		edit_first_name_signup = (EditText) findViewById(R.id.edit_first_name_edit);
		edit_first_name_signup.setTypeface(typeFace);

		edit_last_name_signup = (EditText) findViewById(R.id.edit_last_name_edit);
		edit_last_name_signup.setTypeface(typeFace);

		edit_designation_signup = (EditText) findViewById(R.id.edit_designation_edit);
		edit_designation_signup.setTypeface(typeFace);

		edit_company_name_signup = (EditText) findViewById(R.id.edit_company_name_edit);
		edit_company_name_signup.setTypeface(typeFace);

		edit_description_signup = (EditText) findViewById(R.id.edit_description_edit);
		edit_description_signup.setTypeface(typeFace);

		edit_city_signup = (EditText) findViewById(R.id.edit_city_edit);
		edit_city_signup.setTypeface(typeFace);

		edit_mobile_signup = (EditText) findViewById(R.id.edit_mobile_edit);
		edit_mobile_signup.setTypeface(typeFace);

		signup_btn_signup = (Button) findViewById(R.id.signup_btn_edit);
		signup_btn_signup.setOnClickListener(this);

		cancel_btn_signup = (Button) findViewById(R.id.cancel_btn_edit);
		cancel_btn_signup.setOnClickListener(this);
	}

	/** Describes the action to be taken on click of Buttons. */
	@Override
	public void onClick(View v) {
		// The preview image and the upload label both start the same picker.
		if ((v == selected_image_signup) || (v == upload_photo_signup)) {
			// Create intent to Open Image applications like Gallery, Google
			// Photos
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// EXTRA_LOCAL_ONLY asks the picker to offer only images already on the device.
			i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			// Start the Intent
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		} else if (v == signup_btn_signup) {
			// Every field of the form must be filled.
			if ((edit_username_signup.length() == 0)
					|| (edit_password_signup.length() == 0)
					|| (edit_first_name_signup.length() == 0)
					|| (edit_last_name_signup.length() == 0)
					|| (edit_designation_signup.length() == 0)
					|| (edit_company_name_signup.length() == 0)
					|| (edit_description_signup.length() == 0)
					|| (edit_city_signup.length() == 0)
					|| (edit_mobile_signup.length() == 0)

			) {
				// Reached when any field is empty; a field holding only spaces has non-zero length
				// and passes this check.
				Toast.makeText(SignUpActivity.this,
						"Please enter data in all the fields",
						Toast.LENGTH_SHORT).show();

			} else {
				// The connection is checked only after the form passes, so an offline user with a
				// complete form gets the connection toast.
				if (cd.isConnectingToInternet()) {
					
					// The texts are copied here on the UI thread so that doInBackground never has
					// to touch the views.
					userName = edit_username_signup.getText().toString();
					password = edit_password_signup.getText().toString();
					fName = edit_first_name_signup.getText().toString();
					lName = edit_last_name_signup.getText().toString();
					designation = edit_designation_signup.getText().toString();
					companyName = edit_company_name_signup.getText().toString();
					city = edit_city_signup.getText().toString();
					contactNo = edit_mobile_signup.getText().toString();
					description = edit_description_signup.getText().toString();
					// The modal, non-cancelable dialog shown by the task covers the button while
					// the request runs.
					new SubmitEventMyTask().execute(signUpURL);
				} else {
					Toast.makeText(getBaseContext(), "No Internet Connection",
							Toast.LENGTH_SHORT).show();
				}

			}
		} else if (v == cancel_btn_signup) {
			// Cancel closes the screen without sending anything.
			finish();
		}
	}

	/**
	 * Invoked when the image selection is Done
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful pick for RESULT_LOAD_IMAGE that returns data is handled; a cancelled
		// picker leaves the earlier path and preview as they were.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			// Get the Image's file name
			Uri selectedImage = data.getData();
			// The media store's DATA column holds the image's file path, which is read from the
			// first row of the query.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Get the cursor
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Move to first row
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

			selectedPicturePath = cursor.getString(columnIndex);

			// The path is read before the cursor is closed. Glide then loads that path and applies
			// CircleTransform, so the preview shows a circular crop.
			cursor.close();

			// Set the Image in ImageView
			Glide.with(this)
					.load(selectedPicturePath)
					.transform(new CircleTransform(this))
					.into(selected_image_signup);
		}
	}

	/*
	 * Submits the sign-up details to the server
	 */
	public class SubmitEventMyTask extends AsyncTask<String, String, JSONObject> {
		/**
		 * Raw reply text; stays empty when the request or the reading step fails.
		 */
		String json1 = "";
		/**
		 * Response body stream; stays null if the request throws.
		 */
		InputStream is = null;
		/**
		 * Parsed reply handed to onPostExecute; stays null unless json1 parses as JSON.
		 */
		JSONObject json = null;
		JSONObject status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// setCancelable(false) stops the back key from closing the dialog, so it stays up
			// until onPostExecute dismisses it.
			pDialog = new ProgressDialog(SignUpActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... dcrURL) {

			// Each sign-up builds its own client and a POST to the URL passed to execute.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(dcrURL[0]);
			String error = "";
			String msg = "";
			// BROWSER_COMPATIBLE mode writes the parts the way a browser form would; each value
			// goes as a StringBody text part.
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			try {
				// Each part has its own try, so a value that fails to encode is logged and the
				// remaining parts are still added.
				entity.addPart("api_access_token", new StringBody(accessToken));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("user_name", new StringBody(userName));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("password", new StringBody(password));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("first_name", new StringBody(fName));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("last_name", new StringBody(lName));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("designation", new StringBody(designation));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("company", new StringBody(companyName));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("description", new StringBody(description));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("city", new StringBody(city));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {
				entity.addPart("mobile", new StringBody(contactNo));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			
			httppost.setEntity(entity);

			try {
				// Making HTTP request
				HttpResponse response = httpclient.execute(httppost);
				// The body stream is kept in is for the reading step; a protocol or IO failure is
				// only logged and leaves is null.
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();
			}

			// Reading result from the response stream

			try {
				// The body is read as ISO-8859-1 with an 8-character buffer, and each line gets
				// "\n" back. If is is null, constructing the reader throws, the catch logs it, and
				// json1 stays empty.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json1 = sb.toString();
				// The full reply is logged at error level.
				Log.e("JSON", json1);
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			// try parse the string to a JSON object
			try {

				// An empty or non-JSON json1 throws here and json stays null. If the text parses
				// but "error" or "msg" is missing, json has already been set and is still
				// returned.
				json = new JSONObject(json1);

				error = json.getString("error");
				msg = json.getString("msg");

			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}
			if (!error.equalsIgnoreCase("error")) {
				userParser = new UserProfileParser();
			}
			return json;
		} // end of doInBackground

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// Dismissed before the result is read, so the dialog closes even when parsing throws
			// below. onDestroy clears pDialog when the screen closes while the task runs.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			try {
				// result is null when the reply could not be read or parsed, which counts as a
				// failure.
				String status = result != null ? result.get("error").toString() : "";
				String message = result != null ? result.get("msg").toString() : "";

				// The reply's "error" field carries "success" on a good sign-up; for example
				// {"error":"success","msg":"Registered"} shows "Registered" and reopens the
				// screen. Any other value, including the empty string for a null result, shows
				// "Update failed".
				if (status.equalsIgnoreCase("success")) {
					Toast.makeText(getBaseContext(), message,
							Toast.LENGTH_SHORT).show();
					// finish followed by startActivity(getIntent()) replaces this screen with a
					// new instance of itself, so the form comes back empty.
					finish();
					startActivity(getIntent());
				} else {
					Toast.makeText(getBaseContext(), "Update failed",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A reply missing "error" or "msg" makes get throw and lands here, so no toast is
				// shown.
				e.printStackTrace();
			}
			
		}

	} // end of SubmitEventMyTask

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps the dialog from outliving its window if the screen closes while
		// the task runs.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}
}
