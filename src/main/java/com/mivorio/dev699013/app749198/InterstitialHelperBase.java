/*
 * Base for interstitial ads that runs a caller's action once the ad flow is done, whether the ad
 * was shown, failed or never appeared. Subclasses load and show the ad and report its state
 * through getAdState. showWithCallback, onAdFinished and onAdFailed decide from that state when
 * the pending action runs, and every path refreshes the banner. Static helpers store a random
 * event count in private preferences, and a static receiver keeps an audio item from a
 * paused-playback broadcast while awaitingAudio is set.
 */
package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialHelperBase {
	boolean adsEnabled = true;
	private Runnable pendingAction;

	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static boolean awaitingAudio = false;
	static AudioItem pendingAudio = null;

	static int pickEventCount(Context c) {
        Random r = new Random();
        int newCount = r.nextInt(3) + 2;	// add 2 so the count is between 2 and 4
		// The count is written to preferences before being returned, so it survives restarts.
		storeEventCount(c, newCount);
		return newCount;
	}

	static void storeEventCount(Context c, int count) {
		SharedPreferences sp = c.getSharedPreferences("com.mivorio.dev699013.app749198.interstitial", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putInt("interstitialAdEventCount", count);
		spe.apply();
	}

	/**
	 * Clears the action after running it, so a later callback does not run it a second time.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * Replaces any earlier pending action. If an ad is already showing, the action runs at once;
	 * if tryShow fails or the ad is still loading, it also runs right away instead of waiting. The
	 * return value is tryShow's result.
	 */
	public final boolean showWithCallback(Runnable action) {
		pendingAction = action;
		if (getAdState() == AdStatus.STATE_SHOWING) {				// break ad showing already in progress
			runPendingAction();
			BannerAdLoader.refresh();
		}

		boolean showResult = tryShow();

		if (!showResult || getAdState() == AdStatus.STATE_LOADING) {
			runPendingAction();
			BannerAdLoader.refresh();
		}

		return showResult;
	}

	protected final void onAdFinished() {
		// The action runs only in the SHOWN or IDLE state; the banner refresh happens in every
		// state.
		if (getAdState() == AdStatus.STATE_SHOWN || getAdState() == AdStatus.STATE_IDLE) runPendingAction();
		BannerAdLoader.refresh();
	}

	protected final void onAdFailed() {
		if (getAdState() == AdStatus.STATE_IDLE) runPendingAction();
		BannerAdLoader.refresh();
	}

	protected void onAdDismissed() { }

	protected abstract boolean isReady();
	protected abstract boolean canShowIn(Activity activity);
	protected abstract boolean isLoaded();
	protected abstract void loadAd();
	protected abstract boolean tryShow();
	protected abstract int getAdState();

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) return;
            switch (AudioPlayback.PlaybackState.valueOf(intent.getStringExtra(""))) {
                case Preparing:
                case Stopped:
                case Playing:
                    break;

                case Paused:
                    // Only the first Paused broadcast after awaitingAudio is set stores its item,
                    // because the flag is cleared here.
                    if (awaitingAudio) {
                        pendingAudio = intent.getParcelableExtra("");
                        awaitingAudio = false;
                    }
                    break;
            }
        }
    }
}
