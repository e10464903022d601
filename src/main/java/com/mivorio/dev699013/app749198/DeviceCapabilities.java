package com.mivorio.dev699013.app749198;

import android.os.Build;

/**
 * What the device lets the app do.
 */
public final class DeviceCapabilities {
	/** WallpaperManager came with Android 2.0; before it the app offers no wallpaper. */
	public static boolean isWallpaperDisabled() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
