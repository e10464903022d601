/*
 * Stand-in for an ad network's interstitial, which this app does not rebuild. It loads and shows
 * the way a network's does, reporting back later on the main thread through its listener. Offline,
 * as here, no network fills a load and it fails; a test may say that ads are filled. A filled ad
 * shows as a plain dialog that says it is an ad and reports when it is closed.
 */
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public interface Listener {
		void onAdLoaded();
		/** The ad could not be loaded, or could not be shown. */
		void onAdError();
		void onAdClosed();
	}

	private static boolean filled = false;

	private final Listener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean loaded = false;

	public InterstitialAd(Listener listener) {
		this.listener = listener;
	}

	/** For tests: whether the network has ads to fill loads with. */
	public static void setFilled(boolean hasAds) {
		filled = hasAds;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = filled;
				if (loaded) listener.onAdLoaded();
				else listener.onAdError();
			}
		});
	}

	public void show(final Activity activity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// An ad is shown once, or lost when it cannot be.
				boolean hadAd = loaded;
				loaded = false;
				if (!hadAd || activity.isFinishing()) {
					listener.onAdError();
					return;
				}
				new AlertDialog.Builder(activity)
						.setMessage("Ad")
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								listener.onAdClosed();
							}
						})
						.show();
			}
		});
	}
}
