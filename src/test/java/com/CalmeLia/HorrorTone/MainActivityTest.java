/*
 * Drives every user path of the app from the launcher activity under Robolectric, checking the
 * records that the shadows keep of dialogs, toasts, media players, content inserts and updates,
 * and started activities. Each test first calls open, which runs the tone loader to its end. save
 * clicks a row's settings button and waits for the copy to finish, and choose clicks an entry in
 * the dialog that follows it. save must therefore come before choose.
 */
package com.CalmeLia.HorrorTone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job of the app, from the launcher activity, under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These three fields are set by open and read by the tests and helpers that follow it.
	 */
	private MainActivity activity;
	private ListView list;
	private ProgressDialog loading;

	@Test
	public void launcherOpensTheListOfTwentySounds() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.CalmeLia.HorrorTone");
		// Checks that the manifest names MainActivity as the launcher entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		open();
		assertEquals("Loading...", shadowOf(loading).getMessage());
		// The loading dialog was showing during open and must be dismissed once the loader has
		// finished.
		assertFalse(loading.isShowing());
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.tv_title);
			// Row i carries the title "Horror Sound" followed by i + 1, so row 0 reads "Horror
			// Sound 1". Surrounding spaces are trimmed before comparing.
			assertEquals("Horror Sound " + (i + 1), title.getText().toString().trim());
		}
	}

	@Test
	public void playButtonPlaysThatRowsToneThenFreesThePlayer() {
		open();
		// Registers a 1000 ms clip with no preparation delay under the resource URI of ringtone_3,
		// giving the shadow player a source it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ activity.getPackageName() + "/" + R.raw.ringtone_3),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The listener is set before the click, so the player that the click creates is captured.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Row index 2 is the third row, so it plays ringtone_3.
		list.getAdapter().getView(2, null, list).findViewById(R.id.btn_play1).performClick();
		ShadowMediaPlayer played = players.get(0);
		assertEquals(R.raw.ringtone_3, played.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
		// Two seconds is longer than the 1000 ms clip, so playback completes and the release in
		// the completion listener moves the player to END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, played.getState());
	}

	@Test
	public void settingsButtonSavesTheToneThenOffersFiveChoices() throws Exception {
		open();
		// Row index 4 copies ringtone_5.
		Dialog progress = save(4);
		assertFalse(progress.isShowing());
		String shown = ((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString();
		// A finished copy reads, for example, "Downloaded 12KB / 12KB (100%)".
		assertTrue(shown, shown.matches("Downloaded \\d+KB / \\d+KB \\(100%\\)"));
		File saved = new File(SettingDialog.filePath);
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
		assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
		assertArrayEquals(activity.getResources().openRawResource(R.raw.ringtone_5).readAllBytes(),
				Files.readAllBytes(saved.toPath()));
		// The five choices are ringtone, alarm and notification (0 to 2), contact (3) and share
		// (4).
		assertEquals(5, choices().getAdapter().getCount());
	}

	@Test
	public void aCopyThatFailsShowsTheErrorAndNoChoices() {
		open();
		// Storage that is not there: the copy cannot open its file.
		ShadowEnvironment.setExternalStorageDirectory(new File(activity.getCacheDir(), "gone")
				.toPath());
		// With no storage the copy fails, so save stops waiting when the error toast appears.
		Dialog progress = save(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
		// No newer dialog has opened after the progress dialog, so no choices were offered.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertFalse(progress.isShowing());
	}

	@Test
	public void firstThreeChoicesSetRingtoneAlarmAndNotification() {
		open();
		ContentResolver resolver = activity.getContentResolver();
		String[] settings = { Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
				Settings.System.NOTIFICATION_SOUND };
		for (int choice = 0; choice < 3; choice++) {
			save(choice);
			choose(choice);
			List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver)
					.getInsertStatements();
			// Inserts from earlier loop passes stay recorded, so the last entry is the one made by
			// this choice.
			ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
			ContentValues values = insert.getContentValues();
			File saved = new File(SettingDialog.filePath);
			assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals(saved.length(), (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
			assertEquals("audio/mp3", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
			String set = Settings.System.getString(resolver, settings[choice]);
			// The setting holds the inserted row's URI, which is the insert URI plus "/" and the
			// new row id.
			assertTrue(set, set.startsWith(insert.getUri() + "/"));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aSavedFileThatHasGoneChangesNothing() {
		open();
		save(0);
		// The file is deleted between the copy and the choice, so the choice finds nothing to
		// insert.
		new File(SettingDialog.filePath).delete();
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(Settings.System.getString(activity.getContentResolver(),
				Settings.System.RINGTONE));
	}

	@Test
	public void contactChoiceSetsThePickedContactsRingtone() {
		open();
		save(0);
		choose(3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Any contact id works here, because the shadow resolver only records the update.
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		// Delivers the result under the request code of the recorded pick, which is what makes
		// MainActivity.onActivityResult act on it.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(contact));
		List<ShadowContentResolver.UpdateStatement> updates = shadowOf(
				activity.getContentResolver()).getUpdateStatements();
		assertEquals(1, updates.size());
		assertEquals(contact, updates.get(0).getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(), updates.get(0)
				.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareChoiceOffersTheSavedFile() {
		open();
		save(0);
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Starts the launcher activity and lets LoadRingtonThread's work run to its end. */
	private void open() {
		// Background work is collected rather than run, so the loading dialog can be checked while
		// it is still showing.
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// setup runs the activity lifecycle up to resume, and onCreate starts the loader at that
		// point.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Runs the collected background work; idling the main looper then delivers its results to
		// the UI thread.
		for (Runnable work : background) {
			work.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.main_grid_view);
	}

	/** Presses a row's settings button and waits for its copy to end; returns the progress dialog. */
	private Dialog save(int row) {
		// A new toast is detected by comparing identity with this one.
		Toast before = ShadowToast.getLatestToast();
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The ten-second cap stops the wait instead of hanging if neither a dialog nor a toast
		// ever appears.
		long deadline = System.currentTimeMillis() + 10000;
		// The wait ends when a newer dialog replaces the progress dialog (success) or a newer
		// toast appears (error). Yielding lets other threads run, and idling runs any work they
		// post to the main thread.
		while (ShadowDialog.getLatestDialog() == progress && ShadowToast.getLatestToast() == before
				&& System.currentTimeMillis() < deadline) {
			Thread.yield();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return progress;
	}

	private ListView choices() {
		// The choices dialog reuses the main_grid_view id for its own list.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	private void choose(int position) {
		ListView choices = choices();
		// The position is also passed as the item id.
		choices.performItemClick(choices.getAdapter().getView(position, null, choices), position,
				position);
	}
}
