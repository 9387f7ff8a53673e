/*
 * Drives ReaderActivity through Robolectric and checks the visible text, page counter and button
 * images after clicks and touches. Each test builds a fresh activity with setup, which runs
 * create, start and resume, so the registration dialog is already up. Paging is checked against
 * fixed counts: entry a has 37 pages and entry b has 103, and the counter reads current/total
 * starting at 1.
 */
package com.telvavo.yyjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The reader started as the launcher starts it; every test runs behind the unregistered dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

	private ReaderActivity start() {
		return Robolectric.buildActivity(ReaderActivity.class).setup().get();
	}

	private String text(ReaderActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the resource id that a view's background drawable was created from, so tests can
	 * compare images by id.
	 */
	private int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsFirstPage() {
		ReaderActivity activity = start();
		assertEquals("Entry a, page 1 (a_0)", text(activity, R.id.tittle_tv));
		assertEquals("Placeholder body of page a_0.\n",
				text(activity, R.id.content_tv));
		assertEquals("1/37", text(activity, R.id.page_tv));
	}

	@Test
	public void unregisteredShowsDialog() {
		start();
		// Returns the last AlertDialog that Robolectric saw created, here the one shown during
		// setup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("软件未注册", shadowOf(dialog).getTitle().toString());
		assertEquals("请联系经销商进行购买", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void nextPageStopsAtLastPage() {
		ReaderActivity activity = start();
		View next = activity.findViewById(R.id.next_btn);
		next.performClick();
		assertEquals("Entry a, page 2 (a_1)", text(activity, R.id.tittle_tv));
		assertEquals("2/37", text(activity, R.id.page_tv));
		// Starts at 2 because one click already reached page 2; the 35 further clicks land on page
		// 37.
		for (int i = 2; i < 37; i++) {
			next.performClick();
		}
		assertEquals("37/37", text(activity, R.id.page_tv));
		// A click past the last page must change nothing, neither the title nor the counter.
		next.performClick();
		assertEquals("Entry a, page 37 (a_36)", text(activity, R.id.tittle_tv));
		assertEquals("37/37", text(activity, R.id.page_tv));
	}

	@Test
	public void previousPageStopsAtFirstPage() {
		ReaderActivity activity = start();
		View previous = activity.findViewById(R.id.previous_btn);
		activity.findViewById(R.id.next_btn).performClick();
		previous.performClick();
		assertEquals("Entry a, page 1 (a_0)", text(activity, R.id.tittle_tv));
		assertEquals("1/37", text(activity, R.id.page_tv));
		// A click on page 1 must leave the first page shown.
		previous.performClick();
		assertEquals("Entry a, page 1 (a_0)", text(activity, R.id.tittle_tv));
		assertEquals("1/37", text(activity, R.id.page_tv));
	}

	@Test
	public void catalogButtonOpensItsEntry() {
		ReaderActivity activity = start();
		RelativeLayout layout = (RelativeLayout) activity
				.findViewById(R.id.layout_btn);
		// The ten catalog buttons follow the six views of the layout.
		View first = layout.getChildAt(6);
		View second = layout.getChildAt(7);
		// The second catalog button opens entry b at its first page; its image turns to the
		// pressed one while the first button's goes back to up.
		second.performClick();
		assertEquals("Entry b, page 1 (b_0)", text(activity, R.id.tittle_tv));
		assertEquals("1/103", text(activity, R.id.page_tv));
		assertEquals(R.drawable.down_2, background(second));
		assertEquals(R.drawable.up_1, background(first));
	}

	@Test
	public void touchSwapsNextImage() {
		ReaderActivity activity = start();
		View next = activity.findViewById(R.id.next_btn);
		// The arguments are downTime, eventTime, action, x, y and metaState; the down image holds
		// only until the matching up event.
		next.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.next_down, background(next));
		next.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.next_up, background(next));
	}

	@Test
	public void exitFinishes() {
		ReaderActivity activity = start();
		activity.findViewById(R.id.btnexist).performClick();
		// isFinishing is true once finish() has been called, so no further lifecycle steps need to
		// run.
		assertTrue(activity.isFinishing());
	}
}
