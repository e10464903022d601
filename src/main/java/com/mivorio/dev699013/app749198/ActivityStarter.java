package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen behind the interstitial: the start runs once the ad is done, or at once when
 * none shows.
 */
public final class ActivityStarter {
	public static void start(final Activity activity, final Intent intent) {
		InterstitialHelper.forActivity(activity).showWithCallback(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
