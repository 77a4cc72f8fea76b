/*
 * Shows a list of options for a saved tone file and acts on the one picked: making it the default
 * ringtone, alarm or notification through MediaStore and RingtoneManager, opening a contact
 * picker, or sharing it. The constructor creates the dialog and stores the path. showDialog fills
 * the list from a string array and registers this object as the click listener, and onItemClick
 * runs the chosen action, then dismisses the dialog. filePath is static, so every instance uses
 * the path given to the most recently constructed dialog.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.CalmeLia.HorrorTone.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {

	private Dialog dialog;
	private Activity act;
	private String[] optionArray;
	/**
	 * Request code sent with the contact pick, so the activity's result callback can tell this
	 * result apart from others.
	 */
	public final static int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	public static String filePath;

	public SettingDialog(Activity activity, String filePath) {
		act = activity;
		// Assigning through this still writes the shared static field.
		this.filePath = filePath;
		dialog = new Dialog(activity);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = (ListView) dialog
				.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Positions follow the order of entries in the setting_dialog array: 0 ringtone, 1 alarm,
		// 2 notification, 3 contact picker, 4 share. Reordering the array means changing these
		// cases.
		switch (position) {
		case 0:
			useToneAs(true, false, false);
			break;
		case 1:
			useToneAs(false, false, true);
			break;
		case 2:
			useToneAs(false, true, false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;

		default:
			break;
		}
		dialog.dismiss();
	}

	public void shareRingtone() {
		File file = new File(filePath);
		// The stream extra carries a file-scheme Uri built directly from the path.
		Uri audioUri = Uri.fromFile(file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);
		act.startActivity(Intent.createChooser(share, "Share Via"));

	}

	public void contactRingtone() {

		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("vnd.android.cursor.dir/contact");
		act.startActivityForResult(i, CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	public void useToneAs(boolean isRing, boolean isNotification,
			boolean isAlarm) {

		File toneFile = new File(filePath);
		if (toneFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA,
					toneFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, toneFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			// The inserted row is flagged as ringtone, notification and alarm whatever the
			// arguments are; the arguments only choose which default is set below.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile
					.getAbsolutePath());
			Uri newUri = act.getContentResolver().insert(uri, values);

			try {
				// A failed insert would clear the default, so it is shown as an error.
				if (newUri == null)
					throw new IllegalStateException("Not inserted into " + uri);
				// Only the first true flag is applied, checked in the order ring, notification,
				// alarm. If all three are false, no default changes and the Set toast is still
				// shown.
				if (isRing) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", "" + toneFile.getAbsolutePath());
				} else if (isNotification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path",
							"" + toneFile.getAbsolutePath());
				} else if (isAlarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", "" + toneFile.getAbsolutePath());
				}
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("file path", "" + toneFile.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}
	}
}
