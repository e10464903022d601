package com.mivorio.dev699013.app749198;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a thumbnail loaded through ImageCache: caches it, and shows it only while the view's
 * tag still names its asset, as a recycled view may wait for another one by then.
 */
public final class ThumbnailTarget extends SimpleTarget<Bitmap> {
	private final ImageView view;
	private final String asset;

	public ThumbnailTarget(ImageView view, String asset) {
		this.view = view;
		this.asset = asset;
	}

	@Override
	public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
		BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
		ImageCache.getInstance(view.getContext()).put(asset, drawable);
		if (asset.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
