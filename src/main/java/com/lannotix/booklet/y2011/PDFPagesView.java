package com.lannotix.booklet.y2011;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cx.hell.android.lib.pagesview.OnImageRenderedListener;
import cx.hell.android.lib.pagesview.PagesProvider;
import cx.hell.android.lib.pagesview.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows one page of a PagesProvider, fitted to the view. A pinch zooms in (never below the fit) and
 * a drag pans while zoomed in. Listeners get the visible rect, in pixels of the page at the current
 * scale, and the scale, in screen pixels per page pixel, whenever the view is redrawn.
 */
public class PDFPagesView extends View implements OnImageRenderedListener, ScaleGestureDetector.OnScaleGestureListener
{
	public interface InvalidateListener
	{
		// Called on the UI thread
		void onInvalidate(Rect visiblePageCoordinates, float scaleFactor, int orientation);
		// Called from another thread
		void onPostInvalidate(Rect visiblePageCoordinates, float scaleFactor, int orientation);
	}

	private PagesProvider pagesProvider = null;
	private int page = 0;
	// Zoom over the fit, and the zoom (in thousandths) of the tiles that are drawn
	private float zoom = 1.0f;
	private int renderZoom = 0;
	// Top left corner of the view in pixels of the scaled page; negative while the page is centred
	private float left = 0;
	private float top = 0;
	private final List<InvalidateListener> invalidateListeners = new CopyOnWriteArrayList<InvalidateListener>();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PDFPagesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				if (zoom > 1.0f)
					moveTo(left + distanceX, top + distanceY);
				return true;
			}
		});
	}

	public void setPagesProvider(PagesProvider pagesProvider)
	{
		this.pagesProvider = pagesProvider;
		pagesProvider.setOnImageRenderedListener(this);
		moveTo(left, top);
	}

	public void scrollToPage(int page, boolean resetZoom)
	{
		this.page = page;
		if (resetZoom)
			zoom = 1.0f;
		moveTo(left, top);
	}

	public void addInvalidateListener(InvalidateListener listener)
	{
		invalidateListeners.add(listener);
	}

	// At the fit the pager may take swipes; while zoomed in they pan the page.
	public boolean isTouchInterceptEnable()
	{
		return zoom <= 1.0f;
	}

	private float getFitScale()
	{
		int[] size = pagesProvider.getPageSizes()[page];
		return Math.min((float) getWidth() / size[0], (float) getHeight() / size[1]);
	}

	private Rect getVisibleRect()
	{
		return new Rect((int) left, (int) top, (int) left + getWidth(), (int) top + getHeight());
	}

	// Keeps the page inside the view, or centred where it is smaller, and tells the listeners.
	private void moveTo(float x, float y)
	{
		if (pagesProvider == null || getWidth() == 0 || getHeight() == 0)
			return;
		int[] size = pagesProvider.getPageSizes()[page];
		float scale = getFitScale() * zoom;
		left = clamp(x, size[0] * scale, getWidth());
		top = clamp(y, size[1] * scale, getHeight());
		Rect rect = getVisibleRect();
		for (InvalidateListener listener : invalidateListeners)
			listener.onInvalidate(rect, scale, 0);
		invalidate();
	}

	private static float clamp(float offset, float pageLength, int viewLength)
	{
		if (pageLength <= viewLength)
			return (pageLength - viewLength) / 2;
		return Math.max(0, Math.min(offset, pageLength - viewLength));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		moveTo(left, top);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		float newZoom = Math.max(1.0f, zoom * detector.getScaleFactor());
		float factor = newZoom / zoom;
		float fx = detector.getFocusX();
		float fy = detector.getFocusY();
		zoom = newZoom;
		// The page point under the focus stays under it.
		moveTo((left + fx) * factor - fx, (top + fy) * factor - fy);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		// Redraws with tiles rendered at the new zoom
		invalidate();
	}

	@Override
	public void onImageRendered(Tile tile, Bitmap bitmap)
	{
		if (tile.getPage() != page)
			return;
		Rect rect = getVisibleRect();
		float scale = getFitScale() * zoom;
		for (InvalidateListener listener : invalidateListeners)
			listener.onPostInvalidate(rect, scale, 0);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (pagesProvider == null || getWidth() == 0 || getHeight() == 0)
			return;
		int[] size = pagesProvider.getPageSizes()[page];
		float scale = getFitScale() * zoom;
		// While a pinch goes on, the tiles of its start are stretched.
		if (!scaleDetector.isInProgress() || renderZoom == 0)
			renderZoom = Math.round(scale * 1000);
		int fitZoom = Math.round(getFitScale() * 1000);

		canvas.save();
		canvas.clipRect(-left, -top, size[0] * scale - left, size[1] * scale - top);
		List<Tile> visibleTiles = new ArrayList<Tile>();
		if (renderZoom != fitZoom)
			drawTiles(canvas, fitZoom, scale, size, null);
		drawTiles(canvas, renderZoom, scale, size, visibleTiles);
		canvas.restore();
		pagesProvider.setVisibleTiles(visibleTiles);
	}

	// Draws the cached tiles at tileZoom that the view shows, and lists the missing ones.
	private void drawTiles(Canvas canvas, int tileZoom, float scale, int[] size, List<Tile> missingTiles)
	{
		float tileScale = scale * 1000 / tileZoom;
		int right = Math.min((int) ((left + getWidth()) / tileScale), size[0] * tileZoom / 1000);
		int bottom = Math.min((int) ((top + getHeight()) / tileScale), size[1] * tileZoom / 1000);
		for (int y = Math.max(0, (int) (top / tileScale)) / Tile.SIZE * Tile.SIZE; y < bottom; y += Tile.SIZE)
		{
			for (int x = Math.max(0, (int) (left / tileScale)) / Tile.SIZE * Tile.SIZE; x < right; x += Tile.SIZE)
			{
				Tile tile = new Tile(page, tileZoom, x, y);
				Bitmap bitmap = pagesProvider.getPageBitmap(tile);
				if (bitmap != null)
					canvas.drawBitmap(bitmap, null, new RectF(x * tileScale - left, y * tileScale - top,
							(x + Tile.SIZE) * tileScale - left, (y + Tile.SIZE) * tileScale - top), null);
				else if (missingTiles != null)
					missingTiles.add(tile);
			}
		}
	}
}
