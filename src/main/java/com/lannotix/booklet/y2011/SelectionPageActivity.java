/*
 * Menu screen with two image buttons, each opening PDFReaderActivity for one booklet, and a back
 * button that closes the screen.
 */
package com.lannotix.booklet.y2011;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class SelectionPageActivity extends Activity
{
	/**
	 * Intent extra key under which the chosen booklet number, 1 or 2, is passed to
	 * PDFReaderActivity.
	 */
	public static final String PDF_ID = "PDF_ID";

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_selection_page);

        ImageButton btnSelection1 = (ImageButton)findViewById(R.id.btnSelection1);
        ImageButton btnSelection2 = (ImageButton)findViewById(R.id.btnSelection2);
        Button btnBack = (Button)findViewById(R.id.btnBack);

        // Captured so the anonymous listeners can use the activity as the Intent context and
        // finish it.
        final Activity activity = this;
        btnSelection1.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(activity, PDFReaderActivity.class);
				i.putExtra(PDF_ID, 1);
				SelectionPageActivity.this.startActivity(i);
			}
		});

        btnSelection2.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, PDFReaderActivity.class);
				i.putExtra(PDF_ID, 2);
				SelectionPageActivity.this.startActivity(i);
			}
		});

        btnBack.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				activity.finish();
			}
		});
    }
}
