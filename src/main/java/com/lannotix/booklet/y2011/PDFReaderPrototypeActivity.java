/*
 * Hosts a PDFPagesFragment in the main_fragment container, creating it for the corporate file when
 * PDF_ID is 1 or missing and for the financial file otherwise.
 */
package com.lannotix.booklet.y2011;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class PDFReaderPrototypeActivity 
	extends FragmentActivity
{
	private final String PDF_PAGE_FRAGMENT = "PDF_PAGE_FRAGMENT";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_layout_pdf_reader);

        int PDFid = getIntent().getIntExtra(SelectionPageActivity.PDF_ID, 1);
        
        // On recreation the fragment manager brings back the fragment under PDF_PAGE_FRAGMENT, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
        	PDFPagesFragment pagesFragment;
        	if (PDFid == 1)
        		pagesFragment = new PDFPagesFragment("corp", "ARCorporate2011.pdf.mp3");
    		else
    			pagesFragment = new PDFPagesFragment("fin", "ARFinancial2011.pdf.mp3");
    		
        	FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            
            // Add the fragment to the 'main_fragment' container
            ft.add(R.id.main_fragment, pagesFragment, PDF_PAGE_FRAGMENT);
            ft.commit();
        }
	}
}
