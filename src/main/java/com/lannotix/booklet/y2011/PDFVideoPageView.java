package com.lannotix.booklet.y2011;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cx.hell.android.lib.pagesview.PagesProvider;

/**
 * One page view with a video hotspot layered over it, both inflated from ui_view_page.
 */
public class PDFVideoPageView extends FrameLayout
{
	private PDFPagesView pagesView;
	private PDFVideoButtonView videoButtonView;
	
	// Inflates the page layout and hooks the video button to the pages view
	public PDFVideoPageView(Context context)
	{
		super(context);
		// Attaching to this layout makes the inflated views its children, so the lookups below
		// find them.
		LayoutInflater.from(context).inflate(R.layout.ui_view_page, this, true);
		
		pagesView = (PDFPagesView) findViewById(R.id.PDFPagesView);
		
		videoButtonView = (PDFVideoButtonView) findViewById(R.id.PDFVideoButtonView);
		addInvalidateListener(videoButtonView);
	}
    
	// Assign the PagesProvider for this view wrapper
	public void setPagesProvider(PagesProvider pagesProvider)
	{
		pagesView.setPagesProvider(pagesProvider);
	}
	
	public void scrollToPage(int page)
	{
		pagesView.scrollToPage(page, true);
	}
	
	// Register an invalidate listener on the PDFPagesView
	public void addInvalidateListener(PDFPagesView.InvalidateListener listener)
	{
		pagesView.addInvalidateListener(listener);
	}
	
	/**
	 * Takes position and size in unzoomed page coordinates and stores them as edges; x 10 with w
	 * 50 spans 10 to 60.
	 */
	public void setPlayButtonBound(int x, int y, int w, int h)
	{
		videoButtonView.setOriginalViewBound(x, y, x + w, y + h);
	}
	
	public void setVideoPath(Uri path)
	{
		videoButtonView.setVideoPath(path);
	}
}
