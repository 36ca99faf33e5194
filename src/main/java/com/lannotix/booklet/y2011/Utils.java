/*
 * Opens PDF documents from file, content or packaged-asset URIs and wraps a valid one in a page
 * provider whose extra render cache is sized from the screen and the device's memory.
 * getPageProvider drives the flow: it calls getPDF, then narrows the cache budget with the two
 * memory helpers before building the provider. The other helpers load an asset image and report
 * network state; every member is static and shares only the constants below.
 */
package com.lannotix.booklet.y2011;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import cx.hell.android.lib.pagesview.PagesProvider;
import cx.hell.android.pdfview.PDF;
import cx.hell.android.pdfview.PDFPagesProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	private final static String TAG = "Utils";
	
	/**
	 * Page box selector handed unchanged to every PDF constructor call in getPDF.
	 */
	private static final int PDF_BOX_TYPE = 2;
	
	/**
	 * Returns null when the URI yields no PDF or the PDF is invalid; when it is valid, cxt must be
	 * an Activity because the provider takes one.
	 */
	public static PagesProvider getPageProvider(Context cxt, Uri pdfuri, boolean isGrayMode, boolean isSkipImages, boolean doRenderAhead) {
		PagesProvider pp = null;
		PDF pdf = getPDF(cxt,pdfuri);
	    
		int width = cxt.getResources().getDisplayMetrics().widthPixels;
		int height = cxt.getResources().getDisplayMetrics().heightPixels;
		
	    // Budget is the smallest of a third of the heap limit and two full-screen ARGB bitmaps;
	    // for example, on a 1280x800 screen 2*1280*1280*4 = 13,107,200 bytes, which wins over a 64
	    // MB heap's third of 22,369,621.
	    int extraCache = Math.min((int)Runtime.getRuntime().maxMemory() / 3, 2 * (Math.max(width, height) * Math.max(width, height) * 4));
	    // Further capped at 80% of the system's free memory and then at half the per-app memory
	    // class.
	    extraCache = Math.min((int)(Utils.getCurrentAvailableMemory(cxt) * 0.8), extraCache);
	    extraCache = Math.min((int)(Utils.getAvailableHeapMemory(cxt) * 0.5), extraCache);
	    // keep some memory free for the rest of the viewer
	    extraCache -= 2526972;
	    if (pdf == null) {
	    	
	    } else {
	    	if (pdf.isValid()) {
	    		PDFPagesProvider vpp = new PDFPagesProvider((Activity) cxt, pdf, isGrayMode, isSkipImages, doRenderAhead);
	    		vpp.setExtraCache(extraCache);
				pp = vpp;
	        } else {
	        	Log.v(TAG, "Invalid PDF");
	        	if (pdf.isInvalidPassword()) {
	        		Log.e(TAG, "This file needs a password");
	        	} else {
	        		Log.e(TAG, "Invalid PDF file");
	        	}
	        	pp = null;
	        }
	    }
	    return pp;
	}
	
	public static long getCurrentAvailableMemory(Context cxt) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}
	
	public static long getAvailableHeapMemory(Context cxt) {
		ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		// The memory class is in megabytes, so 32 becomes 33,554,432 bytes; the product is formed
		// in int before widening to long.
		return activityManager.getMemoryClass() * 1024 * 1024;
	}

	public static PDF getPDF(Context cxt, Uri uri){
		String filename = uri.getPath();
		PDF pdf = null;

		// Scheme chooses the opener, and any scheme other than file, content or fileasset throws.
		if (uri.getScheme().equals("file")) {
			// it's file, so simply open it
			pdf = new PDF(new File(filename), PDF_BOX_TYPE);
		} else if (uri.getScheme().equals("content")) {
			ContentResolver resolver = cxt.getContentResolver();
			ParcelFileDescriptor fd;
			try {
				fd = resolver.openFileDescriptor(uri, "r");
			} catch (FileNotFoundException e) {
				// A missing content target surfaces as an unchecked exception rather than a null
				// result.
				throw new RuntimeException(e);
			}
			pdf = new PDF(fd.getFileDescriptor(), PDF_BOX_TYPE, 0, 0);
			// The PDF has read the whole document by now, so the descriptor is closed here.
			try {
				fd.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		} else if (uri.getScheme().equals("fileasset")) {
			AssetFileDescriptor afd;
			try {
				afd = cxt.getAssets().openFd(uri.getPath().substring(1));

		        Log.d(TAG, uri.getPath());
		        Log.d(TAG, uri.getPath().substring(1));
		        Log.d(TAG, Long.toString(afd.getLength()));
		        Log.d(TAG, Long.toString(afd.getStartOffset()));

		        // Asset data sits inside the package file, so its start offset and length tell the
		        // PDF where the document lies in that descriptor.
		        pdf = new PDF(afd.getFileDescriptor(), PDF_BOX_TYPE, afd.getStartOffset(), afd.getLength());		            
		        afd.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
				// Asset read failures yield null, which getPageProvider turns into a null
				// provider.
				return null;
				
			}
		} else {
			throw new RuntimeException("don't know how to get filename from " + uri);
		}
		
		return pdf;
	}

	public static Bitmap getBitmapFromAsset(Context context, String strName) 
	{ 
	    AssetManager assetManager = context.getAssets(); 

	    Bitmap bitmap = null; 

	    try { 
	        InputStream istr = assetManager.open(strName); 
	        // Also null when the stream opens but the data cannot be decoded as an image.
	        bitmap = BitmapFactory.decodeStream(istr); 
	        istr.close();
	    } catch (IOException e) { 
	        // unreadable asset: return null
	    } 

	    return bitmap; 
	} 
	
	public static boolean isOnline(Context cxt) {
        ConnectivityManager cm =
            (ConnectivityManager)cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts a connection that is still being set up as online; no active network means false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
