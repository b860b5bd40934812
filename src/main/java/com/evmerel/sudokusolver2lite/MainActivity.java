/*
 * Runs a Sudoku entry and solving screen: a splash button, once tapped, lays out an 81-cell grid
 * and a keypad sized from the root layout, and the keypad writes digits into the highlighted cell.
 * Solve copies the grid into a model of cells, rows, columns and sub tables and checks the givens
 * for duplicates. It then loops over deduction techniques, falling back to guess-and-backtrack
 * snapshots, and writes each change back to the cell views through DisplayCellContents. The views,
 * the active-cell tag curTag and the m_ model arrays are shared by all handlers. Cell lookups by
 * tag work only after drawGrid has assigned the tags. An interstitial ad is loaded at startup,
 * reloaded after each close and shown on New.
 */
package com.evmerel.sudokusolver2lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Board arrays here are indexed from 1 to 9 with slot 0 left unused, so row, column, digit and sub
 * table numbers index them directly.
 */
public class MainActivity extends Activity {

	/**
	 * Minimum height in pixels kept free below the grid for the keypad; drawGrid shrinks the grid
	 * and drawKeypad grows the button area to honour it.
	 */
	final int MIN_BUTTONS_AREA_HEIGHT = 100;	
	/**
	 * Cell views indexed [row][col], each 1 to 9; drawGrid tags each one with its row-major
	 * position so handlers can find it with findViewWithTag.
	 */
	CellView editBox[][] = new CellView[10][10];
	/**
	 * Tag number (1 to 81) of the highlighted cell that the keypad writes into; row-major, so 10
	 * is row 2, column 1.
	 */
	int curTag = 1;
	/**
	 * Digit buttons indexed by the digit they enter; slot 0 stays null.
	 */
	MyButton buttonNum[] = new MyButton[10];
	MyButton buttonClear, buttonNew, buttonReset, buttonSolve, buttonAbout;
	boolean newRun = true;
	
	/**
	 * Loaded in onCreate, reloaded after each close by its listener, shown only from
	 * onButtonNewClick.
	 */
	InterstitialAd mInterstitialAd;
	
	/**
	 * Filled by TestRepeatedNumbers and read by DisplayErrorMsg: repeatedItem is 0 for a row, 1
	 * for a column, 2 for a sub table, and repeatedNum is that unit's 1-based number.
	 */
	public class RepeatedNumErrorParams {
	    int repeatedItem;
	    int repeatedNum;
	}
	
	/**
	 * Only creates the views here; positioning waits for the splash tap because it needs the
	 * measured size of layout1.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		final Button btnSplashScreen = (Button) findViewById(R.id.buttonSplash);
		btnSplashScreen.setBackgroundColor(Color.WHITE);
		
		// Each cell object is made once but not yet added to any layout; drawGrid adds it.
		for (int row = 1; row <= 9; row++){
			for (int col = 1; col <= 9; col++) {
				if (editBox[row][col] == null) {
					editBox[row][col] = new CellView(this);
				}
			}
		}
		for (int num = 1; num <= 9; num++) {
			if (buttonNum[num] == null) {
				buttonNum[num] = new MyButton(this);
			}
		}
		if (buttonClear == null) {
			buttonClear = new MyButton(this);
		}
		if (buttonNew == null) {
			buttonNew = new MyButton(this);
		}
		if (buttonReset == null) {
			buttonReset = new MyButton(this);
		}
		if (buttonSolve == null) {
			buttonSolve = new MyButton(this);
		}
		if (buttonAbout == null) {
			buttonAbout = new MyButton(this);
		}
		
		//start intersitial ad
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
				// Requesting a new ad as soon as one closes keeps one loading for the next showAd
				// call.
				mInterstitialAd.setAdListener(new AdListener() {
				  @Override
				  public void onAdClosed() {
				   requestNewInterstitial();
				     
				    }
				});
				
				// First load at startup so an ad may be ready by the first New press.
				requestNewInterstitial();
				
	}
	
	/**
	 * Builds an ad request that also marks a test device, then starts an asynchronous load;
	 * isLoaded turns true only once it has arrived.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		    .build();

		mInterstitialAd.loadAd(adRequest);
		}
	
	/**
	 * Does nothing if no ad has finished loading, so pressing New never waits on the network.
	 */
	public void showAd() {
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();
		}

	/**
	 * Hides the splash button and builds the board; by the time the user taps, layout1 has been
	 * measured, so the width and height used by drawGrid and drawKeypad are real.
	 */
	public void onSplashClick(View view) {
		
		view.setVisibility(View.INVISIBLE);
		drawGrid();
		drawKeypad();		
	}

	/**
	 * Places the 81 cells as a square grid across the top of layout1, sized so at least
	 * MIN_BUTTONS_AREA_HEIGHT pixels remain beneath it, then overlays a DrawView sized to the same
	 * width.
	 */
	public void drawGrid() {
		RelativeLayout.LayoutParams editBoxLP[][] = new RelativeLayout.LayoutParams[10][10];

		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
		
		int area_width = layout1.getWidth();
        int area_height = layout1.getHeight();
		// Vertical room left under a full-width grid. For a 480x700 layout the gap is 220 and the
		// grid stays 480 wide.
		int gap = area_height - area_width;
		// For a 480x540 layout the gap is 60, so the grid shrinks by 40 to 440 pixels and each
		// cell is 440 / 9 = 48 pixels.
		if (gap < MIN_BUTTONS_AREA_HEIGHT)
			area_width -= (MIN_BUTTONS_AREA_HEIGHT - gap); 
			
		int width = area_width / 9;		

		for (int row = 1; row <= 9; row++) {
			for (int col = 1; col <= 9; col++) {				
				// Row-major tag from 1 to 81, for example row 2, column 3 gives 12; the tag is the
				// only way the click handlers find a cell.
				editBox[row][col].setTag(String.valueOf((row - 1) * 9 + col));
				editBox[row][col].setBackgroundColor(Color.WHITE);
				editBox[row][col].calcDim(area_width);
				editBoxLP[row][col] = new RelativeLayout.LayoutParams(width,width);

				// Position is computed from the whole grid width rather than cell width times
				// index, spreading the rounding loss; with 440, column 9 starts at 8 * 440 / 9 =
				// 391.
				editBoxLP[row][col].leftMargin = (col - 1)*area_width/9;
				editBoxLP[row][col].topMargin = (row - 1)*area_width/9;

				editBox[row][col].setLayoutParams(editBoxLP[row][col]);
				editBox[row][col].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onEditBoxClick(v);
					}
				});
				layout1.addView(editBox[row][col]);
			}
		}

		//mark first cell as the active cell
		editBox[(curTag - 1) / 9 + 1][curTag % 9].setBackgroundColor(Color.rgb(165,195,255));

		// Added after all cells so it is drawn on top of them.
		DrawView drawView = new DrawView(this, area_width);						

		layout1.addView(drawView);
	}


	/**
	 * Moves the highlight: the old active cell, found by the curTag tag, is whitened and the
	 * tapped cell becomes active.
	 */
	public void onEditBoxClick(View v) {
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		CellView activeBox = (CellView) layout1.findViewWithTag(String.valueOf(curTag));
		activeBox.setBackgroundColor(Color.WHITE);

		v.setBackgroundColor(Color.rgb(165,195,255));
		// The tag was stored as a String, so it is parsed back into the 1 to 81 number.
		curTag = Integer.parseInt(String.valueOf(v.getTag()));
	}

	/**
	 * Lays out the keypad under the grid: digits 1 to 9 in a 3x3 block, CLEAR, NEW and RESET on a
	 * fourth row, and SOLVE and ABOUT in a fourth column, all sized from layout1.
	 */
	public void drawKeypad() {
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		RelativeLayout.LayoutParams buttonNumLP[] = new RelativeLayout.LayoutParams[10];

		int area_width = layout1.getWidth();
        int area_height = layout1.getHeight();
		// Button area is whatever lies below a square of the layout width, but never below the
		// minimum. For 480x540 it is 100, so the keypad starts at 540 - 100 = 440, where the
		// shrunk grid ends.
		int buttons_space = area_height - area_width;
		if (buttons_space < MIN_BUTTONS_AREA_HEIGHT)
			buttons_space = MIN_BUTTONS_AREA_HEIGHT;
		
		// Four button widths plus gaps fit across the width; for 480 each button is 106 wide and,
		// with a 100-pixel area, 20 high.
		int width = (int) (area_width/ 4.5);
		int height = buttons_space / 5;
			
		for (int row = 1; row <= 3; row++) {
			for (int col = 1; col <= 3; col++) {
				int i = (row - 1)*3 + col;
				// Tag is digit plus 100, for example "105" for 5, keeping it clear of the 1 to 81
				// cell tags that share layout1.
				buttonNum[i].setTag(String.valueOf((i + 100)));
				buttonNum[i].setText(String.valueOf(i));				
				buttonNum[i].prepareText(area_width);

				buttonNumLP[i] = new RelativeLayout.LayoutParams(width,height);

				// A gap of one tenth of a width before each column: with width 106, columns start
				// at 10, 126 and 242.
				buttonNumLP[i].leftMargin = (width / 10)*col + width * (col - 1);
				// Rows are spaced by one fifth of the height, offset by the top of the button
				// area.
				buttonNumLP[i].topMargin = (height / 5)*row + height * (row - 1) + (area_height - buttons_space);

				buttonNum[i].setLayoutParams(buttonNumLP[i]);
				buttonNum[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onButtonNumberClick(v);
					}
				});
				layout1.addView(buttonNum[i]);
			}
		}

		// Text tags let onButtonNewClick, onButtonResetClick and onButtonSolveClick find these
		// buttons by lookup.
		buttonClear.setTag("clear");
		buttonClear.setText("CLEAR");
		buttonClear.prepareText(area_width);

		RelativeLayout.LayoutParams btnClearLP = new RelativeLayout.LayoutParams(width,height);
		btnClearLP.leftMargin = width / 10;
		btnClearLP.topMargin = (height / 5)*4 + height * 3 + (area_height - buttons_space);
		buttonClear.setLayoutParams(btnClearLP);
		buttonClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClearClick();
			}
		});
		layout1.addView(buttonClear);
		
		// NEW gets no tag; no handler looks it up to toggle it.
		buttonNew.setText("NEW");
		buttonNew.prepareText(area_width);
		
		RelativeLayout.LayoutParams btnNewLP = new RelativeLayout.LayoutParams(width,height);
		btnNewLP.leftMargin = 2*(width / 10) + width;
		btnNewLP.topMargin = (height / 5)*4 + height * 3 + (area_height - buttons_space);
		buttonNew.setLayoutParams(btnNewLP);
		buttonNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonNewClick();
			}
		});
		layout1.addView(buttonNew);
		
		buttonReset.setTag("reset");		
		buttonReset.setText("RESET");
		buttonReset.prepareText(area_width);
		
		RelativeLayout.LayoutParams btnResetLP = new RelativeLayout.LayoutParams(width,height);
		btnResetLP.leftMargin = 3*(width / 10)+2*width;
		btnResetLP.topMargin = (height / 5)*4 + height * 3 + (area_height - buttons_space);
		buttonReset.setLayoutParams(btnResetLP);
		buttonReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonResetClick();
			}
		});
		layout1.addView(buttonReset);
		// Reset starts disabled; only a successful solve enables it.
		buttonReset.setEnabled(false);
		
		buttonSolve.setTag("solve");
		buttonSolve.setText("SOLVE");
		buttonSolve.prepareText(area_width);
		
		RelativeLayout.LayoutParams btnSolveLP = new RelativeLayout.LayoutParams(width,height);
		// Fourth column: with width 106 it starts at 4 * 10 + 318 = 358.
		btnSolveLP.leftMargin = 4*(width / 10)+3*width;
		btnSolveLP.topMargin = height + (area_height - buttons_space);
		buttonSolve.setLayoutParams(btnSolveLP);
		buttonSolve.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonSolveClick();
			}
		});
		layout1.addView(buttonSolve);

		buttonAbout.setTag("about");
		buttonAbout.setText("ABOUT");
		buttonAbout.prepareText(area_width);
		
		RelativeLayout.LayoutParams btnAboutLP = new RelativeLayout.LayoutParams(width,height);
		btnAboutLP.leftMargin = 4*(width / 10)+3*width;
		btnAboutLP.topMargin = height*3 + (area_height - buttons_space);
		buttonAbout.setLayoutParams(btnAboutLP);
		buttonAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonAboutClick();
			}
		});
		layout1.addView(buttonAbout);

	}

	/**
	 * Writes the pressed digit (tag minus 100) into the active cell and advances the highlight to
	 * the next cell in row-major order.
	 */
	public void onButtonNumberClick(View v) {
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		CellView activeBox = (CellView) layout1.findViewWithTag(String.valueOf(curTag));
		activeBox.setText(Integer.parseInt(String.valueOf(v.getTag())) - 100);
		activeBox.setBackgroundColor(Color.WHITE);

		// Wraps from the last cell, 81, back to 1.
		curTag += 1;
		if (curTag > 81)
			curTag = 1;
		CellView newActiveBox = (CellView) layout1.findViewWithTag(String.valueOf(curTag));
		newActiveBox.setBackgroundColor(Color.rgb(165, 195, 255));

		// a fixed sequence in the middle row shows a hidden message
		int stamp[] = {1,1,1,2,4,8,2,5,5};
		// Tags 37 to 45 are the nine cells of row 5, since (5 - 1) * 9 + 1 = 37; stampOK stays
		// true only if every value matches the stamp array.
		boolean stampOK = true;
		for (int i = 0; i < 9; i++) {
			CellView box = (CellView) layout1.findViewWithTag(String.valueOf(i + 37));
			if (stamp[i] != box.value)
				stampOK = false;
		}
		
		if (stampOK)
			Toast.makeText(getBaseContext(), "\"" + "Mira" + "\" " + "MY LOVE", Toast.LENGTH_LONG).show();
	}

	/**
	 * Blanks the active cell by passing 0 and advances the highlight the same way digit entry
	 * does.
	 */
	public void onButtonClearClick() {
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		CellView activeBox = (CellView) layout1.findViewWithTag(String.valueOf(curTag));
		activeBox.setText(0);
		activeBox.setBackgroundColor(Color.WHITE);

		curTag += 1;
		if (curTag > 81)
			curTag = 1;
		CellView newActiveBox = (CellView) layout1.findViewWithTag(String.valueOf(curTag));
		newActiveBox.setBackgroundColor(Color.rgb(165, 195, 255));
	}
	
	/**
	 * Empties the whole board, marks every cell as original input, moves the highlight to cell 1
	 * and restores the button states used for entry.
	 */
	public void onButtonNewClick() {
				
		for (int row = 1; row <= 9; row++) {
			for (int col = 1; col <= 9; col++) {	
				editBox[row][col].setBackgroundColor(Color.WHITE);
				editBox[row][col].setText(0);
				editBox[row][col].isOriginal = true;
				editBox[row][col].setEnabled(true);
			}
		}
		
		curTag = 1;
		editBox[1][1].setBackgroundColor(Color.rgb(165,195,255));
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		MyButton buttonSolve = (MyButton) layout1.findViewWithTag("solve");
		buttonSolve.setEnabled(true);
		
		MyButton clearBtn = (MyButton) layout1.findViewWithTag("clear");
		clearBtn.setEnabled(true);

		MyButton resetBtn = (MyButton) layout1.findViewWithTag("reset");
		resetBtn.setEnabled(false);

		// Digit buttons carry tags "101" to "109".
		for (int i = 101; i <= 109; i++) {
			MyButton numBtn = (MyButton) layout1.findViewWithTag(String.valueOf(i));
			numBtn.setEnabled(true);
		}
		
		// Shows an interstitial only if one has loaded.
		showAd();
	}
	
	/**
	 * Returns to the entered puzzle after a solve by blanking every cell the solver filled and
	 * keeping the givens, then re-enables entry.
	 */
	public void onButtonResetClick() {
		for (int row = 1; row <= 9; row++) {
			for (int col = 1; col <= 9; col++) {
				
				editBox[row][col].setEnabled(true);

				// m_Cells stays null until the first solve, so in that case every cell is blanked.
				if (m_Cells[row][col] != null) {
					if (!m_Cells[row][col].IsOriginal()) {
						editBox[row][col].isOriginal = true;
						editBox[row][col].setText(0);
					}
				}
				else {
					editBox[row][col].isOriginal = true;
					editBox[row][col].setText(0);
				}
			}
		}

		// Converts curTag back to row and column, for example 10 gives row 2, column 1.
		editBox[(curTag - 1) / 9 + 1][(curTag - 1) % 9 + 1].setBackgroundColor(Color.rgb(165,195,255));
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);

		MyButton buttonSolve = (MyButton) layout1.findViewWithTag("solve");
		buttonSolve.setEnabled(true);
		
		MyButton clearBtn = (MyButton) layout1.findViewWithTag("clear");
		clearBtn.setEnabled(true);

		MyButton resetBtn = (MyButton) layout1.findViewWithTag("reset");
		resetBtn.setEnabled(false);

		for (int i = 101; i <= 109; i++) {
			MyButton numBtn = (MyButton) layout1.findViewWithTag(String.valueOf(i));
			numBtn.setEnabled(true);
		}
	}
	

	/**
	 * Solver model, [row][col], rebuilt from the grid on each Solve.
	 */
	SudokuCell[][] m_Cells = new SudokuCell[10][10];
	Row[] m_Rows = new Row[10];
	Col[] m_Cols = new Col[10];
	SubTable[] m_SubTables = new SubTable[10];
	/**
	 * Stack of guess snapshots; m_stepNum indexes the top, and step numbers start at 1, leaving
	 * slot 0 unused.
	 */
	TrialAndErrorStep[] m_Steps = new TrialAndErrorStep[82];
	/**
	 * Count of unsolved cells; every step that fills a cell lowers it, and a count of 0 ends the
	 * search in TrialAndError.
	 */
	int m_numOfEmptyCells;
	/**
	 * Set by TrialAndError when backtracking runs out of options; it is reset at the start of each
	 * TrialAndError call.
	 */
	boolean wrongPuzzle;
	/**
	 * Depth of the guess stack; 0 means no guess has been made.
	 */
	int m_stepNum;

	/**
	 * Builds the model from the grid, rejects duplicate givens, then runs deductions until nothing
	 * applies, and on success locks the board and enables only Reset.
	 */
	public void onButtonSolveClick() {

		RepeatedNumErrorParams repNumErrParams = new RepeatedNumErrorParams();

		m_numOfEmptyCells = 81;
		m_stepNum = 0;

		for (int row = 1; row <= 9; row++) {
			for (int col = 1; col <= 9; col++) {
				// A cell's value is 0 when empty, so each filled cell lowers the empty count from
				// 81.
				m_Cells[row][col] = new SudokuCell(row, col, editBox[row][col].value);
				if (editBox[row][col].value > 0)
					m_numOfEmptyCells -= 1;
				DisplayCellContents(m_Cells[row][col]);
			}
		}

		//fill Rows array
		InitializeRows();

		//fill Cols array
		InitializeCols();

		//fill SubTables array
		InitializeSubTables();

		// Givens are checked before solving; a duplicate shows DisplayErrorMsg and nothing is
		// solved.
		if (TestRepeatedNumbers(repNumErrParams)) {
			// Each pass first applies naked singles to exhaustion, then, thanks to short-circuit
			// ||, at most one further technique, cheapest first. The loop ends only when
			// TrialAndError returns false (board full or no solution), so it runs on the final
			// pass and wrongPuzzle is fresh.
			do {
				EvaluateCellPsblts();
			} while ((EvaluateRowsColsAndSubTablesPsblts()) || (AdvancedRemoval1()) || (AdvancedRemoval2()) || (TrialAndError()));

			// Success is reported only if no contradiction was found and the filled board still
			// has no repeated numbers.
			if (!wrongPuzzle) { 
				if (TestRepeatedNumbers(repNumErrParams)) {
					Toast.makeText(getBaseContext(), "Puzzle solved!", Toast.LENGTH_LONG).show();

					for (int row = 1; row <= 9; row++) {
						for (int col = 1; col <= 9; col++) {
							editBox[row][col].setBackgroundColor(Color.WHITE);
							editBox[row][col].setEnabled(false);
						}
					}

					//disable solve button
					RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
					MyButton buttonSolve = (MyButton) layout1.findViewWithTag("solve");
					buttonSolve.setEnabled(false);
					
					MyButton clearBtn = (MyButton) layout1.findViewWithTag("clear");
					clearBtn.setEnabled(false);

					MyButton resetBtn = (MyButton) layout1.findViewWithTag("reset");
					resetBtn.setEnabled(true);
					
					for (int i = 101; i <= 109; i++) {
						MyButton numBtn = (MyButton) layout1.findViewWithTag(String.valueOf(i));
						numBtn.setEnabled(false);
					}

				}
			}
		}
		else 
			DisplayErrorMsg(repNumErrParams);
	}


	/**
	 * Shows an info dialog; its positive button opens a store page through an ACTION_VIEW intent,
	 * and the OK button only dismisses.
	 */
	public void onButtonAboutClick() {
	    	    	     	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Sudoku Solver free v2.0")
	           .setMessage("Sudoku Solver free v2.0 for Android\n\nJohn Sample\njohn.sample@example.com\n");
	    
	    builder.setPositiveButton("Remove Ads", new DialogInterface.OnClickListener()
	    {
	            public void onClick(DialogInterface dialog, int id) {
	                	Intent i = new Intent(Intent.ACTION_VIEW);
					    i.setData(Uri.parse("market://details?id=com.evmerel.sudokusolver2"));
					    startActivity(i);
	                	            
	            }
	    });
	    builder.setNegativeButton("OK", new DialogInterface.OnClickListener()
	    {
	            public void onClick(DialogInterface dialog, int id) {
	            	}
	    });
	    AlertDialog dialog = builder.create();
		dialog.show();
}



	/**
	 * Copies each row's numbers into a Row and lowers its empty count per filled cell, so empty
	 * counts match the grid.
	 */
	public void InitializeRows() {
		for (int row = 1; row <= 9; row++) {
			m_Rows[row] = new Row (row);
			for (int col = 1; col <= 9; col++) {
				int number = m_Cells[row][col].GetNumber();
				m_Rows[row].SetCellNumber(col, number);
				if (number != 0)
					m_Rows[row].DecreaseEmptyCells();
			}
		}
	}

	public void InitializeCols() {
		for (int col = 1; col <= 9; col++) {
			m_Cols[col] = new Col (col);
			for (int row = 1; row <= 9; row++) {
				int number = m_Cells[row][col].GetNumber();
				m_Cols[col].SetCellNumber(row, number);
				if (number != 0)
					m_Cols[col].DecreaseEmptyCells();
			}
		}
	}

	/**
	 * Sub tables are numbered 1 to 9 row-major across the board, and each one's cells are stored
	 * at positions 1 to 9 row-major inside the block.
	 */
	public void InitializeSubTables() {
		for (int subTable = 1; subTable <= 9; subTable++) {
			m_SubTables[subTable] = new SubTable (subTable);
			int index = 1; 
			// For sub table 6: startRow = (5 / 3) * 3 + 1 = 4 and startCol = (5 % 3) * 3 + 1 = 7.
			int startRow = ((subTable-1)/3)*3+1;
			int startCol = ((subTable-1)%3)*3+1;
			for (int row = startRow; row <= startRow+2; row++) {
				for (int col = startCol; col <= startCol+2; col++) {
					int number = m_Cells[row][col].GetNumber();
					m_SubTables[subTable].SetCellNumber(index, number);
					index++;
					if (number != 0)
						m_SubTables[subTable].DecreaseEmptyCells();
				}	
			}
		}
	}

	/**
	 * Repeats a full sweep while any cell lost a candidate or was solved, since each solved cell
	 * can remove candidates from its neighbours.
	 */
	public void EvaluateCellPsblts() {
		boolean changed;
		do {
			changed = false;
			for (int row = 1; row <= 9; row++) {
				for (int col = 1; col <= 9; col++) {
					if (!m_Cells[row][col].IsSolved())
						changed |= CellEvaluatesRows(row, col);

					if (!m_Cells[row][col].IsSolved())
						changed |= CellEvaluatesCols(row, col);

					if (!m_Cells[row][col].IsSolved())
						changed |= CellEvaluatesSubTables(row, col); 					
				}
			}
		} while (changed);
	}

	/**
	 * Removes from the cell's candidates every number already placed in its row; if exactly one
	 * remains, the cell is solved and its row, column and sub table are updated. Returns true on
	 * any change.
	 */
	boolean CellEvaluatesRows(int row, int col) {
		boolean changed = false;
		SudokuCell pCell = m_Cells[row][col];

		for (int i = 1; i <= 9; i++) {
			int number = m_Rows[row].GetCellNumber(i);
			// The candidate check keeps the count in step: it is lowered only for a candidate that
			// was still set.
			if ((number != 0) && (pCell.GetPossibility(number))) {
				pCell.DecreaseNumOfPsblts();
				pCell.SetPossibility(number, false);
				DisplayCellContents(pCell);

			}
		}
		// With one candidate left, the loop finds which digit it is and places it.
		if (pCell.GetNumOfPsblts() == 1) {
			for (int i = 1; i <= 9; i++) {
				if (pCell.GetPossibility(i)) {
					pCell.SetNumber(i);
					break;
				}
			}
			pCell.SetSolved(true);
			m_numOfEmptyCells -= 1;

			//update row, col, and sub table
			m_Rows[row].SetCellNumber(col, pCell.GetNumber());
			m_Rows[row].DecreaseEmptyCells();
			m_Cols[col].SetCellNumber(row, pCell.GetNumber());
			m_Cols[col].DecreaseEmptyCells();
			// Position inside the sub table: row 5, column 8 gives (4 % 3) * 3 + 7 % 3 + 1 = 5,
			// the centre of sub table 6.
			m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + (col-1)%3+1, pCell.GetNumber());
			m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

			DisplayCellContents(pCell);
			return true;

		}
		return changed;
	}


	/**
	 * Same elimination as CellEvaluatesRows, using the numbers placed in the cell's column.
	 */
	boolean CellEvaluatesCols(int row, int col) {
		boolean changed = false;
		SudokuCell pCell = m_Cells[row][col];

		for (int i = 1; i <= 9; i++) {
			int number = m_Cols[col].GetCellNumber(i);
			if ((number != 0) && (pCell.GetPossibility(number))) {
				pCell.DecreaseNumOfPsblts();
				pCell.SetPossibility(number, false);
				DisplayCellContents(pCell);
			}
		}
		if (pCell.GetNumOfPsblts() == 1) {
			for (int i = 1; i <= 9; i++) {
				if (pCell.GetPossibility(i)) {
					pCell.SetNumber(i);
					break;
				}
			}
			pCell.SetSolved(true);
			m_numOfEmptyCells -= 1;
			//update row, col, and sub table
			m_Rows[row].SetCellNumber(col, pCell.GetNumber());
			m_Rows[row].DecreaseEmptyCells();
			m_Cols[col].SetCellNumber(row, pCell.GetNumber());
			m_Cols[col].DecreaseEmptyCells();
			m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + ((col-1)%3+1), pCell.GetNumber());
			m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

			DisplayCellContents(pCell);
			return true;

		}
		return changed;
	}

	/**
	 * Same elimination using the numbers placed in the cell's sub table.
	 */
	boolean CellEvaluatesSubTables(int row, int col) {
		boolean changed = false;
		SudokuCell pCell = m_Cells[row][col];

		for (int i = 1; i <= 9; i++) {
			int number = m_SubTables[pCell.GetSubTable()].GetCellNumber(i);
			if ((number != 0) && (pCell.GetPossibility(number))) {
				pCell.DecreaseNumOfPsblts();
				pCell.SetPossibility(number, false);
				DisplayCellContents(pCell);
			}
		}
		if (pCell.GetNumOfPsblts() == 1) {
			for (int i = 1; i <= 9; i++) {
				if (pCell.GetPossibility(i)) {
					pCell.SetNumber(i);
					break;
				}
			}
			pCell.SetSolved(true);
			m_numOfEmptyCells -= 1;
			//update row, col, and sub table
			m_Rows[row].SetCellNumber(col, pCell.GetNumber());
			m_Rows[row].DecreaseEmptyCells();
			m_Cols[col].SetCellNumber(row, pCell.GetNumber());
			m_Cols[col].DecreaseEmptyCells();
			m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + ((col-1)%3+1), pCell.GetNumber());
			m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

			DisplayCellContents(pCell);

			return true;

		}
		return changed;
	}

	/**
	 * Tries hidden singles by rows, then columns, then sub tables, stopping at the first kind that
	 * places a number.
	 */
	boolean EvaluateRowsColsAndSubTablesPsblts() {
		if (!(EvaluateRows() || EvaluateCols()))
			return EvaluateSubTables();

		return true;  
	}

	/**
	 * Hidden singles: for each row, counts how many unsolved cells still allow each digit; a digit
	 * allowed in exactly one cell is placed there. Returns after the first placement.
	 */
	boolean EvaluateRows() {
		int[] psblts = new int[10];

		for (int row = 1; row <= 9; row++) {
			for (int i = 1; i <= 9; i++) 	psblts[i] = 0;

			for (int col = 1; col <= 9; col++) {
				SudokuCell pCell = m_Cells[row][col];
				if (!pCell.IsSolved()) {
					for (int i = 1; i <= 9; i++) {
						if (pCell.GetPossibility(i))
							psblts[i] += 1;
					}
				}

			}
			for (int i = 1; i <= 9; i++) {
				// If psblts[4] is 1, the single unsolved cell that allows 4 is found and all its
				// other candidates are cleared.
				if (psblts[i] == 1) {
					for (int col = 1; col <= 9; col++) {
						SudokuCell pCell = m_Cells[row][col];

						if ((!pCell.IsSolved()) && (pCell.GetPossibility(i))) {
							for (int j = 1; j <= 9; j++) {
								if (j != i) pCell.SetPossibility(j, false);
							}
							pCell.SetNumber(i);
							pCell.SetSolved(true);
							pCell.SetNumOfPsblts(1);
							m_numOfEmptyCells -= 1;

							//update row, col, and sub table
							m_Rows[row].SetCellNumber(col, pCell.GetNumber());
							m_Rows[row].DecreaseEmptyCells();
							m_Cols[col].SetCellNumber(row, pCell.GetNumber());
							m_Cols[col].DecreaseEmptyCells();
							m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + ((col-1)%3+1), pCell.GetNumber());
							m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

							DisplayCellContents(pCell);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same hidden-single search as EvaluateRows, unit by unit down each column.
	 */
	boolean EvaluateCols() {

		int[] psblts = new int[10];

		for (int col = 1; col <= 9; col++) {
			for (int i = 1; i <= 9; i++) 	psblts[i] = 0;

			for (int row = 1; row <= 9; row++) {
				SudokuCell pCell = m_Cells[row][col];
				if (!pCell.IsSolved()) {
					for (int i = 1; i <= 9; i++) {
						if (pCell.GetPossibility(i))
							psblts[i] += 1;
					}
				}

			}
			for (int i = 1; i <= 9; i++) {
				if (psblts[i] == 1) {
					for (int row = 1; row <= 9; row++) {
						SudokuCell pCell = m_Cells[row][col];

						if ((!pCell.IsSolved()) && (pCell.GetPossibility(i))) {
							for (int j = 1; j <= 9; j++) {
								if (j != i) pCell.SetPossibility(j, false);
							}
							pCell.SetNumber(i);
							pCell.SetSolved(true);
							pCell.SetNumOfPsblts(1);
							m_numOfEmptyCells -= 1;

							//update row, col, and sub table
							m_Rows[row].SetCellNumber(col, pCell.GetNumber());
							m_Rows[row].DecreaseEmptyCells();
							m_Cols[col].SetCellNumber(row, pCell.GetNumber());
							m_Cols[col].DecreaseEmptyCells();
							m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + ((col-1)%3+1), pCell.GetNumber());
							m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

							DisplayCellContents(pCell);
							return true;
						}
					}
				}
			}
		}
		return false;
	}



	/**
	 * Same hidden-single search within each 3x3 sub table.
	 */
	boolean EvaluateSubTables() {
		int[] psblts = new int[10];

		for (int subTable = 1; subTable <= 9; subTable++) {
			for (int i = 1; i <= 9; i++) 	psblts[i] = 0;

			int startRow = ((subTable-1)/3)*3+1;
			int startCol = ((subTable-1)%3)*3+1;

			for (int row = startRow; row <= startRow+2; row++) {
				for (int col = startCol; col <= startCol+2; col++) {
					SudokuCell pCell = m_Cells[row][col];
					if (!pCell.IsSolved()) {
						for (int i = 1; i <= 9; i++) {
							if (pCell.GetPossibility(i))
								psblts[i] += 1;
						}
					}
				}
			}
			for (int i = 1; i <= 9; i++) {
				if (psblts[i] == 1) {
					for (int row = startRow; row <= startRow+2; row++) {
						for (int col = startCol; col <= startCol+2; col++) {
							SudokuCell pCell = m_Cells[row][col];

							if ((!pCell.IsSolved()) && (pCell.GetPossibility(i))) {
								for (int j = 1; j <= 9; j++) {
									if (j != i) pCell.SetPossibility(j, false);
								}
								pCell.SetNumber(i);
								pCell.SetSolved(true);
								pCell.SetNumOfPsblts(1);
								m_numOfEmptyCells -= 1;

								//update row, col, and sub table
								m_Rows[row].SetCellNumber(col, pCell.GetNumber());
								m_Rows[row].DecreaseEmptyCells();
								m_Cols[col].SetCellNumber(row, pCell.GetNumber());
								m_Cols[col].DecreaseEmptyCells();
								m_SubTables[pCell.GetSubTable()].SetCellNumber(((row-1) % 3)*3 + ((col-1)%3+1), pCell.GetNumber());
								m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

								DisplayCellContents(pCell);
								return true;
							}
						}
					}
				}
			} 
		}
		return false;
	}

	/**
	 * Checks every row, then column, then sub table for a number appearing twice; it stops at the
	 * first duplicate, records which unit it was, and returns false. Zeros are skipped, so a
	 * partial board can pass.
	 */
	boolean TestRepeatedNumbers(RepeatedNumErrorParams repNumErrParams) {

		boolean numbers[] = new boolean[10];
		int row, col, j, num, subTable;

		//rows
		for (row = 1; row <= 9; row++) {
			for (j = 1; j <= 9; j++)	numbers[j] = false;
			for (j = 1; j <= 9; j++) {
				num = m_Rows[row].GetCellNumber(j);
				if (num != 0) {
					if (numbers[num]) {
						repNumErrParams.repeatedItem = 0;
						repNumErrParams.repeatedNum = row;
						return false;
					}
					else
						numbers[num] = true;
				}
			}
		}
		//cols
		for (col = 1; col <= 9; col++) {
			for (j = 1; j <= 9; j++)	numbers[j] = false;
			for (j = 1; j <= 9; j++) {
				num = m_Cols[col].GetCellNumber(j);
				if (num != 0) {
					if (numbers[num]) {
						repNumErrParams.repeatedItem = 1;
						repNumErrParams.repeatedNum = col;
						return false;
					}
					else
						numbers[num] = true;
				}
			}
		}
		//subTables
		for (subTable = 1; subTable <= 9; subTable++) {
			for (j = 1; j <= 9; j++)	numbers[j] = false;
			for (j = 1; j <= 9; j++) {
				num = m_SubTables[subTable].GetCellNumber(j);

				if (num != 0) {
					if (numbers[num]) {
						repNumErrParams.repeatedItem = 2;
						repNumErrParams.repeatedNum = subTable;
						return false;
					}
					else
						numbers[num] = true;
				}
			}
		}

		return true;
	}

	/**
	 * Naked subsets: in each row, column and sub table with more than two empty cells, looks for i
	 * cells whose combined candidates are exactly i digits; those digits are then removed from
	 * every other empty cell of the unit. Returns after the first single removal.
	 */
	boolean AdvancedRemoval1() {
		int row, col, subTable, i, j;
		int numEmptyCells, startRow, startCol, index;

		SudokuCell[] pEmptyCells = new SudokuCell[10];
		SudokuCell[] pLessCells = new SudokuCell[10];
		SudokuCell[] pWorkCells = new SudokuCell[10];
		int numCellsLessPsblts, numOfTawafik, iteration;
		int[] workCellsIndex = new int[10];
		boolean[] psblts = new boolean[10];
		int numPsblts;
		boolean remove;
		int k;

		//rows
		for (row = 1; row <= 9; row++) {
			numEmptyCells = m_Rows[row].GetNumEmptyCells();
			if (numEmptyCells > 2) {
				//fill pEmptyCells[]  
				index = 0;
				for (i = 1; i <= 9; i++) {
					if (!m_Cells[row][i].IsSolved()) {
						pEmptyCells[index] = m_Cells[row][i]; 
						index++;
					}
				}			

				// Subset sizes from 2 up to one less than the number of empty cells.
				for (i = 2; i < numEmptyCells; i++) {
					//fill pLessCells[]
					numCellsLessPsblts = 0;
					for (j = 0; j < numEmptyCells; j++) {
						// Only cells with at most i candidates can belong to a subset of size i.
						if (pEmptyCells[j].GetNumOfPsblts() <= i) {
							pLessCells[numCellsLessPsblts] = pEmptyCells[j]; 
							numCellsLessPsblts++;
						}
					}
					if (numCellsLessPsblts >= i) {
						// Every combination of i cells drawn from the eligible ones is tried, for
						// example 6 pairs from 4 cells.
						numOfTawafik = Tawafik(numCellsLessPsblts, i);
						for (iteration = 1; iteration <= numOfTawafik; iteration++) {
							MakeTawafik(workCellsIndex, numCellsLessPsblts, i, iteration);
							//select a combination of cells
							for (j = 0; j < i; j++) {
								pWorkCells[j] = pLessCells[workCellsIndex[j]];
							}
							//find the possibilities of this combination
							for (j = 1; j <= 9; j++) psblts[j] = false;
							numPsblts = 0;
							for (j = 0; j < i; j++) {
								for (k = 1; k <= 9; k++) {
									if (pWorkCells[j].GetPossibility(k)) {
										if (!psblts[k]) {
											psblts[k] = true;
											numPsblts++;
										}
									}
								}
							}
							// Two cells both holding {3, 7} give numPsblts 2 = i, so 3 and 7 can
							// leave the rest of the unit.
							if (numPsblts == i) {
								//remove possibility if possible
								for (j = 0; j < numEmptyCells; j++) {
									remove = true;
									for (k = 0; k < i; k++) {
										if (pEmptyCells[j] == pWorkCells[k])
											remove = false;
									}
									// Cells of the chosen combination keep their candidates; only
									// the others are pruned.
									if (remove) {
										for (k = 1; k <= 9; k++) {
											if (psblts[k]) {
												if (pEmptyCells[j].GetPossibility(k)) {
													pEmptyCells[j].SetPossibility(k, false);
													pEmptyCells[j].DecreaseNumOfPsblts();
													DisplayCellContents(pEmptyCells[j]);
													return true;
												}

											}
										}
									}
								}
							}
						}				
					}	
				}			
			}
		}

		//cols
		for (col = 1; col <= 9; col++) {
			// Same subset search down each column.
			numEmptyCells = m_Cols[col].GetNumEmptyCells();
			if (numEmptyCells > 2) {
				//fill pEmptyCells[]  
				index = 0;
				for (i = 1; i <= 9; i++) {
					if (!m_Cells[i][col].IsSolved()) {
						pEmptyCells[index] = m_Cells[i][col]; 
						index++;
					}
				}			

				for (i = 2; i < numEmptyCells; i++) {
					//fill pLessCells[]
					numCellsLessPsblts = 0;
					for (j = 0; j < numEmptyCells; j++) {
						if (pEmptyCells[j].GetNumOfPsblts() <= i) {
							pLessCells[numCellsLessPsblts] = pEmptyCells[j]; 
							numCellsLessPsblts++;
						}
					}
					if (numCellsLessPsblts >= i) {
						numOfTawafik = Tawafik(numCellsLessPsblts, i);
						for (iteration = 1; iteration <= numOfTawafik; iteration++) {
							MakeTawafik(workCellsIndex, numCellsLessPsblts, i, iteration);
							//select a combination of cells
							for (j = 0; j < i; j++) {
								pWorkCells[j] = pLessCells[workCellsIndex[j]];
							}
							//find the possibilities of this combination
							for (j = 1; j <= 9; j++) psblts[j] = false;
							numPsblts = 0;
							for (j = 0; j < i; j++) {
								for (k = 1; k <= 9; k++) {
									if (pWorkCells[j].GetPossibility(k)) {
										if (!psblts[k]) {
											psblts[k] = true;
											numPsblts++;
										}
									}
								}
							}
							if (numPsblts == i) {
								//remove possibility if possible
								for (j = 0; j < numEmptyCells; j++) {
									remove = true;
									for (k = 0; k < i; k++) {
										if (pEmptyCells[j] == pWorkCells[k])
											remove = false;
									}
									if (remove) {
										for (k = 1; k <= 9; k++) {
											if (psblts[k]) {
												if (pEmptyCells[j].GetPossibility(k)) {
													pEmptyCells[j].SetPossibility(k, false);
													pEmptyCells[j].DecreaseNumOfPsblts();
													DisplayCellContents(pEmptyCells[j]);
													return true;
												}

											}
										}
									}
								}
							}
						}				
					}	
				}			
			}
		}

		//subTables
		for (subTable = 1; subTable <= 9; subTable++) {
			// Same subset search inside each sub table.
			numEmptyCells = m_SubTables[subTable].GetNumEmptyCells();
			if (numEmptyCells > 2) {
				//fill pEmptyCells[]  
				index = 0;
				startRow = ((subTable-1)/3)*3+1;
				startCol = ((subTable-1)%3)*3+1;
				for (row = startRow; row <= startRow+2; row++) {
					for (col = startCol; col <= startCol+2; col++) {
						if (!m_Cells[row][col].IsSolved()) {
							pEmptyCells[index] = m_Cells[row][col]; 
							index++;
						}
					}
				}			

				for (i = 2; i < numEmptyCells; i++) {
					//fill pLessCells[]
					numCellsLessPsblts = 0;
					for (j = 0; j < numEmptyCells; j++) {
						if (pEmptyCells[j].GetNumOfPsblts() <= i) {
							pLessCells[numCellsLessPsblts] = pEmptyCells[j]; 
							numCellsLessPsblts++;
						}
					}
					if (numCellsLessPsblts >= i) {
						numOfTawafik = Tawafik(numCellsLessPsblts, i);
						for (iteration = 1; iteration <= numOfTawafik; iteration++) {
							MakeTawafik(workCellsIndex, numCellsLessPsblts, i, iteration);
							//select a combination of cells
							for (j = 0; j < i; j++) {
								pWorkCells[j] = pLessCells[workCellsIndex[j]];
							}
							//find the possibilities of this combination
							for (j = 1; j <= 9; j++) psblts[j] = false;
							numPsblts = 0;
							for (j = 0; j < i; j++) {
								for (k = 1; k <= 9; k++) {
									if (pWorkCells[j].GetPossibility(k)) {
										if (!psblts[k]) {
											psblts[k] = true;
											numPsblts++;
										}
									}
								}
							}
							if (numPsblts == i) {
								//remove possibility if possible
								for (j = 0; j < numEmptyCells; j++) {
									remove = true;
									for (k = 0; k < i; k++) {
										if (pEmptyCells[j] == pWorkCells[k])
											remove = false;
									}
									if (remove) {
										for (k = 1; k <= 9; k++) {
											if (psblts[k]) {
												if (pEmptyCells[j].GetPossibility(k)) {
													pEmptyCells[j].SetPossibility(k, false);
													pEmptyCells[j].DecreaseNumOfPsblts();
													DisplayCellContents(pEmptyCells[j]);
													return true;
												}

											}
										}
									}
								}
							}
						}				
					}	
				}			
			}
		}

		return false;
	}

	/**
	 * Inputs here are at most 9, and 9! = 362880 fits an int.
	 */
	int Factorial(int num) {
		int fact = 1;
		for (int i = 1; i <= num; i++) 
			fact *= i;

		return fact;
	}

	/**
	 * Number of ways to pick places of items: Tawafik(4, 2) = 24 / (2 * 2) = 6.
	 */
	int Tawafik(int items, int places) {
		return Factorial(items) / (Factorial(places) * Factorial(items - places));
	}

	/**
	 * Fills index with the iteration-th combination (1-based) of places positions from 0 to items
	 * - 1, in lexicographic order, by stepping from the first combination each call. For 4 items
	 * and 2 places, iterations 1 to 6 give [0,1], [0,2], [0,3], [1,2], [1,3], [2,3].
	 */
	int MakeTawafik(int[] index, int items, int places, int iteration) {

		boolean cont = true;
		int iterations = 0;
		int i;

		do {
			if (iterations == 0) {
				for (i = 0; i < places; i++) {
					index[i] = i;
				}
			}
			else {
				i = places - 1;
				index[i] += 1;
				if (index[i] == items) {
					do {
						i--;
						if (i >= 0) {
							index[i] += 1;
							// If the incremented slot now leaves no room below its right
							// neighbour, the carry moves one slot further left.
							if (index[i] == (index[i + 1] - 1))
								continue;
						}
						else
							cont = false;
						break;
					} while (true);
					// Slots to the right of the one incremented restart in consecutive order:
					// [0,3] becomes [1,2].
					for (int j = i + 1; j < places; j++) {
						index[j] = index[i] + j - i;
					}
				}
			}
			if (cont) 
				iterations++;
		}
		while ((iterations != iteration) && cont);
		// The result is delivered through index; the return value is always 0.
		return 0;
	}

	/**
	 * Shows a solved cell's number and 0 for an unsolved one, and copies the model's original flag
	 * onto the view.
	 */
	void DisplayCellContents(SudokuCell pCell) {
		int output = 0;
		if (pCell.IsSolved()) output = pCell.GetNumber();
		if (!pCell.IsOriginal()) {
			editBox[pCell.GetRow()][pCell.GetCol()].isOriginal = false;
		}
		else {
			editBox[pCell.GetRow()][pCell.GetCol()].isOriginal = true;
		}
		editBox[pCell.GetRow()][pCell.GetCol()].setText(output);
	}


	/**
	 * Runs the row, column and sub table variants in order, stopping at the first that removes a
	 * candidate.
	 */
	boolean AdvancedRemoval2() {
		if (!(AdvancedRemoval2Rows() || AdvancedRemoval2Cols()))
			return AdvancedRemoval2SubTables();

		return true;  
	}

	/**
	 * Pointing by row: if every empty cell of a row that allows a digit lies in one sub table,
	 * that digit is removed from the sub table's cells in other rows. Returns after one removal.
	 */
	boolean AdvancedRemoval2Rows() {
		int row, numEmptyCells, index, col, i, subTable, startRow, startCol, psblty;
		boolean canSolve;

		SudokuCell[] pEmptyCells = new SudokuCell[10];
		boolean[] psblts = new boolean[10];

		for (row = 1; row <= 9; row++) {
			numEmptyCells = m_Rows[row].GetNumEmptyCells();
			//fill pEmptyCells[]  
			index = 0;
			for (col = 1; col <= 9; col++) {
				// A 0 in the row model marks an unsolved cell, since every solving step stores the
				// placed number there; pEmptyCells is filled from index 1.
				if (m_Rows[row].GetCellNumber(col) == 0) {
					index++;
					pEmptyCells[index] = m_Cells[row][col]; 
				}

			}
			//initial elements to zero
			for (i = 1; i <= 9; i++) psblts[i] = false;
			//add all psblts
			for (i = 1; i <= numEmptyCells; i++) {
				for (psblty = 1; psblty <= 9; psblty++) {
					if (pEmptyCells[i].GetPossibility(psblty)) {
						psblts[psblty] = true;
					}
				}
			}
			//find if possibility is only in one sub-table
			for (psblty = 1; psblty <= 9; psblty++) {
				// 10 is a sentinel for "no sub table seen yet"; canSolve becomes true on the first
				// cell allowing the digit and false once a cell in another sub table appears.
				subTable = 10;
				canSolve = false;
				if (psblts[psblty]) {
					for (i = 1; i <= numEmptyCells; i++) {
						if (pEmptyCells[i].GetPossibility(psblty)) {
							if (subTable == 10) {
								subTable = pEmptyCells[i].GetSubTable();
								canSolve = true;
							}
							else {
								if (pEmptyCells[i].GetSubTable() != subTable)
									canSolve = false;
							}
						}
					}
					// For example, if 6 is allowed in row 2 only in sub table 1, 6 is removed from
					// rows 1 and 3 of sub table 1.
					if (canSolve) {
						startRow = ((subTable-1)/3)*3+1;
						startCol = ((subTable-1)%3)*3+1;
						for (int r = startRow; r <= startRow+2; r++) {
							if (r != row) {
								for (int c = startCol; c <= startCol+2; c++) {
									if (!m_Cells[r][c].IsSolved()) {
										if (m_Cells[r][c].GetPossibility(psblty)) {
											m_Cells[r][c].SetPossibility(psblty, false);
											m_Cells[r][c].DecreaseNumOfPsblts();
											DisplayCellContents(m_Cells[r][c]);
											return true;
										}
									}
								}
							}							
						}	
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same pointing rule for columns: a digit confined to one sub table within a column is removed
	 * from that sub table's other columns.
	 */
	boolean AdvancedRemoval2Cols() {
		int row, col, numEmptyCells, index, i, subTable, startRow, startCol, psblty;
		boolean canSolve;

		SudokuCell[] pEmptyCells = new SudokuCell[10];
		boolean[] psblts = new boolean[10];


		for (col = 1; col <= 9; col++) {
			numEmptyCells = m_Cols[col].GetNumEmptyCells();
			//fill pEmptyCells[]  
			index = 0;
			for (row = 1; row <= 9; row++) {
				if (m_Cols[col].GetCellNumber(row) == 0) {
					index++;
					pEmptyCells[index] = m_Cells[row][col]; 
				}

			}
			//initial elements to zero
			for (i = 1; i <= 9; i++) psblts[i] = false;
			//add all psblts
			for (i = 1; i <= numEmptyCells; i++) {
				for (psblty = 1; psblty <= 9; psblty++) {
					if (pEmptyCells[i].GetPossibility(psblty)) {
						psblts[psblty] = true;
					}
				}
			}
			//find if possibility is only in one sub-table
			for (psblty = 1; psblty <= 9; psblty++) {
				subTable = 10;
				canSolve = false;
				if (psblts[psblty]) {
					for (i = 1; i <= numEmptyCells; i++) {
						if (pEmptyCells[i].GetPossibility(psblty)) {
							if (subTable == 10) {
								subTable = pEmptyCells[i].GetSubTable();
								canSolve = true;
							}
							else {
								if (pEmptyCells[i].GetSubTable() != subTable)
									canSolve = false;
							}
						}
					}
					if (canSolve) {
						startRow = ((subTable-1)/3)*3+1;
						startCol = ((subTable-1)%3)*3+1;
						for (int c = startCol; c <= startCol+2; c++) {
							if (c != col) {
								for (int r = startRow; r <= startRow+2; r++) {
									if (!m_Cells[r][c].IsSolved()) {
										if (m_Cells[r][c].GetPossibility(psblty)) {
											m_Cells[r][c].SetPossibility(psblty, false);
											m_Cells[r][c].DecreaseNumOfPsblts();
											DisplayCellContents(m_Cells[r][c]);
											return true;
										}
									}
								}
							}							
						}	
					}
				}
			}
		}

		return false;
	}

	/**
	 * Box-line reduction: if every empty cell of a sub table that allows a digit lies in one row,
	 * or in one column, that digit is removed from the rest of that row or column outside the sub
	 * table. Returns after one removal.
	 */
	boolean AdvancedRemoval2SubTables() {
		int  row, col, subTable, startRow, startCol, numEmptyCells, index, emptyIndex, i, psblty;
		boolean canSolve;

		SudokuCell[] pEmptyCells = new SudokuCell[10];
		boolean[] psblts = new boolean[10];


		for (subTable = 1; subTable <= 9; subTable++) {
			numEmptyCells = m_SubTables[subTable].GetNumEmptyCells();
			//fill pEmptyCells[]  
			index = 0;
			startRow = ((subTable-1)/3)*3+1;
			startCol = ((subTable-1)%3)*3+1;
			for (row = startRow; row <= startRow+2; row++) {
				for (col = startCol; col <= startCol+2; col++) {
					if (!m_Cells[row][col].IsSolved()) {
						index++;
						pEmptyCells[index] = m_Cells[row][col]; 
					}
				}

			}
			//initial elements to zero
			for (i = 1; i <= 9; i++) psblts[i] = false;
			//add all psblts
			for (i = 1; i <= numEmptyCells; i++) {
				for (psblty = 1; psblty <= 9; psblty++) {
					if (pEmptyCells[i].GetPossibility(psblty)) {
						psblts[psblty] = true;
					}
				}
			}
			//find if possibility is only in one row
			for (psblty = 1; psblty <= 9; psblty++) {
				// 10 is the "no row seen yet" sentinel; the col search below uses the same scheme.
				row = 10;
				canSolve = false;
				if (psblts[psblty]) {
					for (i = 1; i <= numEmptyCells; i++) {
						if (pEmptyCells[i].GetPossibility(psblty)) {
							if (row == 10) {
								row = pEmptyCells[i].GetRow();
								canSolve = true;
							}
							else {
								if (pEmptyCells[i].GetRow() != row)
									canSolve = false;
							}
						}
					}
					if (canSolve) {
						for (col = 1; col <= 9; col++) {
							if ((m_Cells[row][col].GetSubTable() != subTable) && (!m_Cells[row][col].IsSolved())) {
								if (m_Cells[row][col].GetPossibility(psblty)) {
									m_Cells[row][col].SetPossibility(psblty, false);
									m_Cells[row][col].DecreaseNumOfPsblts();
									DisplayCellContents(m_Cells[row][col]);
									return true;
								}
							}	
						}
					}
				}
			}
			//find if possibility is only in one col
			for (psblty = 1; psblty <= 9; psblty++) {
				// Column version of the same test; row was reused above, and the loop further down
				// resets it.
				col = 10;
				canSolve = false;
				if (psblts[psblty]) {
					for (emptyIndex = 1; emptyIndex <= numEmptyCells; emptyIndex++) {
						if (pEmptyCells[emptyIndex].GetPossibility(psblty)) {
							if (col == 10) {
								col = pEmptyCells[emptyIndex].GetCol();
								canSolve = true;
							}
							else {
								if (pEmptyCells[emptyIndex].GetCol() != col)
									canSolve = false;
							}
						}
					}
					if (canSolve) {
						for (row = 1; row <= 9; row++) {
							if ((m_Cells[row][col].GetSubTable() != subTable) && (!m_Cells[row][col].IsSolved())) {
								if (m_Cells[row][col].GetPossibility(psblty)) {
									m_Cells[row][col].SetPossibility(psblty, false);
									m_Cells[row][col].DecreaseNumOfPsblts();
									DisplayCellContents(m_Cells[row][col]);
									return true;
								}
							}	
						}
					}
				}
			}
		}

		return false;
	}


	/**
	 * Guess-and-backtrack step. On a contradiction it restores the newest snapshot and tries its
	 * next candidate, popping exhausted snapshots. Otherwise, while cells remain empty, it
	 * snapshots the board and guesses the first candidate of the first unsolved cell. Returns true
	 * after any change and false when the board is full or unsolvable.
	 */
	boolean TrialAndError() {
		boolean zeroPsblts = false;
		TrialAndErrorStep pStep;
		int row, col, i, j;
		boolean gotWorkingCell;
		RepeatedNumErrorParams repNumErrParams = new RepeatedNumErrorParams();

		wrongPuzzle = false;

		for (row = 1; row <= 9; row++) {
			for (col = 1; col <= 9; col++) {
				// An unsolved cell with no candidates left means an earlier guess was wrong.
				if ((m_Cells[row][col].GetNumOfPsblts() == 0) && (!m_Cells[row][col].IsSolved()))
					zeroPsblts = true;
			}
		}

		// Contradiction path: the duplicate test runs over the rows, columns and sub tables as
		// filled by deductions and guesses.
		if ((!TestRepeatedNumbers(repNumErrParams)) || (zeroPsblts)) {
			boolean cont;
			do {
				// A contradiction with no guesses on the stack means the puzzle as entered cannot
				// be solved; deduced cells are blanked, every view is marked original, and the
				// search ends.
				if (m_stepNum == 0) {
					Toast.makeText(getBaseContext(), "Wrong puzzle!", Toast.LENGTH_LONG).show();
					for (i = 1; i <= 9; i++) {
						for (j = 1; j <= 9; j++) {	
							editBox[i][j].setBackgroundColor(Color.WHITE);
							editBox[i][j].isOriginal = true;
							
							if (!m_Cells[i][j].IsOriginal())
								editBox[i][j].setText(0);
						}
					}

					curTag = 1;
					editBox[1][1].setBackgroundColor(Color.rgb(165,195,255));
					wrongPuzzle = true;
					return false;
				}
				cont = false;
				// Snapshot of the board taken just before this step's guess, used to undo
				// everything placed since.
				pStep = m_Steps[m_stepNum];
				//Restore values of Cells
				for (row = 1; row <= 9; row++) {
					for (col = 1; col <= 9; col++)
						CopyCellContents(pStep.GetCell(row, col), m_Cells[row][col]);
				}
				//Restore values of Rows, Cols, and SubTables
				for (i = 1; i <= 9; i++) {
					CopyRowContents(pStep.GetRow(i), m_Rows[i]);
					CopyColContents(pStep.GetCol(i), m_Cols[i]);
					CopySubTableContents(pStep.GetSubTable(i), m_SubTables[i]);
				}
				//copy value for m_numOfEmptyCells
				m_numOfEmptyCells = pStep.GetNumEmptyCells();

				// Moves to the step's next candidate; with candidates {2, 5, 8} and iterNum now 2,
				// ApplyIteration places 5.
				pStep.IncreaseIterNum();
				if (pStep.GetIterNum() <= pStep.GetNumPsblts())
					ApplyIteration(pStep);
				else {
					// All candidates of this cell failed, so the parent step is tried next;
					// popping the last step means no solution exists.
					m_stepNum -= 1;
					if (m_stepNum == 0) {
						Toast.makeText(getBaseContext(), "Wrong puzzle!", Toast.LENGTH_LONG).show();

						for (i = 1; i <= 9; i++) {
							for (j = 1; j <= 9; j++) {	
								editBox[i][j].setBackgroundColor(Color.WHITE);
								editBox[i][j].isOriginal = true;
								if (!m_Cells[i][j].IsOriginal())
									editBox[i][j].setText(0);
							}
						}

						curTag = 1;
						editBox[1][1].setBackgroundColor(Color.rgb(165, 195, 255));
						wrongPuzzle = true;
						return false;
					}
					else
						cont = true;
				}
			} 
			while (cont);
			return true;
		}
		else {
			// No contradiction and no empty cells: the board is complete, and returning false ends
			// the solve loop.
			if (m_numOfEmptyCells == 0) 
				return false;
			else {
				// Pushes a new step holding a full copy of cells, rows, columns and sub tables
				// plus the empty count.
				m_stepNum += 1;
				m_Steps[m_stepNum] = new TrialAndErrorStep();
				pStep = m_Steps[m_stepNum];
				pStep.SetStepNum(m_stepNum);
				//save all data about Rows, Cols, SubTables, and Cells
				//starting with Cells
				gotWorkingCell = false;
				// The working cell is the first unsolved cell in row-major order.
				for (row = 1; row <= 9; row++) {
					for (col = 1; col <= 9; col++) {
						CopyCellContents(m_Cells[row][col], pStep.GetCell(row, col));
						if ((!m_Cells[row][col].IsSolved()) && (!gotWorkingCell)) {
							pStep.SetWorkingCell(m_Cells[row][col]);
							gotWorkingCell = true;
						}
					}
				}
				for (i = 1; i <= 9; i++) {
					CopyRowContents(m_Rows[i], pStep.GetRow(i));
					CopyColContents(m_Cols[i], pStep.GetCol(i));
					CopySubTableContents(m_SubTables[i], pStep.GetSubTable(i));
				}

				// Candidate count bounds how many iterations backtracking may try on this cell.
				pStep.SetNumPsblts(pStep.GetWorkingCell().GetNumOfPsblts());
				pStep.SetIterNum(1);
				pStep.SetNumEmptyCells(m_numOfEmptyCells);
				ApplyIteration(pStep);
				return true;
			}
		}
	}

	/**
	 * Places the working cell's iterNum-th candidate, counting set digits in ascending order, and
	 * updates its row, column, sub table and the empty count.
	 */
	void ApplyIteration(TrialAndErrorStep pStep) {
		int iterNum, psbltyIndex, i, j, row, col;
		SudokuCell pCell;

		iterNum = pStep.GetIterNum();
		psbltyIndex = 1;
		for (i = 1; i <= 9; i++) {
			if (pStep.GetWorkingCell().GetPossibility(i)) {
				if (psbltyIndex == iterNum) {
					pCell = pStep.GetWorkingCell();
					pCell.SetNumber(i);
					pCell.SetSolved(true);
					pCell.SetNumOfPsblts(1);
					m_numOfEmptyCells -= 1;
					for (j = 1; j <= 9; j++) {
						if (j != i) pCell.SetPossibility(j, false);
					}				

					row = pCell.GetRow();
					col = pCell.GetCol();
					m_Rows[row].SetCellNumber(col, pCell.GetNumber());
					m_Rows[row].DecreaseEmptyCells();
					m_Cols[col].SetCellNumber(row, pCell.GetNumber());
					m_Cols[col].DecreaseEmptyCells();
					m_SubTables[pCell.GetSubTable()].SetCellNumber(((row - 1) % 3) * 3 + (col - 1) % 3 + 1, pCell.GetNumber());
					m_SubTables[pCell.GetSubTable()].DecreaseEmptyCells();

					DisplayCellContents(pCell);
					return;
				}
				psbltyIndex++;
			}
		}
	}

	/**
	 * Copies every field of one cell into another; used to take snapshots and to restore them.
	 */
	void CopyCellContents(SudokuCell pSource, SudokuCell pTarget) {
		pTarget.SetRow(pSource.GetRow());
		pTarget.SetCol(pSource.GetCol());
		pTarget.SetSubTable(pSource.GetSubTable());
		pTarget.SetNumOfPsblts(pSource.GetNumOfPsblts());
		for (int i = 1; i <= 9; i++) {
			pTarget.SetPossibility(i, pSource.GetPossibility(i));
		}
		pTarget.SetNumber(pSource.GetNumber());
		pTarget.SetSolved(pSource.IsSolved());
		pTarget.SetOriginal(pSource.IsOriginal());
	}

	/**
	 * Row, column and sub table copies restore numbers and empty counts so later deductions see
	 * the snapshot's state.
	 */
	void CopyRowContents(Row pSource, Row pTarget) {
		pTarget.SetRowIndex(pSource.GetRowIndex());
		for (int i = 1; i <= 9; i++)
			pTarget.SetCellNumber(i, pSource.GetCellNumber(i));
		pTarget.SetNumEmptyCells(pSource.GetNumEmptyCells());
	}

	void CopyColContents(Col pSource, Col pTarget) {
		pTarget.SetColIndex(pSource.GetColIndex());
		for (int i = 1; i <= 9; i++)
			pTarget.SetCellNumber(i, pSource.GetCellNumber(i));
		pTarget.SetNumEmptyCells(pSource.GetNumEmptyCells());
	}

	void CopySubTableContents(SubTable pSource, SubTable pTarget) {
		pTarget.SetSubTableIndex(pSource.GetSubTableIndex());
		for (int i = 1; i <= 9; i++)
			pTarget.SetCellNumber(i, pSource.GetCellNumber(i));
		pTarget.SetNumEmptyCells(pSource.GetNumEmptyCells());
	}

	/**
	 * Builds a message such as "Repeated numbers in column 4" from the recorded unit kind and
	 * number.
	 */
	void DisplayErrorMsg(RepeatedNumErrorParams repNumErrParams) {
		String msg = "Repeated numbers in ";
        if (repNumErrParams.repeatedItem == 0)
        	msg += "row ";
        else if (repNumErrParams.repeatedItem == 1)
        	msg += "column ";
        else
        	msg += "sub table ";
        
	    msg += String.valueOf(repNumErrParams.repeatedNum);
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();

        // Marks every view as original input, since the givens were rejected and nothing was
        // solved.
        for (int i = 1; i <= 9; i++) {
			for (int j = 1; j <= 9; j++) {	
				editBox[i][j].isOriginal = true;
			}
		}
	}
}
