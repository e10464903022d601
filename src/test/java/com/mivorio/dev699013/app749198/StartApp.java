/*
 * Launches whatever activity the manifest marks as launcher, found through the package manager and
 * loaded by reflection, and drives it through its full start-up lifecycle under Robolectric with
 * native graphics. It then lets the main looper run for a while so posted work can finish. After
 * that it reads the action bar title, checks which grid cells have a thumbnail, and draws the
 * whole window into a bitmap.
 */
package com.mivorio.dev699013.app749198;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the launcher activity that the manifest names, found through
 * the package manager. It prints what the screen shows and writes target/screen.png.
 * Not a test: run it with mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// getLaunchIntentForPackage gives null when no activity is declared as launcher, so this
		// line would then throw. The cast is unchecked, which is why the method suppresses the
		// warning.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the window is attached
		// and laid out before anything below reads it.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Fifty rounds of idling, each followed by a 20 ms sleep, give about one second for
		// delayed posts and for work handed back from other threads to run on the main looper.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("Started " + launcher.getName());
		// This cast requires the launcher to be an AppCompatActivity that has a support action
		// bar.
		System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// getChildCount counts only the cells the RecyclerView has laid out and attached, not
		// every adapter item.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Cell " + i + ": " + (thumbnail.getDrawable() != null ? "thumbnail shown" : "empty"));
		}
		View screen = activity.getWindow().getDecorView();
		// Width and height come from the last layout pass. A zero size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target folder there
		// must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}
}
