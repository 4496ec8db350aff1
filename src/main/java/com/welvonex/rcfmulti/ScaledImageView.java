/*
 * An ImageView subclass with no added behavior; its one constructor passes the XML attributes
 * through.
 */
package com.welvonex.rcfmulti;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The wall's post image view.
 */
public class ScaledImageView extends ImageView {

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
