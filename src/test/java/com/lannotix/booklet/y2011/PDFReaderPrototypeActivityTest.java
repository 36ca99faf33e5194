/*
 * Robolectric tests of the fragment-based reader. They check the page count for each PDF id, a
 * centre tap toggling the bars, the bookmark fragment taking the main slot and returning to the
 * chosen page, and the document and bars kept across recreation, including recreation while the
 * bookmark fragment is on the back stack.
 */
package com.lannotix.booklet.y2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PDFReaderPrototypeActivityTest {

	/**
	 * Returns the controller rather than the activity, so tests can recreate it.
	 */
	private static ActivityController<PDFReaderPrototypeActivity> start(int pdfId) {
		return Robolectric.buildActivity(PDFReaderPrototypeActivity.class,
				new Intent().putExtra(SelectionPageActivity.PDF_ID, pdfId)).setup();
	}

	private static PDFViewPager pager(FragmentActivity activity) {
		return (PDFViewPager) activity.findViewById(R.id.viewPDFViewer);
	}

	@Test
	public void showsTheDocumentAndASingleTapTogglesTheBars() {
		assertEquals(20, pager(start(2).get()).getAdapter().getCount());
		FragmentActivity activity = start(1).get();
		assertEquals(178, pager(activity).getAdapter().getCount());
		View menubar = activity.findViewById(R.id.menubar);
		assertEquals(View.INVISIBLE, menubar.getVisibility());
		Touch.tap(pager(activity), 160, 235);
		assertEquals(View.VISIBLE, menubar.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.thumbnailbar).getVisibility());
		Touch.tap(pager(activity), 160, 235);
		assertEquals(View.INVISIBLE, menubar.getVisibility());
	}

	@Test
	public void bookmarkEntryReturnsToTheReaderOnItsPage() {
		FragmentActivity activity = start(1).get();
		activity.findViewById(R.id.bookmarkItem).performClick();
		// Idling commits the fragment transaction.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof BookmarkFragment);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		View row = list.getChildAt(2);
		assertEquals("Page 6", ((TextView) row.findViewById(R.id.textPageView)).getText().toString());

		list.performItemClick(row, 2, 2);
		// The switch back to the pages fragment runs within the 300 ms idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof PDFPagesFragment);
		assertEquals(5, pager(activity).getCurrentItem());
	}

	@Test
	public void keepsTheDocumentAndTheBarsAcrossRecreationAlsoFromTheBackStack() {
		ActivityController<PDFReaderPrototypeActivity> controller = start(2);
		Touch.tap(pager(controller.get()), 160, 235);
		controller.recreate();
		assertEquals(20, pager(controller.get()).getAdapter().getCount());
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.menubar).getVisibility());

		controller.get().findViewById(R.id.bookmarkItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Two recreations while bookmarks show, then back pops to the pages fragment, which must
		// still hold document 2.
		controller.recreate();
		controller.recreate();
		controller.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, pager(controller.get()).getAdapter().getCount());
	}
}
