/*
 * Tests MainActivity only through its views under Robolectric. start builds the activity, taps the
 * splash and keeps layout1, and every other view is then found by tag in it: 1–81 for cells in row
 * order, 101–109 for digit keys, and word tags for the other buttons. type, grid and background
 * let each test state a puzzle or a result as an 81-character string. The tests cover the moving
 * cursor, clearing, solving by logic and by guessing, error toasts, reset, new with its ad, and
 * the about dialog.
 */
package com.evmerel.sudokusolver2lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Each puzzle is written row by row with '.' for empty; each solved string is the grid
	 * expected after solve, and it keeps every given.
	 */
	static final String EASY = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
	static final String EASY_SOLVED = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";
	static final String HARD = "8..........36......7..9.2...5...7.......457.....1...3...1....68..85...1..9....4..";
	static final String HARD_SOLVED = "812753649943682175675491283154237896369845721287169534521974368438526917796318452";
	/**
	 * Background colour of the active cell; the tests expect inactive cells to be white.
	 */
	static final int ACTIVE = Color.rgb(165, 195, 255);

	MainActivity activity;
	RelativeLayout layout1;

	/**
	 * Must run before key; running it again replaces both activity and layout1, which lets one
	 * test play two puzzles.
	 */
	void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.buttonSplash).performClick();
		layout1 = activity.findViewById(R.id.layout1);
	}

	View key(String tag) {
		return layout1.findViewWithTag(tag);
	}

	/** Taps the digit keys in turn, a dot tapping CLEAR. */
	void type(String keys) {
		for (char c : keys.toCharArray())
			key(c == '.' ? "clear" : String.valueOf(100 + c - '0')).performClick();
	}

	String grid() {
		StringBuilder grid = new StringBuilder();
		for (int tag = 1; tag <= 81; tag++) {
			// A cast failure here means the tag does not name a cell.
			int value = ((CellView) key(String.valueOf(tag))).value;
			grid.append(value == 0 ? '.' : (char) ('0' + value));
		}
		return grid.toString();
	}

	int background(String tag) {
		// Works only while backgrounds are ColorDrawables.
		return ((ColorDrawable) key(tag).getBackground()).getColor();
	}

	void assertKeysEnabled(boolean enabled) {
		for (int tag = 1; tag <= 81; tag++)
			assertEquals(enabled, key(String.valueOf(tag)).isEnabled());
		for (int tag = 101; tag <= 109; tag++)
			assertEquals(enabled, key(String.valueOf(tag)).isEnabled());
		assertEquals(enabled, key("clear").isEnabled());
		assertEquals(enabled, key("solve").isEnabled());
		// Reset is expected to be the opposite of every other key: enabled only once solve has
		// locked the grid.
		assertEquals(!enabled, key("reset").isEnabled());
	}

	@Test
	public void launchShowsSplashAndItsTapDrawsGridAndKeypad() throws PackageManager.NameNotFoundException {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Runs posted main-looper work before the splash and ad are checked.
		shadowOf(Looper.getMainLooper()).idle();
		View splash = activity.findViewById(R.id.buttonSplash);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertTrue(activity.mInterstitialAd.isLoaded());
		// Held in portrait, so turning the phone does not restart the activity and drop the puzzle.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);

		splash.performClick();
		layout1 = activity.findViewById(R.id.layout1);
		assertEquals(View.INVISIBLE, splash.getVisibility());
		for (int tag = 1; tag <= 81; tag++)
			assertTrue(key(String.valueOf(tag)) instanceof CellView);
		for (int tag = 101; tag <= 109; tag++)
			assertTrue(key(String.valueOf(tag)) instanceof MyButton);
		for (String tag : new String[] {"clear", "reset", "solve", "about"})
			assertNotNull(tag, key(tag));
		// After the splash tap, cell 1 is the active cell.
		assertEquals(ACTIVE, background("1"));
		assertFalse(key("reset").isEnabled());
	}

	@Test
	public void tappedCellBecomesActive() {
		start();
		key("40").performClick();
		assertEquals(ACTIVE, background("40"));
		assertEquals(Color.WHITE, background("1"));
		type("7");
		assertEquals(7, ((CellView) key("40")).value);
	}

	@Test
	public void digitFillsActiveCellAndCursorWrapsFrom81To1() {
		start();
		type("3");
		assertEquals(3, ((CellView) key("1")).value);
		// Typing a digit moves the cursor to the next cell.
		assertEquals(ACTIVE, background("2"));
		key("81").performClick();
		type("5");
		assertEquals(5, ((CellView) key("81")).value);
		// Typing in cell 81 wraps the cursor to cell 1.
		assertEquals(ACTIVE, background("1"));
		assertEquals(Color.WHITE, background("81"));
	}

	@Test
	public void row5StampShowsHiddenMessage() {
		start();
		key("37").performClick();
		// Tag 37 is row 5, column 1 (4 × 9 + 1); eight digits fill columns 1–8 and no toast
		// appears until the ninth.
		type("11124825");
		assertNull(ShadowToast.getTextOfLatestToast());
		type("5");
		assertEquals("\"Mira\" MY LOVE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearEmptiesActiveCellAndMovesOn() {
		start();
		type("48");
		key("1").performClick();
		type(".");
		// "48" fills cells 1 and 2; CLEAR on cell 1 leaves ".8" and moves on.
		assertEquals(".8", grid().substring(0, 2));
		assertEquals(ACTIVE, background("2"));
	}

	@Test
	public void solveFillsEasyPuzzleByLogicAndLocksKeys() {
		start();
		type(EASY);
		key("solve").performClick();
		assertEquals(EASY_SOLVED, grid());
		assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
		// A null first step means no guess was recorded, so logic alone solved it.
		assertNull(activity.m_Steps[1]);
		// Typed givens are marked original and solver-filled cells are not; cell 3 is empty in
		// EASY.
		assertTrue(((CellView) key("1")).isOriginal);
		assertFalse(((CellView) key("3")).isOriginal);
		assertKeysEnabled(false);
	}

	@Test
	public void solveFillsHardPuzzleThroughGuesses() {
		start();
		type(HARD);
		key("solve").performClick();
		assertEquals(HARD_SOLVED, grid());
		assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
		// A recorded first step shows that at least one guess was needed.
		assertNotNull(activity.m_Steps[1]);
	}

	@Test
	public void solveReportsRepeatedDigitAndUnsolvablePuzzle() {
		start();
		// Index 0 and index 10 both hold 5, that is cells (1,1) and (2,2), which share sub table
		// 1; solve stays enabled after the error.
		type("5.........5");
		key("solve").performClick();
		assertEquals("Repeated numbers in sub table 1", ShadowToast.getTextOfLatestToast());
		assertTrue(key("solve").isEnabled());

		start();
		// Putting 8 and 6 in the first two cells breaks HARD; after failing, the grid shows only
		// what was typed and the cursor is back on cell 1.
		String unsolvable = "86" + HARD.substring(2);
		type(unsolvable);
		key("solve").performClick();
		assertEquals("Wrong puzzle!", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.m_Steps[1]);
		assertEquals(unsolvable, grid());
		assertEquals(ACTIVE, background("1"));
	}

	@Test
	public void resetTakesBackSolverDigitsAndKeepsGivens() {
		start();
		type(EASY);
		key("solve").performClick();
		key("reset").performClick();
		assertEquals(EASY, grid());
		assertKeysEnabled(true);
	}

	@Test
	public void newEmptiesGridAndShowsLoadedAd() {
		start();
		type(EASY);
		key("solve").performClick();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is captured to catch the line the interstitial prints when shown; finally
		// restores it even if the click throws.
		System.setOut(new PrintStream(out, true));
		try {
			activity.buttonNew.performClick();
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("shown and closed"));
		// show clears the loaded flag, so finding it loaded again means a new ad was requested
		// after the close.
		assertTrue(activity.mInterstitialAd.isLoaded());
		assertEquals(".".repeat(81), grid());
		assertEquals(ACTIVE, background("1"));
		assertKeysEnabled(true);
	}

	@Test
	public void aboutDialogOffersRemoveAdsAndOk() {
		start();
		key("about").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sudoku Solver free v2.0", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Sudoku Solver free v2.0 for Android"));
		// The positive button is the remove-ads choice, and it starts a market view intent.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.evmerel.sudokusolver2", started.getDataString());

		key("about").performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is OK, which only dismisses the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
