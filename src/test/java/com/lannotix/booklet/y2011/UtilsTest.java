/*
 * Robolectric tests check how Utils opens PDF documents from asset, file and content URIs: page
 * counts, page sizes and tile rendering that is reported through a listener. They also check that
 * missing or non-PDF input gives null and that an unknown scheme throws. setUp creates a fresh
 * activity before each test, and every Utils call takes it as its context. FileProvider keeps the
 * descriptor it hands out so a test can check afterwards whether it was closed.
 */
package com.lannotix.booklet.y2011;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import cx.hell.android.lib.pagesview.OnImageRenderedListener;
import cx.hell.android.lib.pagesview.PagesProvider;
import cx.hell.android.lib.pagesview.Tile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(SelectionPageActivity.class);
	}

	@Test
	public void assetDocumentGivesItsPagesAndRenderedTiles() throws Exception {
		PagesProvider provider = Utils.getPageProvider(activity, Uri.parse("fileasset:///ARCorporate2011.pdf.mp3"), false, false, true);
		assertEquals(178, provider.getPageCount());
		// Index 177 is the last of the 178 pages, so this checks that indexing is 0-based.
		assertArrayEquals(new int[] { 800, 1100 }, provider.getPageSizes()[177]);

		final CountDownLatch rendered = new CountDownLatch(1);
		OnImageRenderedListener listener = new OnImageRenderedListener() {
			@Override
			public void onImageRendered(Tile tile, Bitmap bitmap) {
				rendered.countDown();
			}
		};
		provider.setOnImageRenderedListener(listener);
		Tile tile = new Tile(177, 400, 0, 0);
		// Nothing is rendered until the tile is made visible, so the cache starts empty.
		assertNull(provider.getPageBitmap(tile));
		provider.setVisibleTiles(Collections.singletonList(tile));
		// Blocks until the listener counts the latch down, and fails if 60 seconds pass first.
		assertTrue(rendered.await(60, TimeUnit.SECONDS));
		Bitmap bitmap = provider.getPageBitmap(tile);
		// Light page, dark "page 178" text across its middle (page y 480 to 550 at zoom 0.4)
		int dark = 0;
		// At zoom 0.4 the text band spans rows 192 to 220 (480 × 0.4 to 550 × 0.4), so row 210
		// crosses it. The mask keeps the low byte of the ARGB colour, which is the blue channel.
		for (int x = 0; x < 256; x++)
			if ((bitmap.getPixel(x, 210) & 0xFF) < 0x80)
				dark++;
		assertTrue(dark > 5 && (bitmap.getPixel(5, 5) & 0xFF) > 0xC0);
		// Stops the provider's rendering once the test is done with it.
		provider.stop();
	}

	@Test
	public void fileAndContentDocumentsOpen() throws Exception {
		File file = copyAsset("ARFinancial2011.pdf.mp3");
		assertEquals(20, Utils.getPageProvider(activity, Uri.fromFile(file), false, false, true).getPageCount());

		// Registers the provider under the "documents" authority, so the URI built next is served
		// by its openFile.
		Robolectric.setupContentProvider(FileProvider.class, "documents");
		// The URI path is the temp file's path, which openFile opens directly.
		Uri content = Uri.parse("content://documents" + file.getPath());
		assertEquals(20, Utils.getPDF(activity, content).getPageCount());
		// The PDF has read the document, so its descriptor is closed rather than left to leak
		assertFalse(FileProvider.opened.getFileDescriptor().valid());
	}

	@Test
	public void unreadableOrInvalidDocumentsGiveNull() throws Exception {
		assertNull(Utils.getPageProvider(activity, Uri.parse("fileasset:///missing.pdf"), false, false, true));

		File notPdf = File.createTempFile("notpdf", ".pdf");
		// The .pdf suffix is kept, so only the content can cause the rejection.
		Files.write(notPdf.toPath(), "no PDF here".getBytes("US-ASCII"));
		assertNull(Utils.getPageProvider(activity, Uri.fromFile(notPdf), false, false, true));
	}

	@Test(expected = RuntimeException.class)
	public void unknownSchemeThrows() {
		Utils.getPDF(activity, Uri.parse("http://localhost/ARCorporate2011.pdf"));
	}

	/**
	 * Copies an asset to a temp file so that it can be opened by a file URI or a path.
	 */
	private File copyAsset(String name) throws Exception {
		File file = File.createTempFile("document", ".pdf");
		try (InputStream in = activity.getAssets().open(name)) {
			Files.write(file.toPath(), in.readAllBytes());
		}
		return file;
	}

	/** Serves the file named by the URI's path. */
	public static class FileProvider extends ContentProvider {
		/**
		 * Static, so the test can reach the descriptor without a reference to the provider
		 * instance that Robolectric creates.
		 */
		static ParcelFileDescriptor opened;

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			opened = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			return opened;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider started successfully.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
