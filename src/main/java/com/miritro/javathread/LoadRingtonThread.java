/*
 * Builds the fixed catalogue of twenty ringtones and hands them, one at a time, to the activity
 * that created the task, while a Loading dialog is shown. The constructor shows the dialog and
 * casts the activity to ResultLoadListner. doInBackground builds the list off the UI thread and
 * publishes each entry, onProgressUpdate forwards each one to the listener on the UI thread, and
 * onPostExecute closes the dialog. The listener therefore receives the entries in list order,
 * starting with ringtone_1, before the dialog goes away.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.CalmeLia.HorrorTone.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends
		AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * Receives each published entry on the UI thread.
	 */
	private ResultLoadListner resultLoadListner;
	/**
	 * Shown at construction and dismissed only in onPostExecute.
	 */
	private ProgressDialog dialog;

	/**
	 * The activity must implement ResultLoadListner, or the cast throws ClassCastException. The
	 * dialog is shown here, so the task has to be constructed on the UI thread.
	 */
	public LoadRingtonThread(Activity activity) {
		this.resultLoadListner = (ResultLoadListner) activity;

		this.dialog = new ProgressDialog(activity);
		this.dialog.setMessage("Loading...");
		this.dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {

		List<RingtoneDetails> _details = getRingtoneDetails();

		int length = _details.size();
		for (int i = 0; i < length; i++) {
			// Each call publishes a single entry, so onProgressUpdate receives a one-element array
			// per ringtone, twenty calls in all.
			publishProgress(_details.get(i));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// The whole varargs array is passed on, so the listener receives an array, here always of
		// length one.
		this.resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The isShowing check avoids dismissing a dialog that is already closed.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Display titles, paired by number with R.raw.ringtone_N in getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "Horror Sound 1";
	private static final String RINGTONE_TITLE_2 = "Horror Sound 2";
	private static final String RINGTONE_TITLE_3 = "Horror Sound 3 ";
	private static final String RINGTONE_TITLE_4 = "Horror Sound 4";
	private static final String RINGTONE_TITLE_5 = "Horror Sound 5";
	private static final String RINGTONE_TITLE_6 = "Horror Sound 6";
	private static final String RINGTONE_TITLE_7 = "Horror Sound 7";
	private static final String RINGTONE_TITLE_8 = "Horror Sound 8";
	private static final String RINGTONE_TITLE_9 = "Horror Sound 9";
	private static final String RINGTONE_TITLE_10 = "Horror Sound 10";
	private static final String RINGTONE_TITLE_11 = "Horror Sound 11";
	private static final String RINGTONE_TITLE_12 = "Horror Sound 12";
	private static final String RINGTONE_TITLE_13 = "Horror Sound 13";
	private static final String RINGTONE_TITLE_14 = "Horror Sound 14";
	private static final String RINGTONE_TITLE_15 = "Horror Sound 15";
	private static final String RINGTONE_TITLE_16 = "Horror Sound 16";
	private static final String RINGTONE_TITLE_17 = "Horror Sound 17";
	private static final String RINGTONE_TITLE_18 = "Horror Sound 18";
	private static final String RINGTONE_TITLE_19 = "Horror Sound 19";
	private static final String RINGTONE_TITLE_20 = "Horror Sound 20";

	/**
	 * Returns a new ArrayList of twenty entries in fixed order. Index i holds R.raw.ringtone_(i+1)
	 * titled RINGTONE_TITLE_(i+1); for example, index 0 is ringtone_1 with Horror Sound 1. Adding
	 * a tone means adding a raw resource, a title constant and a block here.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

		// Ringtone-1
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		// Each block sets the raw resource id and the title, then appends the entry, so list order
		// is insertion order.
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		// Ringtone-2
		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);

		// Ringtone-3
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);

		// Ringtone-4
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);

		// Ringtone-5
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		// Ringtone-6
		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);

		// Ringtone-7
		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		// Ringtone-8
		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);

		// Ringtone-9
		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);

		// Ringtone-10
		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		// Ringtone-11
		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		// Ringtone-12
		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);

		// Ringtone-13
		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);

		// Ringtone-14
		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);

		// Ringtone-15
		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);

		// Ringtone-16
		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);

		// Ringtone-17
		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);

		// Ringtone-18
		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);

		// Ringtone-19
		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);

		// Ringtone-20
		RingtoneDetails ringtone_20 = new RingtoneDetails();
		// Last entry; the list size, and so the number of published updates, is twenty.
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);

		// A fresh list is built on each call, so a caller can modify it without affecting later
		// calls.
		return details;
	}
}
