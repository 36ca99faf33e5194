/*
 * Robolectric tests of the reader activity on document 1. They cover the page count chosen by PDF
 * id, a centre tap swapping the bars and the ads, the seek bar and the pager in step, the
 * thumbnail strip, the table of contents dialog, help and home, ad links with and without a
 * network, the two halves of ad nine, and the state kept across recreation. The controller is kept
 * so that an activity can be recreated.
 */
package com.lannotix.booklet.y2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFReaderActivityTest {
	private final ActivityController<PDFReaderActivity> controller = Robolectric.buildActivity(PDFReaderActivity.class,
			new Intent().putExtra(SelectionPageActivity.PDF_ID, 1)).setup();
	private PDFReaderActivity reader = controller.get();

	private PDFViewPager pager() {
		return (PDFViewPager) reader.findViewById(R.id.viewPDFViewer);
	}

	private int visibility(int id) {
		return reader.findViewById(id).getVisibility();
	}

	private AdsViewFlipperView flipper(int id) {
		return (AdsViewFlipperView) reader.findViewById(id);
	}

	@Test
	public void opensTheDocumentThatPdfIdNames() {
		// Replacing the reader field makes pager() read the second activity, whose document 2 has
		// 20 pages.
		assertEquals(178, pager().getAdapter().getCount());
		reader = Robolectric.buildActivity(PDFReaderActivity.class, new Intent().putExtra(SelectionPageActivity.PDF_ID, 2)).setup().get();
		assertEquals(20, pager().getAdapter().getCount());
	}

	@Test
	public void singleTapSwapsBarsAndAds() {
		assertEquals(View.INVISIBLE, visibility(R.id.menubar));
		// 160, 235 is the centre of a 320 x 470 pager.
		Touch.tap(pager(), 160, 235);
		assertEquals(View.VISIBLE, visibility(R.id.menubar));
		assertEquals(View.VISIBLE, visibility(R.id.thumbnailbar));
		assertEquals(View.INVISIBLE, visibility(R.id.adsTopFlipper));
		assertEquals(View.INVISIBLE, visibility(R.id.adsBottomFlipper));
		Touch.tap(pager(), 160, 235);
		assertEquals(View.INVISIBLE, visibility(R.id.menubar));
		assertEquals(View.VISIBLE, visibility(R.id.adsTopFlipper));
	}

	@Test
	public void pageAndSeekBarStayInStep() {
		SeekBar seekBar = (SeekBar) reader.findViewById(R.id.thumbnailList);
		TextView label = (TextView) reader.findViewById(R.id.thumbnailText);
		// The seek bar is zero-based with 177 = 178 - 1 as its maximum, while the label is
		// one-based, so progress 3 shows "4".
		assertEquals(177, seekBar.getMax());
		pager().setCurrentItem(3);
		assertEquals(3, seekBar.getProgress());
		assertEquals("4", label.getText().toString());

		// Moving the bar updates only the label; the page changes when tracking stops, which is
		// called directly because no drag happens.
		seekBar.setProgress(10);
		assertEquals("11", label.getText().toString());
		assertEquals(3, pager().getCurrentItem());
		reader.onStopTrackingTouch(seekBar);
		assertEquals(10, pager().getCurrentItem());
	}

	@Test
	public void thumbnailStripIsDrawnAfterLayout() {
		SeekBar seekBar = (SeekBar) reader.findViewById(R.id.thumbnailList);
		assertTrue(seekBar.getBackground() instanceof BitmapDrawable);
		// 320 wide with a 40 wide thumb: 8 thumbs, padding (320 - 7 * 40) / 2
		assertEquals(20, seekBar.getPaddingLeft());
	}

	@Test
	public void tableOfContentsJumpsToAnEntryAndCloses() {
		reader.findViewById(R.id.bookmarkItem).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.bookmarkListView);
		// Idling lets the list lay out its rows before getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(2);
		assertEquals("Year of Achievements", ((TextView) row.findViewById(R.id.textTitleView)).getText().toString());
		// "Page 6" is one-based, so the click below should land on item 5.
		assertEquals("Page 6", ((TextView) row.findViewById(R.id.textPageView)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imageThumbnailView)).getDrawable());

		list.performItemClick(row, 2, 2);
		assertEquals(5, pager().getCurrentItem());
		assertFalse(dialog.isShowing());

		reader.findViewById(R.id.bookmarkItem).performClick();
		dialog.findViewById(R.id.backItem).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void helpOpensTheManualAndHomeClosesTheReader() {
		reader.findViewById(R.id.helpItem).performClick();
		// Robolectric records the started intent without starting it, so the manual is built from
		// that intent.
		Intent help = shadowOf(reader).getNextStartedActivity();
		Activity manual = Robolectric.buildActivity(UserManualActivity.class, help).setup().get();
		manual.findViewById(R.id.backItem).performClick();
		assertTrue(manual.isFinishing());

		reader.findViewById(R.id.homeItem).performClick();
		assertTrue(reader.isFinishing());
	}

	@Test
	public void adsOpenTheirLinkWhenOnlineElseSayOffline() {
		AdsViewFlipperView top = flipper(R.id.adsTopFlipper);
		// Width 320 picks the 320 x 50 group, not the 480 x 60 one (40 high at this width)
		assertEquals(50, top.getChildAt(0).getLayoutParams().height);
		// The first top ad starts a view intent for its link while a network is active.
		top.getChildAt(0).performClick();
		Intent link = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("http://www.example.com/"), link.getData());
		// performClick returns false when a view has no click listener.
		assertFalse(top.getChildAt(1).performClick());

		// With no active network, the click shows a toast instead.
		shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		top.getChildAt(0).performClick();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adNineOpensItsLinkOnTheLeftAndPlaysTheVideoOnTheRight() {
		View nine = flipper(R.id.adsBottomFlipper).getChildAt(1);
		// Ad nine reacts to the release point: x 100 on the left opens a link, x 300 on the right
		// plays a clip.
		nine.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_UP, 100, 20));
		assertEquals(Uri.parse("http://www.example.net/"), shadowOf(reader).getNextStartedActivity().getData());

		nine.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_UP, 300, 20));
		Intent video = shadowOf(reader).getNextStartedActivity();
		assertEquals(PDFVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(Uri.parse("android.resource://com.lannotix.booklet.y2011/" + R.raw.airasia), video.getData());
	}

	@Test
	public void adPositionsAndBarsSurviveRecreation() {
		Touch.tap(pager(), 160, 235);
		flipper(R.id.adsTopFlipper).setDisplayedChild(1);
		// After the bars are shown and the top flipper is moved to child 1, recreation must bring
		// back both; the 300 ms idle runs delayed work before the checks.
		controller.recreate();
		reader = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(1, flipper(R.id.adsTopFlipper).getDisplayedChild());
		assertEquals(0, flipper(R.id.adsBottomFlipper).getDisplayedChild());
		assertEquals(View.VISIBLE, visibility(R.id.menubar));
	}
}
