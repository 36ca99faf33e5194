/*
 * Renders tiles of one PDF on a daemon thread and keeps them in a byte-limited cache that evicts
 * the least recently used tile first. Views read cached tiles with getPageBitmap and pass the
 * tiles they still need to setVisibleTiles, which queues them and wakes the renderer. The renderer
 * takes tiles oldest first, renders and caches each one, trims the cache, and then calls every
 * registered listener on its own thread. The queue and the cache are each guarded by their own
 * monitor, and stop ends the loop.
 */
package cx.hell.android.pdfview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import cx.hell.android.lib.pagesview.OnImageRenderedListener;
import cx.hell.android.lib.pagesview.PagesProvider;
import cx.hell.android.lib.pagesview.Tile;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Provides the pages of one PDF as tiles, rendered on a background thread and kept in a cache of
 * the most recently used ones. One provider can serve several page views at once: each of them
 * registers its listener, and each tile request replaces only the pending tiles of its own pages.
 */
public class PDFPagesProvider extends PagesProvider {
	private final static String TAG = "PDFPagesProvider";

	/** Cache size before the extra cache: 32 tiles of 256 x 256 ARGB pixels, a few screens. */
	private final static int BASE_CACHE = 32 * Tile.SIZE * Tile.SIZE * 4;

	private final PDF pdf;
	private final boolean gray;
	private final boolean skipImages;
	private final boolean renderAhead;
	private final int[][] pageSizes;
	/**
	 * Both counters are read and written only under the cache lock.
	 */
	private int cacheSize = BASE_CACHE;
	private int cachedBytes = 0;

	/**
	 * The true flag selects access order, so each get moves a tile to the end and iteration starts
	 * at the least recently used one.
	 */
	private final LinkedHashMap<Tile, Bitmap> cache = new LinkedHashMap<Tile, Bitmap>(64, 0.75f, true);
	private final LinkedList<Tile> queue = new LinkedList<Tile>();
	/**
	 * Weak keys let a listener that is no longer referenced elsewhere drop out without being
	 * removed.
	 */
	private final Set<OnImageRenderedListener> listeners =
			Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<OnImageRenderedListener, Boolean>()));
	private final Thread renderer;
	/**
	 * Volatile because stop writes it on the caller's thread while the renderer reads it.
	 */
	private volatile boolean running = true;

	public PDFPagesProvider(Activity activity, PDF pdf, boolean gray, boolean skipImages, boolean renderAhead) {
		this.pdf = pdf;
		this.gray = gray;
		this.skipImages = skipImages;
		this.renderAhead = renderAhead;
		this.pageSizes = new int[pdf.getPageCount()][];
		for (int i = 0; i < pageSizes.length; i++)
			pageSizes[i] = pdf.getPageSize(i);
		renderer = new Thread(new Runnable() {
			@Override
			public void run() {
				renderTiles();
			}
		}, TAG);
		// A daemon thread does not keep the process alive.
		renderer.setDaemon(true);
		renderer.start();
	}

	/** Bytes of bitmaps kept beyond the base cache; a negative number means none. */
	public void setExtraCache(int extraCache) {
		synchronized (cache) {
			// For example, -5 gives BASE_CACHE and 1,000,000 gives 9,388,608; the new limit
			// applies at the next eviction, after the next render.
			cacheSize = BASE_CACHE + Math.max(extraCache, 0);
		}
	}

	@Override
	public int getPageCount() {
		return pageSizes.length;
	}

	@Override
	public float getRenderAhead() {
		return renderAhead ? 1.0f : 0.0f;
	}

	@Override
	public int[][] getPageSizes() {
		return pageSizes;
	}

	@Override
	public Bitmap getPageBitmap(Tile tile) {
		synchronized (cache) {
			// The lock is needed because an access-order get reorders the map while the renderer
			// may be writing it.
			return cache.get(tile);
		}
	}

	@Override
	public void setOnImageRenderedListener(OnImageRenderedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setVisibleTiles(Collection<Tile> visibleTiles) {
		synchronized (queue) {
			// A queued tile is dropped when any requested tile is on the same page, so a request
			// replaces only its own pages' pending tiles: with page 3 and page 4 tiles queued, a
			// page 3 request keeps the page 4 tiles in place. An empty request changes nothing.
			for (Iterator<Tile> i = queue.iterator(); i.hasNext();) {
				Tile queued = i.next();
				for (Tile tile : visibleTiles) {
					if (tile.getPage() == queued.getPage()) {
						i.remove();
						break;
					}
				}
			}
			for (Tile tile : visibleTiles) {
				if (getPageBitmap(tile) == null)
					queue.add(tile);
			}
			// Wakes the renderer even when nothing was added; its wait loop then waits again.
			queue.notifyAll();
		}
	}

	@Override
	public void stop() {
		running = false;
		renderer.interrupt();
	}

	private void renderTiles() {
		while (running) {
			Tile tile;
			synchronized (queue) {
				// The loop waits again after a wakeup that leaves the queue empty; an interrupt
				// from stop ends the thread here.
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				tile = queue.removeFirst();
			}
			Bitmap bitmap;
			try {
				// A zoom in thousandths becomes a scale, so 400 gives 0.4; x and y are in pixels
				// of the page at that scale.
				int[] pixels = pdf.renderPage(tile.getPage(), tile.getZoom() / 1000.0f,
						tile.getX(), tile.getY(), Tile.SIZE, Tile.SIZE);
				bitmap = Bitmap.createBitmap(pixels, Tile.SIZE, Tile.SIZE, Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
				Log.e(TAG, "cannot render page " + tile.getPage(), e);
				// A failed tile is dropped and listeners are not told; it is queued again only if
				// a view asks for it again.
				continue;
			}
			synchronized (cache) {
				cache.put(tile, bitmap);
				cachedBytes += bitmap.getRowBytes() * bitmap.getHeight();
				Iterator<Map.Entry<Tile, Bitmap>> eldest = cache.entrySet().iterator();
				// One 256 x 256 ARGB tile is 262,144 bytes. Eviction starts at the eldest entry
				// and stops at one entry, and since the newest tile is last, it is never evicted.
				while (cachedBytes > cacheSize && cache.size() > 1) {
					Bitmap dropped = eldest.next().getValue();
					cachedBytes -= dropped.getRowBytes() * dropped.getHeight();
					eldest.remove();
				}
			}
			OnImageRenderedListener[] targets;
			synchronized (listeners) {
				// A synchronized set must be locked while it is copied. The callbacks then run
				// with no lock held, so they can call back into the provider.
				targets = listeners.toArray(new OnImageRenderedListener[0]);
			}
			for (OnImageRenderedListener listener : targets)
				listener.onImageRendered(tile, bitmap);
		}
	}
}
