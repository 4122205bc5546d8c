/*
 * Tests the activity's startup update check against a local HTTP server process launched through
 * Start. Each test starts the server on a folder, builds MainActivity, and waits for the
 * background request and the main looper. It then inspects the latest alert dialog, and the server
 * field carries the process on to stopServer.
 */
package com.zalrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Process server;

	@After
	public void stopServer() throws Exception {
		// Waiting for the process to exit frees the fixed port before the next test starts another
		// server.
		server.destroy();
		server.waitFor();
	}

	private MainActivity startWithUpdateServer(String servedFolder) throws Exception {
		server = Start.startUpdateServer(servedFolder);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.awaitUpdateCheck();
		return activity;
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		MainActivity activity = startWithUpdateServer("stubs/www");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.s_download_update), shadowOf(dialog).getMessage().toString());

		// Idling the main looper runs the click's handlers before the started activity is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.updates.example/apps/android/cbm_calculator/cbm_calculator.apk", intent.getDataString());
	}

	@Test
	public void laterClosesTheDialog() throws Exception {
		MainActivity activity = startWithUpdateServer("stubs/www");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog and starts no activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private void serve(String version, String download) throws Exception {
		// Builds a minimal app.xml with the given version and download address in a temporary
		// folder, then serves that folder.
		File xml = new File(folder.getRoot(), "apps/android/cbm_calculator/app.xml");
		xml.getParentFile().mkdirs();
		Files.writeString(xml.toPath(), "<app><version>" + version + "</version><download>" + download + "</download></app>");
		startWithUpdateServer(folder.getRoot().getPath());
	}

	@Test
	public void sameVersionOffersNothing() throws Exception {
		// A served version of 1 brings up no dialog.
		serve("1", "http://www.updates.example/x.apk");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadFromAnotherHostIsNotOffered() throws Exception {
		// A version of 2 is not enough on its own: a download address on another host also
		// suppresses the dialog.
		serve("2", "http://www.elsewhere.example/x.apk");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
