package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

import adnetwork.AdNetwork;
import adnetwork.InterstitialAd;

/**
 * Interstitials from the ad network, one every few events: the stored event count is how many
 * events are left before the next one shows.
 */
public final class InterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {
	private static InterstitialHelper instance;

	private final InterstitialAd interstitial = new InterstitialAd(this);
	private WeakReference<Activity> activityRef;
	private int adState = AdStatus.STATE_IDLE;

	/** The one helper of the application, to show its interstitials over the given screen. */
	static InterstitialHelper forActivity(Activity activity) {
		if (instance == null || appContext != activity.getApplicationContext()) {
			appContext = activity.getApplicationContext();
			audioReceiver = new AudioServiceReceiver();
			appContext.registerReceiver(audioReceiver, new IntentFilter(""));
			instance = new InterstitialHelper();
			instance.loadAd();
		}
		instance.activityRef = new WeakReference<Activity>(activity);
		return instance;
	}

	@Override
	protected boolean isReady() {
		return AdNetwork.isReady() && isLoaded();
	}

	@Override
	protected boolean canShowIn(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	@Override
	protected boolean isLoaded() {
		return interstitial.isLoaded();
	}

	@Override
	protected void loadAd() {
		if (adState == AdStatus.STATE_IDLE && !isLoaded()) {
			adState = AdStatus.STATE_LOADING;
			interstitial.load();
		}
	}

	/** Counts one event, and shows the interstitial when it was the last one before it. */
	@Override
	protected boolean tryShow() {
		SharedPreferences sp = appContext.getSharedPreferences("com.mivorio.dev699013.app749198.interstitial", Context.MODE_PRIVATE);
		int eventsLeft = (sp.contains("interstitialAdEventCount") ? sp.getInt("interstitialAdEventCount", 0) : pickEventCount(appContext)) - 1;
		Activity activity = activityRef.get();
		if (eventsLeft > 0 || !isReady() || !canShowIn(activity)) {
			// Without an ad the count stays at its last event, so the next event tries again.
			storeEventCount(appContext, Math.max(eventsLeft, 0));
			loadAd();
			return false;
		}
		pickEventCount(appContext);
		adState = AdStatus.STATE_SHOWING;
		awaitingAudio = true;
		interstitial.show(activity);
		return true;
	}

	@Override
	protected int getAdState() {
		return adState;
	}

	@Override
	public void onAdLoaded() {
		adState = AdStatus.STATE_IDLE;
	}

	@Override
	public void onAdError() {
		adState = AdStatus.STATE_IDLE;
		onAdFailed();
	}

	@Override
	public void onAdClosed() {
		adState = AdStatus.STATE_SHOWN;
		onAdFinished();
		adState = AdStatus.STATE_IDLE;
		loadAd();
	}
}
