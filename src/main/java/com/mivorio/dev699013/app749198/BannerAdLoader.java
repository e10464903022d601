package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import adnetwork.BannerView;

/**
 * Puts the ad network's banner into a screen's ad layout, and reloads the banner shown last.
 */
public final class BannerAdLoader {
	private static WeakReference<BannerView> shownBanner = new WeakReference<BannerView>(null);

	/** Every placement shows the same banner for now. */
	public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
		BannerView banner = new BannerView(activity);
		layout.removeAllViews();
		layout.addView(banner);
		banner.loadAd();
		shownBanner = new WeakReference<BannerView>(banner);
	}

	public static void refresh() {
		BannerView banner = shownBanner.get();
		if (banner != null) banner.loadAd();
	}
}
