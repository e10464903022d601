/*
 * Tests the Gallery129497_Content viewer under Robolectric. Each test opens the viewer at a chosen
 * index and reads page views through the fragments that its pager adapter keeps in fragmentRefs.
 * One test checks the first page shown: its title, its caption and the single banner. Another
 * checks that the captions menu item hides the caption on every created page and that this choice
 * survives a recreate. A third checks that Up from the viewer starts Gallery129497, whose own
 * action bar has no Up.
 */
package com.mivorio.dev699013.app749198;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	/**
	 * Returns the controller rather than the activity so that a test can recreate it. The index
	 * travels under the extra key "index_position".
	 */
	static ActivityController<Gallery129497_Content> open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery129497_Content.class)
				.putExtra("index_position", index);
		return Robolectric.buildActivity(Gallery129497_Content.class, intent).setup();
	}

	static View page(Gallery129497_Content viewer, int index) {
		// This throws if fragmentRefs holds no entry for the index, or if its fragment or view is
		// gone. Only pages the pager has already created can be read this way.
		return viewer.pagerAdapter.fragmentRefs.get(index).get().getView();
	}

	private static boolean captionShown(Gallery129497_Content viewer, int index) {
		return page(viewer, index).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensAtTheGivenIndexWithTitleCaptionAndBanner() {
		Gallery129497_Content viewer = open(2).get();

		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Blue", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("A blue placeholder photo.", ((TextView) page(viewer, 2).findViewById(R.id.caption)).getText().toString());
		assertTrue(captionShown(viewer, 2));
		// contentAdLayout must hold exactly one child, so a banner added twice would fail this
		// check.
		assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		ActivityController<Gallery129497_Content> controller = open(2);
		Gallery129497_Content viewer = controller.get();
		shadowOf(viewer).clickMenuItem(R.id.captions);
		// The pager has created pages 1 and 3 as neighbours of page 2. Checking all three shows
		// that the toggle reaches every created page, not only the current one.
		assertFalse(captionShown(viewer, 1));
		assertFalse(captionShown(viewer, 2));
		assertFalse(captionShown(viewer, 3));

		// recreate() destroys the activity and builds a new one, so the hidden-caption state must
		// come back through saved state. The old viewer reference must not be used after this.
		viewer = controller.recreate().get();
		assertFalse(captionShown(viewer, viewer.pager.getCurrentItem()));
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertTrue(captionShown(viewer, viewer.pager.getCurrentItem()));
	}

	@Test
	public void upLeadsFromThePinnedViewerToTheGalleryWhichHasNoUp() {
		Gallery129497_Content viewer = open(1).get();
		TypedValue overlay = new TypedValue();
		viewer.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
		// A boolean attribute that resolves to false has data 0, so the theme does not lay the
		// action bar over the content.
		assertEquals(0, overlay.data);
		assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		shadowOf(viewer).clickMenuItem(android.R.id.home);
		// getNextStartedActivity returns the first intent started since the last call, which here
		// is the one started by the Up click.
		assertEquals(Gallery129497.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());

		// Built without an intent, because this check only needs the gallery's action bar flags.
		Gallery129497 gallery = Robolectric.buildActivity(Gallery129497.class).setup().get();
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}
}
