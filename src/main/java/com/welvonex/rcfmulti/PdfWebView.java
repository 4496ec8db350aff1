package com.welvonex.rcfmulti;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;


/**
 * Shows a document in a WebView: online the address in extra "path", offline the stored copy
 * named by extra "name" under RCFMulti on external storage (where TravelFragment looks for it).
 * Online with a "name", it also saves the document there in the background.
 */
public class PdfWebView extends Activity implements View.OnClickListener {
	private ImageView imgBack;
	private ConnectionDetector cd;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_web_view);

		cd = new ConnectionDetector(getApplicationContext());
		String path = getIntent().getStringExtra("path");
		String name = getIntent().getStringExtra("name");

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		Screens.trackPage(mixpanel, "Pdf View Page Loaded");

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		Screens.brandHeader(this);

		WebView browser = (WebView) findViewById(R.id.pdf_webview);
		// Online, the page loads straight from the address. Saving a copy runs in parallel and
		// only when a name was given.
		if (cd.isConnectingToInternet()) {
			if (name != null) {
				new SaveDocument().execute(path, name);
			}
			browser.loadUrl(path);
		} else {
			// Offline, only the name is used and the address is ignored. The file must already
			// have been saved under RCFMulti.
			browser.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/RCFMulti/" + name);
		}
	}

	/** Saves the document at the address (first value) as RCFMulti/<name> (second value). */
	private static class SaveDocument extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... document) {
			// mkdirs is harmless if the folder already exists.
			File folder = new File(Environment.getExternalStorageDirectory(), "RCFMulti");
			folder.mkdirs();
			// Try-with-resources closes both streams whether the copy finishes or throws.
			try (InputStream input = new BufferedInputStream(new URL(document[0]).openStream(), 8192);
					OutputStream output = new FileOutputStream(new File(folder, document[1]))) {
				byte data[] = new byte[1024];
				int count;
				// read returns -1 at the end. count can be less than 1024, so only that many bytes
				// are written.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
			} catch (IOException e) {
				// Failures are only logged. The WebView is already loading from the address, so
				// the screen is unaffected.
				Log.e("Error: ", e.getMessage());
			}
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		super.onDestroy();
	}
}
