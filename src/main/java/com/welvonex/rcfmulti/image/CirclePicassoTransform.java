package com.welvonex.rcfmulti.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a bitmap to a circle.
 */
public class CirclePicassoTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = CircleTransform.circleCrop(source);
		// Picasso requires the source to be recycled when a new bitmap is returned, and never when
		// it is returned itself.
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		// Part of Picasso's cache key; it must differ from the key of every other transformation.
		return "circle";
	}
}
