package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.CalmeLia.HorrorTone.R;

/**
 * Handles the play and settings buttons of one list row. url holds a raw resource id.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	int position;
	Activity activity;
	int url;// raw resource id
	private RingtonePlayer player;

	public ListviewBtnClickListner(int mediaUrl, int position,
			Activity activity) {

		this.position = position;
		this.activity = activity;
		url = mediaUrl;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_play1:
			player = new RingtonePlayer(url,activity);
			player.startPlaying();

			break;
		case R.id.btn_setting1:
			FileDownloader fileDownloader = new FileDownloader(activity,url);
			fileDownloader.startDownload();
			
			break;

		default:
			break;
		}

	}
}
