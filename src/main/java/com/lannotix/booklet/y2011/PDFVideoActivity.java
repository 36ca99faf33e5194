/*
 * Plays the video whose URI arrives as the intent data, with standard media controls. Playback
 * starts at once, and the activity closes itself when playback completes.
 */
package com.lannotix.booklet.y2011;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PDFVideoActivity 
	extends Activity
{
	private Uri path;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_pdf_video);

		final PDFVideoActivity activity = this;
		
		// PDFVideoButtonView sets this URI through Intent.setData.
		path = getIntent().getData();
		
		VideoView myVideoView = (VideoView)findViewById(R.id.myvideoview);
		
		myVideoView.setVideoURI(path);
	    myVideoView.setMediaController(new MediaController(this));
	    myVideoView.requestFocus();
	    myVideoView.start();
	    
	    // Close the activity when the video finished playing
	    myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				activity.finish();
			}
	    });
	}
}
