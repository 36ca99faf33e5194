package com.lannotix.booklet.y2011;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Table Of Content Dialog
 * 
 */
public class BookmarkListDialog extends Dialog implements AdapterView.OnItemClickListener {
	/** Callback listener of click page on content list */
	OnPageClickListener pageClickListener = null;
	
	/** ListView */
	ListView bookmarkListView = null;
	
	/** array string of content name */
	String[] tocNameList = null;
	
	/** array string of content page*/
	int[] tocPageList = null;
	
	/** language prefix for generating thumbnail */
	String prefixName = null;
	

	/**
	 * Constructor 
	 */
	public BookmarkListDialog(Context context, int theme, int tocNameId, int tocPageId, int prefixId) {
		// Loads the name and page arrays and the thumbnail prefix from resources, then fills the
		// list right away.
		super(context, theme);
		
		//set content view to ui_bookmark_dialog
		setContentView(R.layout.ui_bookmark_dialog);
		
		//load string of content name and page list from resource id
		Resources res = context.getResources();
		// Name and page arrays are matched by position. The page array needs at least as many
		// entries as the name array, or the list loop throws.
		this.tocNameList = res.getStringArray(tocNameId);
		// Pages here are one-based. The click handler subtracts 1 and the thumbnail names use them
		// as they are.
		this.tocPageList = res.getIntArray(tocPageId);
		this.prefixName = res.getString(prefixId);

		this.bookmarkListView = (ListView) findViewById(R.id.bookmarkListView);
		
		//set up to listen for back button clicked
		ImageButton backItem = (ImageButton) findViewById(R.id.backItem);

		// Needed because "this" inside the anonymous listener refers to the listener, not the
		// dialog.
		final Dialog dialog = this;
		//On touch back button dismiss the dialog
		backItem.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		//Listen for item click on content list
		this.bookmarkListView.setOnItemClickListener(this);

		//initialize content list adapter
		initializeBookmarkList();
	}

	
	//initialize bookmark list adapter
	private void initializeBookmarkList() {
		//construct array for adapter
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		
		//put values into the item hashmap
		for (int n = 0; n < this.tocNameList.length; n+=1){
			HashMap<String, String> item = new HashMap<String, String>();		
			item.put("TITLE", this.tocNameList[n]);
			item.put("PAGE", ""+this.tocPageList[n]);
			// E.g. prefix "en" and page 5 give "thumbnail/en_5.png". This is the same naming the
			// seek bar thumbnails use.
			item.put("THUMB_PATH", "thumbnail/"+this.prefixName+"_"+this.tocPageList[n]+".png");
			list.add(item);
		}
		
		//pass content list to the adapter
		BookmarkListAdapter contentAdapter = new BookmarkListAdapter(this.getContext(), R.layout.ui_item_listview_row, list);
		this.bookmarkListView.setAdapter(contentAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//notify the listener with the zero-based page of the clicked item
		if(this.pageClickListener != null){
			int page = this.tocPageList[position];
			this.pageClickListener.onPageClick(page - 1);
		}
		// The dialog closes on every item click, whether or not a listener is set.
		this.dismiss(); 
	}
	
	public void setOnPageClickListener(OnPageClickListener listener){
		this.pageClickListener = listener;
	}

	public interface OnPageClickListener{
		void onPageClick(int page);
	}
}
