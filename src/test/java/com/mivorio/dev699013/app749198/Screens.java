package com.mivorio.dev699013.app749198;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on a screen the way a user does. */
final class Screens {
	/** Lets the main thread run, and Glide's decoding on its own threads. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Long-presses the view and picks the item with that title from its context menu. */
	static void longPressAndChoose(View view, String title) {
		view.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
				shadowOf(menu).clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no menu item " + title);
	}
}
