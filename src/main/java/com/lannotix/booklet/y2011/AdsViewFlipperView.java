/*
 * Fills a ViewFlipper with one ad image per entry of imagesName, each loaded from the app's
 * assets. setParameters stores the asset folder, the size-group widths and heights, the image
 * names and the links. onSizeChanged then clears the children and rebuilds them for the new width,
 * so setParameters has to run before the view is first laid out. The size group whose width is
 * closest to the view's width picks both the asset subfolder and the aspect ratio used for every
 * image. Taps either open a link in a browser or, for one named image, are split between a link
 * and an in-app video.
 */
package com.lannotix.booklet.y2011;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;

class AdsViewFlipperView extends ViewFlipper {

	/**
	 * Asset folder prefix; the chosen group width and a slash are appended to it to form the
	 * folder the images are read from.
	 */
	String filePath;
	/**
	 * Parallel with sizeGroupHeight: entry i is the width of size group i. Both arrays need at
	 * least one entry, because index 0 is read even when the loop finds nothing.
	 */
	int[] sizeGroupWidth;
	int[] sizeGroupHeight;
	/**
	 * Parallel with adsLinks: adsLinks[i] is read for imagesName[i], so adsLinks must be at least
	 * as long.
	 */
	String[] imagesName;
	String[] adsLinks;
	Context ctx;

	public AdsViewFlipperView(Context activity, AttributeSet attrs) {
		super(activity, attrs);
		ctx = activity;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Builds the ads from the measured width, in place of those of an earlier size.
		// setParameters must have run by now, or the arrays are null here.
		removeAllViews();
		initializeViewFlipperAds(w, h);
	}

	public void setParameters(String path, int[] sizeGroupWidth,
			int[] sizeGroupHeight, String[] imagesName, String[] adsLinks) {
		this.filePath = path;
		this.sizeGroupWidth = sizeGroupWidth;
		this.sizeGroupHeight = sizeGroupHeight;
		this.imagesName = imagesName;
		this.adsLinks = adsLinks;
	}

	/**
	 * Picks a size group, computes one height for all images from that group's ratio, and adds one
	 * ImageButton per image name in array order, which is also the flipping order.
	 */
	private void initializeViewFlipperAds(final int width, final int height) {

		// start choosing group from group width
		int diff = Integer.MAX_VALUE;
		int index = 0;
		// Nearest-width search, for example widths {320, 480, 800} with width 500 give diffs 180,
		// 20 and 300, so index is 1. Because the test is strict, a tie keeps the earlier group.
		for (int i = 0; i < sizeGroupWidth.length; i++) {
			if (Math.abs(width - sizeGroupWidth[i]) < diff) {
				diff = Math.abs(width - sizeGroupWidth[i]);
				index = i;
			}
		}
		final String path = filePath + sizeGroupWidth[index] + "/";

		// Scales the group's height by width / groupWidth and rounds to nearest by adding 0.5
		// before the cast: a 480x75 group at width 500 gives 78.125 + 0.5, truncated to 78.
		int newHeight = (int) ((float) sizeGroupHeight[index]
				/ sizeGroupWidth[index] * width + 0.5);
		// A single LayoutParams instance is shared by every button.
		final ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, newHeight);

		try {
			for (int i = 0; i < imagesName.length; i++) {
				final ImageButton adsView = new ImageButton(ctx);
				
				// An IOException on any image ends the loop in the catch below; buttons added
				// before it stay, and the remaining images are never added.
				final InputStream stream = ctx.getAssets().open(path + imagesName[i]);
				final Drawable drawable = Drawable.createFromStream(stream, null);
				stream.close();
				// Effectively final copy of i, because the listeners run after the loop has moved
				// on.
				final int imageIndex = i;

				adsView.setLayoutParams(layout);
				
				adsView.setBackgroundColor(ctx.getResources().getColor(R.color.black));
				adsView.setScaleType(ImageView.ScaleType.FIT_XY);
				adsView.setPadding(0, 0, 0, 0);
				adsView.setImageDrawable(drawable);

				// This one image gets raw touch handling instead of a click listener, so a tap can
				// be split by its x position.
				if (imagesName[i].equals("9.jpg")) {
					adsView.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								// left part opens the link, right part plays the video
								int center = (int) (width / 1.2);
								if (event.getX() < center) {
									if (!Utils.isOnline(ctx)) {
										Toast.makeText(
												ctx,
												"No internet connection",
												Toast.LENGTH_LONG).show();
									} else {
										String url = adsLinks[imageIndex];

										Intent in = new Intent(
												Intent.ACTION_VIEW);
										in.setData(Uri.parse(url));
										ctx.startActivity(in);
									}
								} else {
									Uri path = Uri.parse("android.resource://"
											+ ctx.getPackageName()
											+ "/"
											+ R.raw.airasia);

									Intent i = new Intent(ctx,
											PDFVideoActivity.class);
									i.setData(path);
									ctx.startActivity(i);
								}
							} else if (event.getAction() != MotionEvent.ACTION_DOWN
									&& event.getAction() != MotionEvent.ACTION_MOVE) {
								return false;
							}

							return true;
						}
					});
				} else if (adsLinks[i].startsWith("http")) {
					adsView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Utils.isOnline(ctx)) {
								Toast.makeText(ctx, "No internet connection",
										Toast.LENGTH_LONG).show();
							} else {
								String url = adsLinks[imageIndex];

								Intent in = new Intent(Intent.ACTION_VIEW);
								in.setData(Uri.parse(url));
								ctx.startActivity(in);
							}
						}
					});
				}
				this.addView(adsView);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
