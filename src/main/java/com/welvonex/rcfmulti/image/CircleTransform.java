/*
 * Crops bitmaps to a circle for Glide; circleCrop is also what the Picasso transformation calls.
 */
package com.welvonex.rcfmulti.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops a bitmap to a circle.
 */
public class CircleTransform extends BitmapTransformation {

	public CircleTransform(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Ignores the pool and the requested size; the result is as wide as the source's shorter
		// side.
		return circleCrop(toTransform);
	}

	// A square bitmap of the source's shorter side, holding the centred circle of the source
	static Bitmap circleCrop(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// Centres the square: a 300x200 source gives size 200 and starts at x 50, y 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
				BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		new Canvas(result).drawCircle(r, r, r, paint);
		// createBitmap can return the source itself, which the caller still owns, so only a new
		// copy is recycled.
		if (squared != source) {
			squared.recycle();
		}
		return result;
	}

	@Override
	public String getId() {
		// The cache key, the same for every instance.
		return "circle";
	}
}
