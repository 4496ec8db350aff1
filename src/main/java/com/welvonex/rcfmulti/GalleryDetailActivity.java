/*
 * Builds the image address from the web service root, a folder chosen by the Checkflag extra and
 * the specificImageName extra, and has Picasso load it into the detail view under the
 * specificImageTitle text. Mixpanel records the page view on create, and the queued events are
 * flushed on destroy.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;


/**
 * Shows one image with its title. Checkflag "gallery" (the gallery grid) takes the image from the
 * gallery folder, "wall" (the news feed) from the status image folder.
 */
public class GalleryDetailActivity extends Activity implements View.OnClickListener {
	private ImageView imgBack;
	MixpanelAPI mixpanel;
	Constants constant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);

		constant = new Constants();
		String imageName = getIntent().getStringExtra("specificImageName");
		// Only "wall", in any case, picks the status image folder; any other value, or no extra at
		// all, gives the gallery folder.
		String folder = "wall".equalsIgnoreCase(getIntent().getStringExtra("Checkflag"))
				? constant.STATUS_IMAGE_URL : constant.GALLERY_IMAGE;

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		Screens.trackPage(mixpanel, "Gallery Detail Page Loaded");

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		Screens.brandHeader(this);

		((TextView) findViewById(R.id.gallery_detail_title)).setText(getIntent().getStringExtra("specificImageTitle"));
		Picasso.with(this).load(constant.WEBSERVICE_URL + folder + imageName)
				.into((ImageView) findViewById(R.id.gallery_detail_image));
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
