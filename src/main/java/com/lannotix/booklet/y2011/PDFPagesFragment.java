/*
 * Hosts the PDF reader: a PDFViewPager for the pages, two ad flippers, and a menu bar and
 * thumbnail seek bar that are shown or hidden together by a single tap. The file name and
 * thumbnail prefix come from the two-argument constructor and are saved and restored through the
 * instance state, along with whether the bars were visible. Page changes flow both ways: selecting
 * a page in the pager moves the seek bar and the page label, and releasing the seek bar moves the
 * pager. The seek bar's background is a strip of page thumbnails painted once per view, on the
 * first layout pass, because it needs the bar's measured size.
 */
package com.lannotix.booklet.y2011;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;
import android.widget.TextView;

public class PDFPagesFragment extends Fragment implements PDFViewPager.OnSingleTapListener,
		ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {

	private PDFViewPager pdfViewPager = null;
	private SeekBar thumbnailListView = null;
	private TextView thumbnailTextView = null;
	private ViewGroup menubar = null;
	private ViewGroup thumbnailBar = null;

	/**
	 * Page count read from the provider after loading; it sets how far apart the thumbnails are
	 * placed.
	 */
	private int numberOfPage = 0;
	/**
	 * Reset for every new view, since each view needs its own background painted.
	 */
	private boolean isSeekbarInitialized = false;

	private String pdfFilename = "";
	/**
	 * Asset names for thumbnails are built as thumbnail/<prefix>_<n>.png with a one-based n.
	 */
	private String thumbnailPrefix = "";

	public PDFPagesFragment() {
		// Required empty public constructor: recreation restores the document from saved state
	}

	public PDFPagesFragment(String thumbnailPrefix, String filename) {
		super();
		this.pdfFilename = filename;
		this.thumbnailPrefix = thumbnailPrefix;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated fragment reads these back; a fresh one keeps the values passed to its
		// constructor.
		if (savedInstanceState != null) {
			this.pdfFilename = savedInstanceState.getString("PDF_FILENAME");
			this.thumbnailPrefix = savedInstanceState.getString("THUMBNAIL_PREFIX");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.ui_pdf_reader_page,
				container, false);

		this.isSeekbarInitialized = false;

		this.menubar = (ViewGroup) v.findViewById(R.id.menubar);
		this.thumbnailBar = (ViewGroup) v.findViewById(R.id.thumbnailbar);
		this.thumbnailListView = (SeekBar) v.findViewById(R.id.thumbnailList);
		this.thumbnailTextView = (TextView) v.findViewById(R.id.thumbnailText);

		this.pdfViewPager = (PDFViewPager) v.findViewById(R.id.viewPDFViewer);
		this.pdfViewPager.setOnSingleTapListener(this);
		this.pdfViewPager.setOnPageChangeListener(this);

		// The file has to be loaded before the page count below is read from the provider.
		this.pdfViewPager.loadPDFFile(this.pdfFilename);

		this.numberOfPage = this.pdfViewPager.getPagesProvider().getPageCount();

		final AdsViewFlipperView adsViewFlipper = (AdsViewFlipperView) v
				.findViewById(R.id.adsBottomFlipper);
		adsViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_up_in));
		adsViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				getActivity(), R.anim.push_up_out));
		adsViewFlipper.startFlipping();
		final Resources rs = getResources();
		// The flippers build their images only in onSizeChanged, so both get their parameters
		// here, before layout. They share the size groups but use different folders, images and
		// links. Only the bottom flipper is given animations and started.
		adsViewFlipper.setParameters(rs.getString(R.string.ads_bottom_path),
				rs.getIntArray(R.array.ads_size_group_width), rs.getIntArray(R.array.ads_size_group_height),
				rs.getStringArray(R.array.ads_bottom_images), rs.getStringArray(R.array.ads_bottom_links));
		((AdsViewFlipperView) v.findViewById(R.id.adsTopFlipper)).setParameters(rs.getString(R.string.ads_top_path),
				rs.getIntArray(R.array.ads_size_group_width), rs.getIntArray(R.array.ads_size_group_height),
				rs.getStringArray(R.array.ads_top_images), rs.getStringArray(R.array.ads_top_links));

		// The table of contents takes the place of the reader on the back stack; an entry's tap
		// comes back here and moves the pager to its page.
		v.findViewById(R.id.bookmarkItem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				final BookmarkFragment bookmarkFragment = new BookmarkFragment();
				// The listener writes to this fragment's pdfViewPager field when it is called, so
				// it reaches whichever pager the field holds at that moment.
				bookmarkFragment.setPageChangeListener(getPageChangeListener());
				getFragmentManager().beginTransaction().replace(R.id.main_fragment, bookmarkFragment)
						.addToBackStack(null).commit();
			}
		});

		// Restores the bars' visibility; a fresh start keeps them hidden until the first single
		// tap.
		if (savedInstanceState != null) {
			final boolean isVisible = savedInstanceState.getBoolean(
					"IS_LAST_AC_VISIBLE", false);
			if (isVisible) {
				this.menubar.setVisibility(View.VISIBLE);
				this.thumbnailBar.setVisibility(View.VISIBLE);
			} else {
				this.menubar.setVisibility(View.INVISIBLE);
				this.thumbnailBar.setVisibility(View.INVISIBLE);
			}
		} else {
			this.menubar.setVisibility(View.INVISIBLE);
			this.thumbnailBar.setVisibility(View.INVISIBLE);
		}

		this.thumbnailListView.setOnSeekBarChangeListener(this);
		// With the maximum at count - 1, the progress equals the zero-based page index.
		this.thumbnailListView.setMax(this.pdfViewPager.getAdapter()
				.getCount() - 1);
		this.thumbnailListView.setProgress(0);
		// A transparent progress drawable leaves the thumbnail background visible along the whole
		// track.
		this.thumbnailListView.setProgressDrawable(getResources().getDrawable(
				android.R.color.transparent));

		// This listener stays registered, and the flag limits it to one call of initializeSeekBar
		// per view, made once the bar has a size.
		this.thumbnailListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!PDFPagesFragment.this.isSeekbarInitialized) {
							initializeSeekBar();
						}
					}
				});

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("PDF_FILENAME", this.pdfFilename);
		outState.putString("THUMBNAIL_PREFIX", this.thumbnailPrefix);
		// No menu bar while restored on the back stack without a view.
		outState.putBoolean("IS_LAST_AC_VISIBLE", this.menubar != null
				&& this.menubar.getVisibility() == View.VISIBLE);
	}

	/**
	 * Example: width 480, thumb 48 and 20 pages give marginTopDown 2, numOfThumb 10, padding 24,
	 * net width 432 and segment about 22.7. Page 0 is drawn at x 24; page 1 at 47 is skipped (23
	 * px is not more than 44); page 2 at 69 is drawn. So roughly every second thumbnail appears.
	 */
	private void initializeSeekBar() {
		// create background
		final int seekbarWidth = this.thumbnailListView.getWidth();
		final int seekbarHeight = this.thumbnailListView.getHeight();

		final int seekthumbSize = BitmapFactory.decodeResource(
				getResources(), R.drawable.seek_thumb).getWidth();
		// Scales the margin with the thumb: 2 px for every 48 px of thumb width.
		final int marginTopDown = (int) (2.0 * seekthumbSize / 48.0);

		// count the padding
		final int numOfThumb = seekbarWidth / seekthumbSize;
		// The result always lies between half a thumb and one thumb, so a thumbnail centred at
		// either end fits inside the bar.
		final int padding = (seekbarWidth - (numOfThumb - 1)
				* seekthumbSize) / 2;
		final int seekbarNetWidth = seekbarWidth - (padding << 1);
		final float segment = (float) seekbarNetWidth
				/ (this.numberOfPage - 1);

		// Padding the track by the same amount makes progress k line up with the x position where
		// page k's thumbnail is drawn.
		this.thumbnailListView.setPadding(padding, 0, padding, 0);

		final Bitmap seekbarBackground = Bitmap.createBitmap(seekbarWidth,
				seekbarHeight, Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(seekbarBackground);

		int xStart, yStart, yEnd;
		yStart = marginTopDown << 1;
		yEnd = seekbarHeight - (marginTopDown << 1);
		// Far-left sentinel, so the first page always passes the spacing test.
		int prevXStart = -100000;
		Bitmap tempBitmap;
		Rect tempRect;

		this.thumbnailListView.setThumbOffset(seekthumbSize / 2);

		for (int i = 0; i < this.numberOfPage; i++) {
			xStart = (int) (padding + i * segment + 0.5);
			// A thumbnail is drawn only if it sits more than its drawn width from the last one
			// drawn, which keeps them from overlapping.
			if (xStart - prevXStart > seekthumbSize - (marginTopDown << 1)) {

				tempRect = new Rect((int) (xStart - seekthumbSize * 0.5 + (marginTopDown << 1)),
						yStart, (int) (xStart + seekthumbSize * 0.5 -  (marginTopDown << 1)), yEnd);
				// Page numbers in asset names are one-based, hence i + 1.
				tempBitmap = Utils.getBitmapFromAsset(getActivity(),
						"thumbnail/" + this.thumbnailPrefix + "_"
								+ (i + 1) + ".png");

				canvas.drawBitmap(tempBitmap, null, tempRect, null);
				prevXStart = xStart;
			}
		}

		this.thumbnailListView.setBackgroundDrawable(new BitmapDrawable(
				getResources(), seekbarBackground));
		this.isSeekbarInitialized = true;
	}

	/**
	 * Jumps without smooth scrolling; it needs onCreateView to have set pdfViewPager.
	 */
	public void setCurrentPage(int page) {
		this.pdfViewPager.setCurrentItem(page, false);
	}
	
	public PageChangeListener getPageChangeListener(){
		return new PageChangeListener() {
			
			@Override
			public void onPageChange(int page) {
				pdfViewPager.setCurrentItem(page, false);
			}
		};
	}

	@Override
	public void onSingleTap() {
		// Visibility is switched before each animation starts, so the bars keep their new state
		// after the 300 ms slide ends. The menu bar moves by its own height upward and the
		// thumbnail bar downward.
		if (this.menubar.getVisibility() == View.VISIBLE) {
			final float h1 = this.menubar.getHeight();
			final float h2 = this.thumbnailBar.getHeight();
			final TranslateAnimation translate1 = new TranslateAnimation(0, 0,
					0, -h1);
			final TranslateAnimation translate2 = new TranslateAnimation(0, 0,
					0, h2);

			translate1.setDuration(300);
			translate2.setDuration(300);

			this.menubar.setVisibility(View.INVISIBLE);
			this.thumbnailBar.setVisibility(View.INVISIBLE);

			this.menubar.startAnimation(translate1);
			this.thumbnailBar.startAnimation(translate2);

		} else {
			final float h1 = this.menubar.getHeight();
			final float h2 = this.thumbnailBar.getHeight();
			final TranslateAnimation translate1 = new TranslateAnimation(0, 0,
					-h1, 0);
			final TranslateAnimation translate2 = new TranslateAnimation(0, 0,
					h2, 0);

			translate1.setDuration(300);
			translate2.setDuration(300);

			this.menubar.setVisibility(View.VISIBLE);
			this.thumbnailBar.setVisibility(View.VISIBLE);

			this.menubar.startAnimation(translate1);
			this.thumbnailBar.startAnimation(translate2);

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// setProgress also fires onProgressChanged, which sets the same label.
		this.thumbnailListView.setProgress(position);
		this.thumbnailTextView.setText(position + 1 + "");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs during a drag and on programmatic changes, so the label follows the finger while
		// the pager moves only on release.
		this.thumbnailTextView.setText(seekBar.getProgress() + 1 + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.pdfViewPager.setCurrentItem(seekBar.getProgress(), false);
		this.thumbnailTextView.setText(seekBar.getProgress() + 1 + "");
	}
	
	/**
	 * Receives zero-based page indexes, such as those taken from BookmarkFragment's arrayPage.
	 */
	public interface PageChangeListener{
		void onPageChange(int page);
	}

}
