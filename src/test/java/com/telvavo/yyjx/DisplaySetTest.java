/*
 * Checks that DisplaySet takes the screen width and height from rows in the notes provider before
 * the device's own size, and that a note that isn't a number leaves the device value in place.
 * Rows go in through the app's content resolver, and then a full ReaderActivity setup lets
 * DisplaySet read them.
 */
package com.telvavo.yyjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.widget.TextView;

import com.zenvidex.code.NotePad;
import com.zenvidex.code.NotePadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screen size rows in the notes provider override the device's size.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplaySetTest {

	/**
	 * Fills only title and note, so created and modified stay null.
	 */
	private void insert(String title, String note) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("note", note);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(NotePad.Notes.CONTENT_URI, values);
	}

	@Test
	public void storedSizeOverridesDevice() {
		insert("屏幕宽度", "1280");
		insert("屏幕高度", "960");
		ReaderActivity activity = Robolectric
				.buildActivity(ReaderActivity.class).setup().get();
		DisplaySet display = DisplaySet.getInstance(activity);
		assertEquals(1280, display.getWidth());
		assertEquals(960, display.getHeight());
		// 1280 * 32 / 1024
		assertEquals(40f, ((TextView) activity.findViewById(R.id.tittle_tv))
				.getTextSize(), 0f);
	}

	@Test
	public void noteThatIsNotNumberKeepsDeviceSize() {
		insert("屏幕宽度", "wide");
		ReaderActivity activity = Robolectric
				.buildActivity(ReaderActivity.class).setup().get();
		assertEquals(activity.getWindowManager().getDefaultDisplay()
				.getWidth(), DisplaySet.getInstance(activity).getWidth());
	}

	@Test
	public void secondScreenManagesItsOwnSizeQueries() {
		// The first screen is set up and destroyed before the second, so the assertion passes only
		// if the second screen's setup set NotePadProvider.cur again.
		Robolectric.buildActivity(ReaderActivity.class).setup().destroy();
		ReaderActivity second = Robolectric
				.buildActivity(ReaderActivity.class).setup().get();
		// The last size query ran through the second screen, which closes it at its destroy.
		assertTrue(shadowOf(second).getManagedCursors()
				.contains(NotePadProvider.cur));
	}
}
