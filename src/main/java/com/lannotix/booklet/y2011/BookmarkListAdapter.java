/*
 * Binds each HashMap row to a layout holding a thumbnail, a title and a page text. A recycled row
 * is reused through the Holder stored as its tag. Rows are read by the keys TITLE and PAGE, plus
 * an optional THUMB_PATH that is loaded from assets every time the row is bound.
 */
package com.lannotix.booklet.y2011;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for bookmark list 
 */
public class BookmarkListAdapter extends ArrayAdapter<HashMap<String, String>> {
	Context context;
	int layoutResourceId;
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;

	public BookmarkListAdapter(Context context, int layoutResourceId,
			ArrayList<HashMap<String, String>> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;

		// findViewById runs only when a row is inflated; recycled rows get their cached views from
		// the tag.
		if (row == null) {
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new Holder();
			holder.imageThumbnail = (ImageView) row
					.findViewById(R.id.imageThumbnailView);
			holder.textTitle = (TextView) row
					.findViewById(R.id.textTitleView);
			holder.textPage = (TextView) row
					.findViewById(R.id.textPageView);

			row.setTag(holder);

		} else {
			holder = (Holder) row.getTag();
		}

		HashMap<String, String> item = data.get(position);
		String titleName = item.get("TITLE");
		String page = item.get("PAGE");
		String thumbPath = item.get("THUMB_PATH");
		// Rows without THUMB_PATH, such as those built by BookmarkFragment, skip the asset load
		// entirely.
		Bitmap thumbnail = thumbPath == null ? null : Utils.getBitmapFromAsset(context, thumbPath);
		
		// When there is no bitmap, the image view is left untouched, so a recycled row keeps the
		// thumbnail it showed before.
		if(thumbnail != null){
			holder.imageThumbnail.setImageBitmap(thumbnail);
		}
		holder.textTitle.setText(titleName);
		// PAGE is already a display string, so "3" becomes "Page 3".
		holder.textPage.setText("Page "+ page);

		return row;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	static class Holder {
		ImageView imageThumbnail;
		TextView textTitle;
		TextView textPage;
	}

}
