/*
 * Checks that the selection screen's two buttons start the reader with PDF ids 1 and 2, and that
 * its back button finishes the screen.
 */
package com.lannotix.booklet.y2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionPageActivityTest {

	@Test
	public void buttonsOpenEachDocumentAndBackCloses() {
		Activity activity = Robolectric.setupActivity(SelectionPageActivity.class);

		activity.findViewById(R.id.btnSelection1).performClick();
		Intent first = shadowOf(activity).getNextStartedActivity();
		assertEquals(PDFReaderActivity.class.getName(), first.getComponent().getClassName());
		// The default of 0 makes a missing extra fail the check.
		assertEquals(1, first.getIntExtra(SelectionPageActivity.PDF_ID, 0));

		activity.findViewById(R.id.btnSelection2).performClick();
		// Each button click records its own intent, read here in order.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra(SelectionPageActivity.PDF_ID, 0));

		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
