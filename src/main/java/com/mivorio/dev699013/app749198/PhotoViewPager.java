package com.mivorio.dev699013.app749198;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
