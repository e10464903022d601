package com.mivorio.dev699013.app749198;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adnetwork.BannerView;
import adnetwork.InterstitialAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	private Gallery129497 gallery;
	private InterstitialHelper helper;
	private int runs = 0;
	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	@Before
	public void setUp() throws Exception {
		gallery = Robolectric.buildActivity(Gallery129497.class).setup().get();
		helper = InterstitialHelper.forActivity(gallery);
		Screens.settle();
	}

	@After
	public void tearDown() {
		InterstitialAd.setFilled(false);
	}

	/** With ads filled, the next event is the one that shows the interstitial. */
	private void loadAnAdForTheNextEvent() throws Exception {
		InterstitialAd.setFilled(true);
		helper.loadAd();
		Screens.settle();
		InterstitialHelperBase.storeEventCount(gallery, 1);
	}

	@Test
	public void withNoAdTheActionRunsAtOnce() throws Exception {
		InterstitialHelperBase.storeEventCount(gallery, 1);
		assertFalse(helper.showWithCallback(action));
		assertEquals(1, runs);
		Screens.settle();
		assertEquals(1, runs);
	}

	@Test
	public void anAdWaitsForItsEventAndTheActionRunsOnceItIsClosedWithTheBannerRefreshed() throws Exception {
		loadAnAdForTheNextEvent();
		InterstitialHelperBase.storeEventCount(gallery, 2);
		assertFalse(helper.showWithCallback(action));
		assertEquals(1, runs);
		assertTrue(helper.showWithCallback(action));
		Screens.settle();
		assertEquals(1, runs);

		BannerView banner = (BannerView) ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildAt(0);
		int bannerLoads = banner.getLoadCount();
		ShadowDialog.getLatestDialog().dismiss();
		Screens.settle();
		assertEquals(2, runs);
		assertEquals(bannerLoads + 1, banner.getLoadCount());
	}

	@Test
	public void whenTheAdFailsToShowTheActionRunsOnce() throws Exception {
		loadAnAdForTheNextEvent();
		assertTrue(helper.showWithCallback(action));
		gallery.finish();
		Screens.settle();
		assertEquals(1, runs);
	}

	@Test
	public void aShowInProgressLetsTheNextActionRunAtOnce() throws Exception {
		loadAnAdForTheNextEvent();
		helper.showWithCallback(new Runnable() {
			@Override
			public void run() {
			}
		});
		Screens.settle();
		Dialog ad = ShadowDialog.getLatestDialog();

		assertFalse(helper.showWithCallback(action));
		assertEquals(1, runs);
		ad.dismiss();
		Screens.settle();
		assertEquals(1, runs);
	}

	@Test
	public void theAudioReceiverKeepsThePausedItemOnlyWhileOneIsAwaited() throws Exception {
		AudioItem playing = new AudioItem("content://audio/1");
		InterstitialHelperBase.pendingAudio = playing;
		InterstitialHelperBase.awaitingAudio = false;
		gallery.sendBroadcast(new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name()));
		Screens.settle();
		assertSame(playing, InterstitialHelperBase.pendingAudio);

		InterstitialHelperBase.awaitingAudio = true;
		gallery.sendBroadcast(new Intent("").putExtra("", AudioPlayback.PlaybackState.Playing.name()));
		Screens.settle();
		assertTrue(InterstitialHelperBase.awaitingAudio);
		gallery.sendBroadcast(new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name()));
		Screens.settle();
		assertFalse(InterstitialHelperBase.awaitingAudio);
		assertNotSame(playing, InterstitialHelperBase.pendingAudio);
	}
}
