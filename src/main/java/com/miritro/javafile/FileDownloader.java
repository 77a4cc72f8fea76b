/*
 * Copies a raw audio resource into a new .mp3 file at the root of external storage while a
 * non-cancelable progress dialog shows the bytes copied, then opens a SettingDialog on the saved
 * file. startDownload builds the dialog on the calling thread, then runs downloadFile on a new
 * thread, which posts each widget update through runOnUiThread. showProgress stores the dialog,
 * progress bar and text view in fields that downloadFile reads later, so it must run first.
 * downloadedSize starts at zero and is never reset, so one instance covers one copy.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CalmeLia.HorrorTone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {

	String localStoreFilePath;
	String downloadedFileName;

	TextView cur_val;
	Dialog dialog;
	int downloadedSize = 0;
	int totalSize = 0;
	ProgressBar pb;
	Activity context;
	int dwnload_file_id;

	public FileDownloader(Activity context, int file_id) {
		this.context = context;
		this.dwnload_file_id = file_id;
	}

	public void startDownload() {

		showProgress(dwnload_file_id);

		new Thread(new Runnable() {
			public void run() {
				downloadFile();
			}
		}).start();
	}

	void downloadFile() {

		File SDCardRoot = Environment.getExternalStorageDirectory();

		// elapsedRealtime makes each name differ between calls, so a repeated save creates a new
		// file instead of overwriting an earlier one.
		downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
		File downloadFile = new File(SDCardRoot, downloadedFileName);
		localStoreFilePath = downloadFile.getAbsolutePath();

		try (FileOutputStream fileOutput = new FileOutputStream(downloadFile);
				InputStream inputStream = context.getResources().openRawResource(
						dwnload_file_id);
				AssetFileDescriptor sampleFD = context.getResources()
						.openRawResourceFd(dwnload_file_id)) {
			// The length comes from the resource's file descriptor, cast to int, and serves as
			// both the progress bar maximum and the percentage divisor.
			totalSize = (int) sampleFD.getLength();
			context.runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				context.runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// Example: 51200 of 102400 bytes copied gives 50.0, shown as Downloaded
						// 50KB / 100KB (50%); the KB figures use integer division, so they round
						// down.
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize / 1024
								+ "KB / " + totalSize / 1024 + "KB (" + (int) per
								+ "%)");
					}
				});
			}
			fileOutput.close();

			// This runs only after the read loop ends, so the settings dialog opens once the whole
			// file is written.
			context.runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
					new SettingDialog(context, localStoreFilePath).showDialog();
				}
			});

		} catch (Exception e) {
			// Dialog.dismiss may be called from any thread.
			dialog.dismiss();
			// showError posts the toast to the UI thread.
			showError("Error : Please check your internet connection " + e);
		}
	}

	void showError(final String err) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	void showProgress(int file_id) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);
		TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
		tv1.setText("Downloading... ");
		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(context.getResources().getDrawable(
				R.drawable.green_progress));
	}
}
