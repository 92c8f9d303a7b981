/*
 * Rewinds the media player to its start once playback completes, so the next start plays from the
 * beginning.
 */
package com.Zxing.myActivity;

import android.media.MediaPlayer;

class SeekToStartListener
        implements MediaPlayer.OnCompletionListener
{

    final CaptureActivity activity;

    SeekToStartListener(CaptureActivity captureactivity)
    {
        activity = captureactivity;
    }

	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
