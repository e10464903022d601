package com.mivorio.dev699013.app749198;

/**
 * The states of an interstitial, as InterstitialHelperBase reads them.
 */
public final class AdStatus {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SHOWING = 2;
	public static final int STATE_SHOWN = 3;
}
