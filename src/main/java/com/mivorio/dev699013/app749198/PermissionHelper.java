package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The ways to set a wallpaper that the platform offers.
 */
public final class PermissionHelper {
	/** From Android 2.3 the "set as" chooser over a saved copy is used, not a direct stream. */
	public static boolean prefersSetAsChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * No picker is sure to be there when no app takes the "set as" chooser, so the asset is then
	 * streamed to WallpaperManager instead.
	 */
	public static boolean hasWallpaperFallback() {
		return false;
	}

	public static void showWallpaperFallback(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}
}
