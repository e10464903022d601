package com.mivorio.dev699013.app749198;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;

/**
 * The app's memory cache of asset images, by asset path, filled through Glide.
 */
public final class ImageCache {
	private static ImageCache instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> drawables;

	private ImageCache(Context context) {
		this.context = context;
		// An eighth of the memory the app may use, counted in bytes.
		drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String asset, BitmapDrawable drawable) {
				return drawable.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) instance = new ImageCache(context.getApplicationContext());
		return instance;
	}

	/** The cached image of the asset, or null while it is loaded into the target. */
	public BitmapDrawable getDrawable(String asset, ThumbnailTarget target) {
		BitmapDrawable drawable = drawables.get(asset);
		if (drawable == null) {
			Glide.with(context).load(Uri.parse("file:///android_asset/" + asset)).asBitmap().into(target);
		}
		return drawable;
	}

	void put(String asset, BitmapDrawable drawable) {
		drawables.put(asset, drawable);
	}
}
