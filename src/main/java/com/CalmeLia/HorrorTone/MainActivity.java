/*
 * Fills a list with tones delivered asynchronously by LoadRingtonThread through the onResultLoad
 * callback, and wires each row's play and settings buttons to a ListviewBtnClickListner that
 * carries that row's raw id and position. When the contact picker returns, onActivityResult stores
 * the file at SettingDialog.filePath as the picked contact's custom ringtone. The adapter must
 * exist before the loader starts, because onResultLoad appends to it.
 */
package com.CalmeLia.HorrorTone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Launcher activity: lists the bundled tones that LoadRingtonThread loads, and takes the contact
 * that SettingDialog's contact picker returns.
 */
public class MainActivity extends Activity implements ResultLoadListner {

	/**
	 * Created in onCreate before the load begins; ArrayAdapter.addAll refreshes the attached
	 * ListView by itself.
	 */
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : getLayoutInflater()
						.inflate(R.layout.list_row, parent, false);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details
						.getTitle());
				// A new listener is built on every getView, so a recycled row's buttons are
				// rebound to the tone now at this position, not the one the row showed before.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started last, once the adapter is attached, so results can be shown as soon as they
		// arrive.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// Appends in array order; an empty call adds nothing.
		adapter.addAll(details);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick gives RESULT_CANCELED, and a missing Intent or URI would leave update
		// nothing to target, so all of these are skipped.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE
				&& resultCode == RESULT_OK && data != null && data.getData() != null) {
			ContentValues values = new ContentValues();
			// SettingDialog.filePath is static and is read when the result arrives, so the stored
			// value is a file URI for whatever path it holds at that moment.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}
