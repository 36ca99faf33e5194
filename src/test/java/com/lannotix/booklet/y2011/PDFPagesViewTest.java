/*
 * Robolectric tests that open the reader on document 1 and drive the page view inside its pager.
 * They check that a rendered page reaches the screen, that after a pinch zooms in, a drag pans the
 * page instead of changing it, that a video hotspot opens its clip only on a tap released inside
 * it, and that the video screen plays its clip and closes when it ends. JUnit builds a new
 * instance for each test, so each test gets a fresh activity.
 */
package com.lannotix.booklet.y2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFPagesViewTest {
	private final Activity reader = Robolectric.buildActivity(PDFReaderActivity.class,
			new Intent().putExtra(SelectionPageActivity.PDF_ID, 1)).setup().get();
	private final PDFViewPager pager = (PDFViewPager) reader.findViewById(R.id.viewPDFViewer);

	private PDFPagesView pageView(int page) {
		// Each page's layout is tagged with its index as a string.
		return (PDFPagesView) pager.findViewWithTag("" + page).findViewById(R.id.PDFPagesView);
	}

	@Test
	public void pageViewDrawsItsRenderedPage() throws Exception {
		final PDFPagesView view = pageView(0);
		final Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The page fits the 320 x 470 view at scale 0.4, centred 15 pixels down; "page 1" is dark
		// around view y 220.
		assertTrue(Touch.await(() -> {
			// Erasing each try keeps an earlier draw from counting.
			screen.eraseColor(Color.WHITE);
			view.draw(new Canvas(screen));
			int dark = 0;
			for (int x = 0; x < screen.getWidth(); x++)
				if ((screen.getPixel(x, 220) & 0xFF) < 0x80)
					dark++;
			return dark > 5;
		}));
	}

	@Test
	public void pinchZoomsAndThenDragsPanInsteadOfPaging() {
		PDFPagesView view = pageView(0);
		// A one-element array and a Rect let the anonymous listener hand values back.
		final float[] scale = new float[1];
		final Rect visible = new Rect();
		view.addInvalidateListener(new PDFPagesView.InvalidateListener() {
			@Override
			public void onInvalidate(Rect rect, float scaleFactor, int orientation) {
				scale[0] = scaleFactor;
				visible.set(rect);
			}

			@Override
			public void onPostInvalidate(Rect rect, float scaleFactor, int orientation) {
			}
		});
		// At the fit zoom the pager may still take swipes.
		assertTrue(view.isTouchInterceptEnable());

		// Two fingers spread vertically, so that the pager does not take it for a swipe
		int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_DOWN, 160, 135));
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_POINTER_DOWN | secondPointer, 160, 135, 160, 335));
		// The fingers go from 200 to 400 pixels apart. The test asserts only that the scale passes
		// 0.6, above the fit of 0.4.
		for (int step = 1; step <= 10; step++)
			pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_MOVE, 160, 135 - 10 * step, 160, 335 + 10 * step));
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_POINTER_UP | secondPointer, 160, 35, 160, 435));
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_UP, 160, 35));
		assertTrue(scale[0] > 0.6f);
		assertFalse(view.isTouchInterceptEnable());

		// Dragging the finger 60 pixels left should move the visible left edge 60 pixels right
		// while the page stays 0; the tolerance of 2 allows for the rect's float-to-int
		// truncation.
		int left = visible.left;
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_DOWN, 250, 200));
		for (int step = 1; step <= 10; step++)
			pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_MOVE, 250 - 6 * step, 200));
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_UP, 190, 200));
		assertEquals(0, pager.getCurrentItem());
		assertEquals(left + 60, visible.left, 2);
	}

	@Test
	public void videoHotspotOpensTheClipOnlyWhenReleasedInside() {
		pager.setCurrentItem(177, false);
		// Idling lets the pager create and lay out the last page, index 177, before the touches.
		shadowOf(Looper.getMainLooper()).idle();
		// Hotspot page box 366, 716, 407 x 58 at scale 0.4, page 15 pixels down: centre 228, 313
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_DOWN, 228, 313));
		// Released far outside the hotspot, the press must start nothing.
		pager.dispatchTouchEvent(Touch.event(MotionEvent.ACTION_UP, 10, 10));
		assertNull(shadowOf(reader).getNextStartedActivity());

		Touch.tap(pager, 228, 313);
		Intent video = shadowOf(reader).getNextStartedActivity();
		assertEquals(PDFVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(Uri.parse("android.resource://com.lannotix.booklet.y2011/" + R.raw.soleil), video.getData());
	}

	@Test
	public void videoScreenPlaysItsClipAndClosesWhenDone() {
		Uri clip = Uri.parse("android.resource://com.lannotix.booklet.y2011/" + R.raw.soleil);
		Activity activity = Robolectric.buildActivity(PDFVideoActivity.class, new Intent().setData(clip)).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.myvideoview);
		// The video activity takes its clip from the intent data.
		assertEquals(clip.toString(), shadowOf(video).getVideoURIString());
		assertFalse(activity.isFinishing());
		// Completion is fired directly through the shadow, and the activity must then finish.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
	}
}
