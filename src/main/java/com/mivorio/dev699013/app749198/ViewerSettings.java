package com.mivorio.dev699013.app749198;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * The look of the viewer's pages, read from the resources.
 */
public final class ViewerSettings implements Serializable {
	final int backgroundColor;
	final int textColor;

	private ViewerSettings(int backgroundColor, int textColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	public static ViewerSettings from(Context context) {
		return new ViewerSettings(ContextCompat.getColor(context, R.color.viewer_background),
				ContextCompat.getColor(context, R.color.viewer_text));
	}
}
