/*
 * Shows a fixed table of contents as a list and, on a tap, leaves the list and moves the reader to
 * the entry's page. arrayTitle and arrayPage are parallel arrays, and the list rows are built in
 * the same order, so a row position indexes arrayPage directly. arrayPage holds zero-based pages,
 * which are displayed one higher. The listener set by setPageChangeListener is posted with a 200
 * ms delay, while onBackPressed runs at once.
 */
package com.lannotix.booklet.y2011;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment for PDF Content list
 */
public class BookmarkFragment extends ListFragment {
    /**
     * Stays null unless setPageChangeListener is called; a tap then only leaves the list.
     */
    private PDFPagesFragment.PageChangeListener pageChangeListener = null;

    private String[] arrayTitle = {
            "Main",
            "Contents",
            "Year of Achievements",
            "Financial & Investor Calendar",
            "Thailand",
            "Airasia Group",
    };

    /**
     * Zero-based page indexes, one per title and in the same order. "Contents" at 2 is listed as
     * page 3.
     */
    private int[] arrayPage = {
            0,
            2,
            5,
            12,
            15,
            19,
    };

    public BookmarkFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Construct list of HashMap
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // Put title and page into HashMap
        for (int n = 0; n < arrayTitle.length; n += 1) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("TITLE", arrayTitle[n]);
            // Converts to the one-based number shown to the user; the adapter then prefixes it
            // with "Page ".
            item.put("PAGE", "" + (arrayPage[n] + 1));

            list.add(item);
        }

        // Construct adapter with content list and binding to Adapter
        BookmarkListAdapter contentAdapter = new BookmarkListAdapter(getActivity(), R.layout.ui_item_listview_row,
                list);
        setListAdapter(contentAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (pageChangeListener != null) {
            final int page = arrayPage[position];
            Handler handler = new Handler();
            // Posting delays the page change, so it runs after the back-stack pop started by
            // onBackPressed below rather than before it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageChange(page);
                }
            }, 200);
        }
        // Pop outside back stack
        getActivity().onBackPressed();
    }

    public void setPageChangeListener(PDFPagesFragment.PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onDestroyView() {
        onDestroy();
    }
}
