package com.mivorio.dev699013.app749198;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private static ImageView thumbnail(Gallery129497 gallery, int position) {
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	@Test
	public void launcherShowsTitleOneCellPerIndexEntryAndBanner() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Gallery129497.class.getName(), launch.getComponent().getClassName());
		Gallery129497 gallery = Robolectric.buildActivity(Gallery129497.class, launch).setup().get();

		assertEquals("Gallery", gallery.getSupportActionBar().getTitle());
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		int entries = context.getResources().getStringArray(R.array.Gallery129497_photo_index_files).length;
		assertEquals(entries, grid.getAdapter().getItemCount());
		assertEquals(entries, grid.getChildCount());
		assertTrue(((GridLayoutManager) grid.getLayoutManager()).getSpanCount() >= 3);
		assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void thumbnailArrivesAndALateImageSkipsAReboundCell() throws Exception {
		Gallery129497 gallery = Robolectric.buildActivity(Gallery129497.class).setup().get();
		Screens.settle();
		BitmapDrawable first = (BitmapDrawable) thumbnail(gallery, 0).getDrawable();
		assertNotNull(first);
		// Glide 3 decodes a JPEG as RGB_565 unless GlideConfiguration is applied.
		assertEquals(Bitmap.Config.ARGB_8888, first.getBitmap().getConfig());

		// The cell of position 1 is rebound while the image of position 0 is still on its way.
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		Gallery129497.PhotoGridAdapter.ThumbnailHolder holder =
				(Gallery129497.PhotoGridAdapter.ThumbnailHolder) grid.findViewHolderForAdapterPosition(1);
		String firstAsset = "Gallery129497/gallery_749198_699013_129497/"
				+ gallery.getResources().getStringArray(R.array.Gallery129497_photo_index_files)[0];
		ThumbnailTarget late = new ThumbnailTarget(holder.thumbnail, firstAsset);
		grid.getAdapter().onBindViewHolder(holder, 1);
		Drawable shown = holder.thumbnail.getDrawable();
		late.onResourceReady(first.getBitmap(), null);
		assertSame(shown, holder.thumbnail.getDrawable());
	}

	@Test
	public void tapOpensTheViewerAtThatPositionOnce() throws Exception {
		Gallery129497 gallery = Robolectric.buildActivity(Gallery129497.class).setup().get();
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();
		Screens.settle();

		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery129497_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}
}
