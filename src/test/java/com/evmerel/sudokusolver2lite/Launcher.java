/*
 * Drives MainActivity from a script of words: run splits the "taps" property on whitespace, turns
 * each word into a view, and sends every press through tap. Because tap idles the main looper
 * after each press, dialogs and toasts are in place before the next word is read. After the last
 * word, printScreen reads the editBox grid, the latest toast, any dialog still showing and any
 * started intent, then draws the decor view into a PNG. openDialog is used both by the word loop
 * and by printScreen, so each of them sees only a dialog that is still on screen.
 */
package com.evmerel.sudokusolver2lite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host would: MainActivity under Robolectric, a tap on the splash, then the
 * taps that the system property "taps" names. It prints what the screen then shows and writes it
 * to target/screen.png. Run it with: mvn -q test -Dtest=Launcher -Dtaps="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * Set once in run and read again by printScreen.
	 */
	MainActivity activity;

	@Test
	public void run() throws IOException {
		activity = Robolectric.setupActivity(MainActivity.class);
		tap(activity.findViewById(R.id.buttonSplash));
		// With no property, the default "" splits into one empty word, which the last branch
		// skips, so only the splash is tapped.
		for (String word : System.getProperty("taps", "").trim().split("\\s+")) {
			// A run of digits and dots presses keypad keys in order; for example "5.3" taps key 5,
			// then CLEAR, then key 3, with buttonNum indexed by the digit's own value.
			if (word.matches("[1-9.]+")) {
				for (char key : word.toCharArray())
					tap(key == '.' ? activity.buttonClear : activity.buttonNum[key - '0']);
			} else if (word.matches("cell([1-9]|[1-7][0-9]|8[01])")) {
				tap(activity.findViewById(R.id.layout1).findViewWithTag(word.substring(4)));
			} else if (word.equals("clear")) {
				tap(activity.buttonClear);
			} else if (word.equals("new")) {
				tap(activity.buttonNew);
			} else if (word.equals("reset")) {
				tap(activity.buttonReset);
			} else if (word.equals("solve")) {
				tap(activity.buttonSolve);
			} else if (word.equals("about")) {
				tap(activity.buttonAbout);
			} else if ((word.equals("ok") || word.equals("remove-ads")) && openDialog() != null) {
				tap(openDialog().getButton(word.equals("ok") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE));
			} else if (!word.isEmpty()) {
				fail("unknown tap word (or no dialog open for it): " + word);
			}
		}
		printScreen();
	}

	/** A tap reaches a control only while it is enabled, as on a touch screen. */
	void tap(View view) {
		// A disabled view ignores the click, but the looper is still idled.
		if (view.isEnabled())
			view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog openDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null both when no dialog was ever built and when the latest one is dismissed.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	void printScreen() throws IOException {
		StringBuilder screen = new StringBuilder();
		// editBox is read 1-based, rows 1–9 by columns 1–9, with '.' standing for 0.
		for (int row = 1; row <= 9; row++) {
			for (int col = 1; col <= 9; col++) {
				int value = activity.editBox[row][col].value;
				screen.append(value == 0 ? "." : String.valueOf(value));
			}
			screen.append('\n');
		}
		// If no toast appeared, this prints "toast: null".
		screen.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		if (openDialog() != null) {
			screen.append("dialog: ").append(shadowOf(openDialog()).getTitle()).append('\n')
					.append(shadowOf(openDialog()).getMessage()).append('\n');
		}
		// getNextStartedActivity takes the intent off the queue, so at most one started activity
		// is reported.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			screen.append("started: ").append(started.getAction()).append(' ').append(started.getData()).append('\n');
		System.out.print(screen);

		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if target/
		// does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
