/*
 * Shows a PDF in a swipeable pager with a top menu bar, a bottom seek bar drawn as a strip of page
 * thumbnails, and two rotating ad flippers that trade places with those bars on each single tap.
 * onCreate picks the document file, thumbnail prefix and bookmark table from the PDF_ID intent
 * extra, loads the file into the pager and reads its page count. It then waits for the first
 * layout pass to paint the thumbnails, because the seek bar has no size before layout. The pager,
 * seek bar and page label stay in step: swiping moves the seek bar, while releasing the seek bar
 * or picking a bookmark moves the pager.
 */
package com.lannotix.booklet.y2011;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class PDFReaderActivity
	extends Activity
	implements PDFViewPager.OnSingleTapListener, ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener, BookmarkListDialog.OnPageClickListener
{
	/**
	 * Renders the pages; it reports taps to onSingleTap and page changes to onPageSelected.
	 */
	private PDFViewPager pdfViewPager = null;
	
	/**
	 * Progress is the zero-based page index, and the background becomes the thumbnail strip built
	 * in initializeSeekBar.
	 */
	private SeekBar thumbnailListView = null;
	/**
	 * Shows the one-based number of the page under the seek bar thumb.
	 */
	private TextView thumbnailTextView = null;
	/**
	 * Shown and hidden together with thumbnailBar; its visibility is what onSaveInstanceState
	 * stores.
	 */
	private ViewGroup menubar = null;
	private ViewGroup thumbnailBar = null;
	private AdsViewFlipperView adsBottomViewFlipper = null;
	private AdsViewFlipperView adsTopViewFlipper = null;
	
	/**
	 * Taken from the pages provider after loading and used by initializeSeekBar to space one
	 * position per page.
	 */
	private int numberOfPage = 0;
	
	/**
	 * The global layout listener fires on every layout pass, so this flag keeps the thumbnail
	 * painting to the first one.
	 */
	private boolean isSeekbarInitialized = false;
	
	private String pdfFilename = "";
	private String thumbnailPrefix = "";
	
	/**
	 * Built in onCreate for whichever document is open; the bookmark button registers this
	 * activity as its page listener before showing it.
	 */
	private BookmarkListDialog bookmarkDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		final PDFReaderActivity activity = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_pdf_reader_page);
		
		isSeekbarInitialized = false;
        
		menubar = (ViewGroup)findViewById(R.id.menubar);
        thumbnailBar = (ViewGroup)findViewById(R.id.thumbnailbar);
        thumbnailListView = (SeekBar)findViewById(R.id.thumbnailList);
        thumbnailTextView = (TextView)findViewById(R.id.thumbnailText);
        pdfViewPager = (PDFViewPager)findViewById(R.id.viewPDFViewer);
        
        Resources rs = getResources();
        
		adsBottomViewFlipper = (AdsViewFlipperView)findViewById(R.id.adsBottomFlipper);
        adsBottomViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
        adsBottomViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        adsBottomViewFlipper.startFlipping();
        adsBottomViewFlipper.setParameters(
				rs.getString(R.string.ads_bottom_path),
				rs.getIntArray(R.array.ads_size_group_width),
				rs.getIntArray(R.array.ads_size_group_height),
				rs.getStringArray(R.array.ads_bottom_images),
				rs.getStringArray(R.array.ads_bottom_links));
        
        adsTopViewFlipper = (AdsViewFlipperView)findViewById(R.id.adsTopFlipper);
        adsTopViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
        adsTopViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        adsTopViewFlipper.startFlipping();
    	adsTopViewFlipper.setParameters(
    			rs.getString(R.string.ads_top_path),
				rs.getIntArray(R.array.ads_size_group_width),
				rs.getIntArray(R.array.ads_size_group_height),
				rs.getStringArray(R.array.ads_top_images),
				rs.getStringArray(R.array.ads_top_links));

        // A missing extra defaults to 1, the corporate document; any other value selects the
        // finance one.
        int PDFid = getIntent().getIntExtra(SelectionPageActivity.PDF_ID, 1);
        
        if (PDFid == 1)
        {
        	pdfFilename = rs.getString(R.string.corporate_filename);
        	thumbnailPrefix = getResources().getString(R.string.corporate_thumbnail_prefix);
        	bookmarkDialog = new BookmarkListDialog(this, R.style.BookmarkScreen, R.array.corporate_toc_name, R.array.corporate_toc_page, R.string.corporate_thumbnail_prefix);
        }
        else
        {
		 	pdfFilename = rs.getString(R.string.finance_filename);
        	thumbnailPrefix = getResources().getString(R.string.finance_thumbnail_prefix);
        	bookmarkDialog = new BookmarkListDialog(this, R.style.BookmarkScreen, R.array.finance_toc_name, R.array.finance_toc_page, R.string.finance_thumbnail_prefix);
        }
        
        ImageButton homeItem = (ImageButton)findViewById(R.id.homeItem);
        ImageButton bookmarkItem = (ImageButton)findViewById(R.id.bookmarkItem);
        ImageButton helpItem = (ImageButton)findViewById(R.id.helpItem);
        
		homeItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.finish();
			}
		});
		
		bookmarkItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				bookmarkDialog.setOnPageClickListener(activity);
				
				bookmarkDialog.setCancelable(false);
				bookmarkDialog.show();
			}
		});
		
		helpItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(activity, UserManualActivity.class);
				startActivity(i);
			}
		});
		
        pdfViewPager.setOnSingleTapListener(this);
        pdfViewPager.setOnPageChangeListener(this);
        pdfViewPager.setVideo(177, R.raw.soleil);
        pdfViewPager.loadPDFFile(pdfFilename);
        // Read after loadPDFFile; initializeSeekBar divides the usable bar width by this count
        // minus one.
        numberOfPage = pdfViewPager.getPagesProvider().getPageCount();
        
		// On recreation the bars get back the visibility saved in onSaveInstanceState, and a fresh
		// start hides them.
		if (savedInstanceState != null)
		{
			boolean isVisible = savedInstanceState.getBoolean("IS_LAST_AC_VISIBLE", false);
			
			if (isVisible)
			{
				menubar.setVisibility(View.VISIBLE);
				thumbnailBar.setVisibility(View.VISIBLE);
			}
			else
			{
				menubar.setVisibility(View.INVISIBLE);
				thumbnailBar.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			menubar.setVisibility(View.INVISIBLE);
			thumbnailBar.setVisibility(View.INVISIBLE);
		}
		
		thumbnailListView.setOnSeekBarChangeListener(this);
		
		int numberOfPage = pdfViewPager.getAdapter().getCount();
		
		// One seek step per page, so a 40-page document gives progress 0 to 39.
		thumbnailListView.setMax(numberOfPage - 1);
		thumbnailListView.setProgress(0);
		// A transparent progress drawable keeps a filled track from covering the thumbnail
		// background.
		thumbnailListView.setProgressDrawable(getResources().getDrawable(android.R.color.transparent));
		// Width and height are zero until layout, so painting waits for a layout callback.
		thumbnailListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if (isSeekbarInitialized == false)
					initializeSeekBar();
			}
		});

		Log.d("Debugging", "View Created");
	}
	
	/**
	 * Lays the page thumbnails under the seek bar so that each sits where the thumb stops for its
	 * page. The thumb width sets how many full thumbs fit, the remainder becomes equal side
	 * padding, and each page gets segment pixels. For example, with a 480 px bar, a 40 px wide
	 * thumb and 41 pages: numOfThumb 12, padding (480 - 11*40)/2 = 20, net width 440, segment
	 * 11.0, so page i sits at x = 20 + 11i.
	 */
	private void initializeSeekBar()
	{
		final int seekbarWidth = thumbnailListView.getWidth();
		final int seekbarHeight = thumbnailListView.getHeight();
		final int seekthumbHeight = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb).getHeight();
		final int seekthumbWidth = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb).getWidth();
		// Half of how much taller the thumb is than wide; doubled into marginTB as each
		// thumbnail's top and bottom inset. For example, a 40x60 thumb gives 10, so each thumbnail
		// is inset by 20.
		final int marginTopDown = (int) (((seekthumbHeight - seekthumbWidth) / 2.0));
		final int marginLeftRight = (int) ((seekthumbWidth * 2.0) / 43.0);

		// Integer division counts only whole thumbs.
		final int numOfThumb = seekbarWidth / seekthumbWidth;
		// Width of the 'padding' (the whitespace on each side of the seekbar)
		final int padding = (seekbarWidth - (numOfThumb - 1) * seekthumbWidth) / 2;
		final int seekbarNetWidth = seekbarWidth - (padding << 1);
		
		// Width of seekbar for each page
		final float segment = (float)seekbarNetWidth / (numberOfPage - 1);
		
		// The track then runs from the first page position to the last, which matches the x
		// positions computed below.
		thumbnailListView.setPadding(padding, 0, padding, 0);

		// The bitmap spans the whole bar, padding included, so the padded x positions land on the
		// track.
		Bitmap seekbarBackground = Bitmap.createBitmap(seekbarWidth, seekbarHeight, Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(seekbarBackground);
		
	    final int marginTB = marginTopDown << 1;
	    final int marginLR = marginLeftRight << 1;
		
	    // Starts far to the left so that page 0 always passes the overlap test.
	    int prevXStart = -100000;
	    final int yStart = marginTB;
	    final int yEnd = seekbarHeight - marginTB;
	    // With the offset at half the thumb width, the thumb centre lies on the page position.
	    thumbnailListView.setThumbOffset(seekthumbWidth / 2);
	    
	    for (int i = 0; i < numberOfPage; i++)
		{
			// Rounded pixel centre of page i, e.g. page 4 in the example above gives (int)(20 + 44
			// + 0.5) = 64.
			int xStart = (int)(padding + i * segment + 0.5);
			
			// Skip thumbnails that would overlap the previously drawn one
			if ((xStart - prevXStart) > (seekthumbWidth - marginLR))
			{
				// Centred on xStart and narrowed by marginLR on each side; the thumbnail is scaled
				// into it. In the example above, marginLR is 2, so a page is drawn only when it is
				// more than 38 px past the last one: pages 0, 4, 8 and so on, 44 px apart.
				Rect tempRect = new Rect((int)(xStart - (seekthumbWidth * 0.5) + marginLR), yStart, (int)(xStart + (seekthumbWidth * 0.5) - marginLR), yEnd);
				
				// The asset name uses the one-based page number, so index 0 loads
				// thumbnail/<prefix>_1.png.
				Bitmap tempBitmap = Utils.getBitmapFromAsset(this, "thumbnail/" + thumbnailPrefix + "_" + (i + 1) + ".png");
				canvas.drawBitmap(tempBitmap, null, tempRect, null);
				
				prevXStart = xStart;
			}
		}
		thumbnailListView.setBackgroundDrawable(new BitmapDrawable(getResources(), seekbarBackground));
		
		isSeekbarInitialized = true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// onRestoreInstanceState reads the two ad indices, and onCreate reads the visibility flag.
		outState.putInt("CURRENT_TOP_ADS_INDEX", adsTopViewFlipper.getDisplayedChild());
		outState.putInt("CURRENT_BOTTOM_ADS_INDEX", adsBottomViewFlipper.getDisplayedChild());
		outState.putBoolean("IS_LAST_AC_VISIBLE", menubar.getVisibility() == View.VISIBLE);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		final int topIndex = savedInstanceState.getInt("CURRENT_TOP_ADS_INDEX");
		final int bottomIndex = savedInstanceState.getInt("CURRENT_BOTTOM_ADS_INDEX");
		
		// A Handler created here posts to the main thread, so the flippers are changed on the UI
		// thread after the delay.
		Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
			public void run()
			{
				adsTopViewFlipper.setDisplayedChild(topIndex);
				adsBottomViewFlipper.setDisplayedChild(bottomIndex);
			}
		}, 200);
	}
	
	/**
	 * Jumps without smooth scrolling; onPageSelected then moves the seek bar and label.
	 */
	public void setCurrentPage(int page)
	{
		pdfViewPager.setCurrentItem(page, false);
	}
	
	/**
	 * Each call returns a new listener that moves the pager without animation.
	 */
	public PDFPagesFragment.PageChangeListener getPageChangeListener()
	{
		return new PDFPagesFragment.PageChangeListener()
		{
			@Override
			public void onPageChange(int page)
			{
				pdfViewPager.setCurrentItem(page, false);
			}
		};
	}

	@Override
	public void onSingleTap()
	{
		// Visibility flips first and the 300 ms animations start afterwards. Hiding slides the
		// menu bar up and the thumbnail bar down by their own heights while the ads fade in.
		// Showing slides the bars back from those offsets.
		if (menubar.getVisibility() == View.VISIBLE)
		{
			float h1 = menubar.getHeight();
			float h2 = thumbnailBar.getHeight();
			TranslateAnimation translate1 = new TranslateAnimation(0, 0, 0, -h1);
			TranslateAnimation translate2 = new TranslateAnimation(0, 0, 0, h2);
			AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
			
			translate1.setDuration(300);
			translate2.setDuration(300);
			alpha.setDuration(300);
			
			menubar.setVisibility(View.INVISIBLE);
			thumbnailBar.setVisibility(View.INVISIBLE);
			adsBottomViewFlipper.setVisibility(View.VISIBLE);
			adsTopViewFlipper.setVisibility(View.VISIBLE);
			
			menubar.startAnimation(translate1);
			thumbnailBar.startAnimation(translate2);
			adsBottomViewFlipper.startAnimation(alpha);
			adsTopViewFlipper.startAnimation(alpha);
		}
		else
		{
			float h1 = menubar.getHeight();
			float h2 = thumbnailBar.getHeight();
			TranslateAnimation translate1 = new TranslateAnimation(0, 0, -h1, 0);
			TranslateAnimation translate2 = new TranslateAnimation(0, 0, h2, 0);
			AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
			
			translate1.setDuration(300);
			translate2.setDuration(300);
			alpha.setDuration(300);
			
			menubar.setVisibility(View.VISIBLE);
			thumbnailBar.setVisibility(View.VISIBLE);
			adsBottomViewFlipper.setVisibility(View.INVISIBLE);
			adsTopViewFlipper.setVisibility(View.INVISIBLE);
			
			menubar.startAnimation(translate1);
			thumbnailBar.startAnimation(translate2);
			adsBottomViewFlipper.startAnimation(alpha);
			adsTopViewFlipper.startAnimation(alpha);			
		}	
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int page)
	{
		// Setting progress also fires onProgressChanged, which writes the same label.
		thumbnailListView.setProgress(page);
		// One-based, so index 4 shows "5".
		thumbnailTextView.setText("" + (page + 1));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Runs while dragging and on programmatic changes, but only updates the label; the pager
		// moves on release.
		thumbnailTextView.setText("" + (seekBar.getProgress() + 1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
		// The pager jumps only when the finger lifts, to the page the seek bar was left on.
		pdfViewPager.setCurrentItem(seekBar.getProgress(), false);
		thumbnailTextView.setText("" + (seekBar.getProgress() + 1));
	}

	@Override
	public void onPageClick(int page)
	{
		// The bookmark dialog's page value is used directly as the pager index.
		pdfViewPager.setCurrentItem(page, false);
	}
}
