/*
 * Reacts to a row's buttons by view id: play starts a fresh RingtonePlayer for the row's raw
 * resource, settings copies that resource to a file through FileDownloader, and any other id does
 * nothing.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.CalmeLia.HorrorTone.R;

/**
 * Handles the play and settings buttons of one list row.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	int position;
	Activity activity;
	int rawId;
	private RingtonePlayer player;

	public ListviewBtnClickListner(int rawId, int position,
			Activity activity) {

		this.position = position;
		this.activity = activity;
		this.rawId = rawId;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_play1:
			// Each play click creates a new player, and the field keeps only the latest one.
			player = new RingtonePlayer(rawId,activity);
			player.startPlaying();

			break;
		case R.id.btn_setting1:
			FileDownloader fileDownloader = new FileDownloader(activity,rawId);
			fileDownloader.startDownload();
			
			break;

		default:
			break;
		}

	}
}
