/*
 * Reads the post type from the actionFlag extra and sets up the form for it: a status needs text,
 * while an image or a video needs a file picked through a system picker. Send runs PostWall, which
 * builds a multipart body with the session's token and event id, the type and the trimmed text.
 * When a file was picked, it also adds the file's bytes, read in full through the content
 * resolver. PostWall posts the body with an HTTP client and reads status and msg from the JSON
 * reply; the screen closes only on a success status.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the news feed (extra actionFlag): a status text, or an image or a video the user picks,
 * with an optional caption. The post is sent as a multipart form; on success the screen closes and
 * the feed shows the post when it refreshes.
 */
public class PostActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code checked in onActivityResult to recognise the picker's answer.
	 */
	private static final int PICK_FILE = 1;

	ImageView imgBack;
	EditText postText;
	Button chooseBtn, sendBtn;
	TextView fileTxt;
	ProgressDialog pDialog;
	ConnectionDetector cd;
	SessionManagement session;
	MixpanelAPI mixpanel;
	/**
	 * actionFlag must be present: onCreate calls equalsIgnoreCase on it, so a missing extra throws
	 * there. text holds the trimmed input taken when Send is pressed and is read by PostWall.
	 */
	String actionFlag, postUrl, text = "";
	Uri fileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		actionFlag = getIntent().getStringExtra("actionFlag");

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Post Page Loaded", "PostType", actionFlag);

		cd = new ConnectionDetector(getApplicationContext());
		session = new SessionManagement(getApplicationContext());
		postUrl = Constants.WEBSERVICE_URL + Constants.WEBSERVICE_FOLDER + Constants.POST_WALL;

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		postText = (EditText) findViewById(R.id.post_text_edt);
		chooseBtn = (Button) findViewById(R.id.post_choose_btn);
		chooseBtn.setOnClickListener(this);
		sendBtn = (Button) findViewById(R.id.post_send_btn);
		sendBtn.setOnClickListener(this);
		fileTxt = (TextView) findViewById(R.id.post_file_txt);

		// The value brandHeader returns is used as the background resource for both buttons.
		int buttonBackground = Screens.brandHeader(this);
		chooseBtn.setBackgroundResource(buttonBackground);
		sendBtn.setBackgroundResource(buttonBackground);

		TextView title = (TextView) findViewById(R.id.post_title);
		if (actionFlag.equalsIgnoreCase("status")) {
			title.setText("Post a status");
			postText.setHint("What would you like to share?");
			chooseBtn.setVisibility(View.GONE);
		} else {
			// Example: actionFlag "image" gives "Post an image" and "Choose image"; any value
			// other than status or image is titled as a video.
			title.setText("Post " + (actionFlag.equalsIgnoreCase("image") ? "an image" : "a video"));
			postText.setHint("Say something about it (optional)");
			chooseBtn.setText("Choose " + actionFlag);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		} else if (v == chooseBtn) {
			Intent pick;
			// Images come from the media store's external images; any other type uses a generic
			// content picker limited to video types.
			if (actionFlag.equalsIgnoreCase("image")) {
				pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			} else {
				pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
			}
			startActivityForResult(pick, PICK_FILE);
		} else if (v == sendBtn) {
			text = postText.getText().toString().trim();
			// A status requires text; an image or a video requires a file but allows an empty
			// caption.
			if (actionFlag.equalsIgnoreCase("status") && text.length() == 0) {
				Toast.makeText(this, "Please enter status", Toast.LENGTH_SHORT).show();
			} else if (!actionFlag.equalsIgnoreCase("status") && fileUri == null) {
				Toast.makeText(this, "Please choose " + actionFlag, Toast.LENGTH_SHORT).show();
			} else if (cd.isConnectingToInternet()) {
				new PostWall().execute();
			} else {
				Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or an answer without data, leaves any earlier choice in place.
		if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			fileUri = data.getData();
			// Only the last path segment is shown, and the same segment is sent as the file name.
			fileTxt.setText(fileUri.getLastPathSegment());
		}
	}

	/**
	 * Sends the post: the type, the text and, for an image or a video, the picked file.
	 */
	private class PostWall extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PostActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Every text part is sent as UTF-8 plain text, and the caption goes under status for
			// all three types.
			ContentType plain = ContentType.create("text/plain", Consts.UTF_8);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("api_access_token", new StringBody(session.getAccessToken(), plain));
			entity.addPart("event_id", new StringBody(session.getEventId(), plain));
			entity.addPart("notification_type", new StringBody(actionFlag, plain));
			entity.addPart("status", new StringBody(text, plain));
			try {
				// A status post has no file, so fileUri stays null and no file part is added.
				if (fileUri != null) {
					entity.addPart("file", new ByteArrayBody(readFile(fileUri), fileUri.getLastPathSegment()));
				}
				HttpPost httppost = new HttpPost(postUrl);
				httppost.setEntity(entity);
				HttpResponse response = new DefaultHttpClient().execute(httppost);
				JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				status = json.getString("status");
				message = json.getString("msg");
			} catch (IOException | JSONException e) {
				Log.e("PostActivity", "Post failed: " + e);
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
			Toast.makeText(PostActivity.this, message.length() > 0 ? message : "Could not post, please try again",
					Toast.LENGTH_SHORT).show();
			if (status.equalsIgnoreCase("success")) {
				finish();
			}
		}
	}

	private byte[] readFile(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// The loop ends when read returns -1 at the end of the stream; the whole file is held in
		// memory before it is sent.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		// Dismissed here so that a dialog still showing when the activity is destroyed is not left
		// attached to it.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();
	}
}
