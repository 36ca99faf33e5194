/*
 * Shows a PDF as horizontally swiped pages, each a PDFVideoPageView built by the inner adapter
 * from one shared PagesProvider. loadPDFFile must run first: it creates the provider, sets the
 * page count and attaches the adapter. setVideo should be called before it so that the chosen page
 * is built with its video. Touches pass through onInterceptTouchEvent, which records the pointer
 * count and feeds a GestureDetector whose single-tap callback notifies the listener; it lets the
 * pager take a swipe only when paging is enabled and the current page allows it. Page views redraw
 * the pager through the invalidate callbacks.
 */
package com.lannotix.booklet.y2011;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cx.hell.android.lib.pagesview.PagesProvider;

public class PDFViewPager extends ViewPager implements PDFPagesView.InvalidateListener, GestureDetector.OnGestureListener
{
    private PagesProvider pageProvider = null;
    private PDFPageAdapter pageAdapter = null;
    private GestureDetector gestureDetector = null;
    private Context cxt;
    private boolean enabled;
    private OnSingleTapListener onSingleTapListener = null;
    /**
     * Pointer count of the latest down or pointer-down event. A one-finger touch sets it to 1, and
     * a two-finger pinch sets it to 2, which suppresses the single-tap callback.
     */
    private int zoomMode = 0;
    /**
     * Page index that gets a video, or -1 for none; videoId is the resource id used to build that
     * page's video URI.
     */
    private int videoPage = -1;
    private int videoId = -1;

    private class PDFPageAdapter extends PagerAdapter {
        /**
         * Set from the provider's page count before the adapter is attached, so it stays 0 until a
         * PDF loads.
         */
        private int numberOfPages = 0;
        private PDFPagesView.InvalidateListener invalidateListener = null;

        public PDFPageAdapter(PDFPagesView.InvalidateListener invalidateListener) {
            this.invalidateListener = invalidateListener;
        }

        @Override
        public int getCount() {
            return numberOfPages;
        }

        public void setCount(int count) {
            this.numberOfPages = count;
        }

        @Override
        public Object instantiateItem(View view, int position)
        {
            PDFVideoPageView pagesView = new PDFVideoPageView(cxt);
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            pagesView.setLayoutParams(layout);
            pagesView.setPagesProvider(pageProvider);
            pagesView.scrollToPage(position);
            pagesView.setTag("" + position);

            if (position == videoPage)
            {
                // Fixed play-button bound, passed through as given; only the video page gets it
                // and the video URI.
                pagesView.setPlayButtonBound(366, 716, 407, 58);
                Uri path = Uri.parse("android.resource://" + cxt.getPackageName() + "/" + videoId);
                pagesView.setVideoPath(path);
            }

            pagesView.addInvalidateListener(invalidateListener);
            ((ViewPager)view).addView(pagesView, 0);

            return pagesView;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager)view).removeView((PDFVideoPageView) object);
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View view) {
        }
    }

    public PDFViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        cxt = context;
        this.enabled = true;

        pageAdapter = new PDFPageAdapter(this);

        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // rebuilt on every swipe.
        this.setOffscreenPageLimit(5);
        this.setPageMargin(5);

        gestureDetector = new GestureDetector(context, this);
    }

    public boolean loadPDFFile(String pdfFileName)
    {
        boolean ret = false;
        // The file name is placed under the fileasset scheme and passed to Utils.getPageProvider.
        // If the provider is null, the method returns false and no adapter is attached.
        String uriToLoad = "fileasset:///" + pdfFileName;
        this.pageProvider = Utils.getPageProvider(cxt, Uri.parse(uriToLoad), false, false, true);

        if (this.pageProvider != null)
        {
            pageAdapter.setCount(pageProvider.getPageCount());
            this.setAdapter(pageAdapter);
            ret = true;
        }

        return ret;
    }

    public void setVideo(int page, int videoId)
    {
        this.videoPage = page;
        this.videoId = videoId;
    }

    public PagesProvider getPagesProvider()
    {
        return this.pageProvider;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // With paging disabled the pager consumes no touches, leaving them to the page views.
        return enabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int eventCode = ev.getAction() & MotionEvent.ACTION_MASK;
        if (eventCode == MotionEvent.ACTION_DOWN || eventCode == MotionEvent.ACTION_POINTER_DOWN)
        {
            zoomMode = ev.getPointerCount();
        }

        // Finds the current page by the position tag set in instantiateItem; if no view carries
        // that tag, interception stays allowed.
        PDFVideoPageView vpv = (PDFVideoPageView)this.findViewWithTag("" + this.getCurrentItem());
        boolean isTouchInterceptEnable = true;

        if (vpv != null)
        {
            PDFPagesView currentPagesView = (PDFPagesView)vpv.findViewById(R.id.PDFPagesView);
            isTouchInterceptEnable = currentPagesView.isTouchInterceptEnable();
        }

        // The pager takes the event for swiping only when paging is enabled, the gesture detector
        // did not report it handled, and the current page allows interception. Otherwise the event
        // goes on to the page view.
        return (enabled && !gestureDetector.onTouchEvent(ev) && isTouchInterceptEnable) ? super.onInterceptTouchEvent(ev) : false;
	}

    public void setPagingEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener)
    {
        this.onSingleTapListener = onSingleTapListener;
    }

    /*
     * Interface that contains methods that will be called when
     * there is a single tap on the PDF page. Use this when the
     * page is on single zoom mode.
     */
    public static interface OnSingleTapListener
    {
        public void onSingleTap();
    }

    @Override
    public void onInvalidate(Rect visiblePageCoordinates, float scaleFactor, int orientation)
    {
        this.invalidate();
    }

    @Override
    public void onPostInvalidate(Rect visiblePageCoordinates, float scaleFactor, int orientation)
    {
        // postInvalidate lets a page view request a redraw from a non-UI thread, whereas
        // onInvalidate calls invalidate directly.
        this.postInvalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Fires only when the touch used one finger, as recorded in zoomMode.
        if (onSingleTapListener != null && zoomMode == 1)
        {
            onSingleTapListener.onSingleTap();
        }

        // Returning false leaves the tap unconsumed by the detector.
        return false;
    }
}
