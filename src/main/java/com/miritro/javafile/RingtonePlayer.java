package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one bundled raw tone, and frees the player when it has played.
 */
public class RingtonePlayer {

	private int rawId;
	private Activity activity;

	public RingtonePlayer(int rawId, Activity activity) {
		this.rawId = rawId;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, rawId);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}
}
