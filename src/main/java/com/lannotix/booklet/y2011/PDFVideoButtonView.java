/*
 * A transparent hotspot over a PDF page launches PDFVideoActivity when a press starts and ends
 * inside its bounds. setOriginalViewBound gives the bounds in unzoomed page coordinates. Each
 * invalidate callback from the pages view passes the visible viewport and zoom, and
 * updateViewBound maps the bounds into view space. While a press is held inside, the area is
 * filled with a highlight colour.
 */
package com.lannotix.booklet.y2011;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

class PDFVideoButtonView 
	extends View
	implements PDFPagesView.InvalidateListener
{
	private Uri videoPath;
	/**
	 * Bounds at zoom 1 in page coordinates; viewBound stays null until they are set, so drawing
	 * and touches are ignored until then.
	 */
	private Rect originalBound = null;
	private Rect viewBound = null;
	private Rect currentViewPort = null;
	
	private Context context = null;
	private Paint paint = null;
	private Paint paintHover = null;
	
	private boolean isHovering = false;
	
	public PDFVideoButtonView(Context activity, AttributeSet attrs)
	{
		super(activity, attrs);
		
		context = activity;
		
		paint = new Paint();
		paint.setColor(0xFFFF0000);
		
		paintHover = new Paint();
		paintHover.setColor(activity.getResources().getColor(R.color.bg_blue_light));
	}

	public void setOriginalViewBound(int l, int t, int r, int b)
	{
		originalBound = new Rect(l, t, r, b);
		
		viewBound = new Rect(originalBound);
	}
	
	public void setVideoPath(Uri path)
	{
		videoPath = path;
	}
	
    @Override
    public void onDraw(Canvas canvas)
    {
    	canvas.drawColor(Color.TRANSPARENT);
    	
    	if (viewBound != null && isHovering)
    		canvas.drawRect(viewBound, paintHover);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// The mask removes the pointer index bits from the action code.
    	final int eventCode = event.getAction() & MotionEvent.ACTION_MASK;
		
    	final int px = (int)event.getX();
    	final int py = (int)event.getY();

		// Check if we are actually in the hotspot of the button
		if (eventCode == MotionEvent.ACTION_DOWN)
		{
			if (viewBound != null && viewBound.contains(px, py) == true)
			{
				isHovering = true;

				invalidate();
			}
		}
		
		// Releasing inside the bounds starts the video, and the highlight is cleared either way.
		if (eventCode == MotionEvent.ACTION_UP)
		{
			if (viewBound != null && viewBound.contains(px, py) == true)
			{
				Intent i = new Intent(context, PDFVideoActivity.class );
				i.setData(videoPath);
				context.startActivity(i);
			}

			isHovering = false;
			
			invalidate();
		}
		
    	// Claiming only a down inside the hotspot keeps the rest of that gesture, including the
    	// up, in this view. Any other touch falls through to the views beneath.
    	return viewBound != null && eventCode == MotionEvent.ACTION_DOWN && viewBound.contains(px, py) == true;
    }

	/**
	 * Called on the UI thread, so it can redraw with invalidate directly.
	 */
	@Override
	public void onInvalidate(Rect viewport, float zoomFactor, int rotation)
	{
		currentViewPort = viewport;
		
		updateViewBound(zoomFactor);
		
		invalidate();
	}
	
	/**
	 * Uses postInvalidate, which Android allows from any thread.
	 */
	@Override
	public void onPostInvalidate(Rect viewport, float zoomFactor, int rotation)
	{
		currentViewPort = viewport;

		updateViewBound(zoomFactor);
		
		postInvalidate();
	}

	// Scale the original bound by the zoom factor and shift it by the current viewport
	private void updateViewBound(float zoomFactor)
	{
		if (originalBound != null)
		{
			// For example, originalBound.left 100 at zoom 1.5 with viewport.left 50 gives
			// (int)(150.5 - 50) = 100. Both callers set currentViewPort first.
			float deltaX = 0 - currentViewPort.left;
			float deltaY = 0 - currentViewPort.top;
			
			viewBound.left = (int) (((originalBound.left * zoomFactor) + 0.5) + deltaX);
			viewBound.top = (int) (((originalBound.top * zoomFactor) + 0.5) + deltaY);
			viewBound.right = (int) (((originalBound.right * zoomFactor) + 0.5) + deltaX);
			viewBound.bottom = (int) (((originalBound.bottom * zoomFactor) + 0.5) + deltaY);
		}
	}
}
