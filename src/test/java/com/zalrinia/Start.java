package com.zalrinia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, not part of the test run: Robolectric is the Android host here. It starts the
 * update stand-in of stubs/, launches MainActivity as the host does, types the values of -Dvalues
 * (length, width, height, gross weight, quantity) into the fields, prints what the screen shows and
 * saves it to target/screen.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Starts stubs/UpdateServer.java serving the given folder; returns once it listens. */
	static Process startUpdateServer(String folder) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java", folder)
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("Update server")) {
			server.destroy();
			throw new IllegalStateException("update server did not start: " + line);
		}
		return server;
	}

	/** Waits for the update check's background request, then runs what it posted to the screen. */
	static void awaitUpdateCheck() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the values into length, width, height, gross weight and quantity, in that order. */
	static void type(MainActivity activity, String... values) {
		int[] fields = {R.id.edtLength, R.id.edtWidth, R.id.edtHeight, R.id.edtGW, R.id.edtQuantity};
		for (int i = 0; i < values.length && i < fields.length; i++) {
			((EditText) activity.findViewById(fields[i])).setText(values[i]);
		}
	}

	@Test
	public void start() throws Exception {
		Process server = startUpdateServer("stubs/www");
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			type(activity, System.getProperty("values", "").trim().split("\\s+"));
			awaitUpdateCheck();
			int[] shown = {R.id.tvUnit_Length, R.id.tvUnit_Weight, R.id.tvMessageHint, R.id.tvMessageCBM,
					R.id.tvMessageWeights, R.id.tvMessgeOSP, R.id.tvMessageCTN};
			for (int id : shown) {
				TextView view = activity.findViewById(id);
				if (view.isShown()) {
					System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText());
				}
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage() + " ["
						+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to target/screen.png");
		} finally {
			server.destroy();
		}
	}
}
