/*
 * Shows the user manual layout; its only behavior is a back button that finishes the activity and
 * returns to the previous screen.
 */
package com.lannotix.booklet.y2011;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class UserManualActivity extends Activity
{

	@Override
    public void onCreate(Bundle savedInstanceState)
	{

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_user_manual);

        ImageButton backItem = (ImageButton)findViewById(R.id.backItem);

        final Activity activity = this;
        backItem.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				activity.finish();
			}
		});
    }
}
