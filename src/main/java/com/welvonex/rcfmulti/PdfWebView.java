package com.welvonex.rcfmulti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;


/**
 * Shows a document in a WebView: online the address in extra "path", offline the stored copy
 * named by extra "name" under RCFMulti on external storage (where TravelFragment looks for it).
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
		if (cd.isConnectingToInternet()) {
			browser.loadUrl(path);
		} else {
			browser.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/RCFMulti/" + name);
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
