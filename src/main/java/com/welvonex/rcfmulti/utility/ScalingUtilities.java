package com.welvonex.rcfmulti.utility;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a post image into its view, showing the placeholder colour until it arrives.
 */
public class ScalingUtilities {

	public static void loadImage(ImageView imageView, String url, int placeholderColour) {
		// Picasso cancels an earlier pending load into the same view, so a reused view shows the
		// latest url.
		Picasso.with(imageView.getContext()).load(url).placeholder(placeholderColour)
				.into(imageView);
	}
}
