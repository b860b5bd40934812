/*
 * Tests MainActivity's solver passes one at a time, without the UI keys. load builds an activity,
 * fills m_Cells from an 81-character string, counts the empty cells and displays each cell. It
 * then builds the row, column and sub-table units and evaluates candidates. Each test lays out a
 * position in which the pass under test has exactly one thing to find, calls that pass directly
 * and checks the cells it should have changed.
 */
package com.evmerel.sudokusolver2lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The solver's passes, each on a position made for it, as onButtonSolveClick sets them up. */
@RunWith(RobolectricTestRunner.class)
public class SolverRulesTest {
	MainActivity solver;

	/** Loads 81 cells, row by row ('.' for empty), and strikes the candidates that they rule out. */
	void load(String cells) {
		solver = Robolectric.setupActivity(MainActivity.class);
		// Starts at 81 and is decremented once per given.
		solver.m_numOfEmptyCells = 81;
		for (int i = 0; i < 81; i++) {
			int given = cells.charAt(i) == '.' ? 0 : cells.charAt(i) - '0';
			// Converts a 0-based index to 1-based row and column; for example i = 10 gives row 2,
			// column 2.
			solver.m_Cells[i / 9 + 1][i % 9 + 1] = new SudokuCell(i / 9 + 1, i % 9 + 1, given);
			if (given > 0)
				solver.m_numOfEmptyCells--;
			solver.DisplayCellContents(solver.m_Cells[i / 9 + 1][i % 9 + 1]);
		}
		// The units are built before EvaluateCellPsblts, which strikes candidates using them.
		solver.InitializeRows();
		solver.InitializeCols();
		solver.InitializeSubTables();
		solver.EvaluateCellPsblts();
	}

	SudokuCell cell(int row, int col) {
		return solver.m_Cells[row][col];
	}

	static String rows(String... rows) {
		// Pads the missing rows with dots; for example six rows get 27 dots.
		return String.join("", rows) + ".".repeat(81 - 9 * rows.length);
	}

	@Test
	public void singleCandidateLeftByRowColumnAndSubTableIsPlaced() {
		// Row 1 holds 1–3, column 1 holds 4–6 and sub table 1 holds 7 and 8, so (1,1) can only be
		// 9 and load itself places it in the cell, the sub table and editBox.
		load(rows("...123...", ".78......", ".........", "4........", "5........", "6........"));
		assertTrue(cell(1, 1).IsSolved());
		assertEquals(9, cell(1, 1).GetNumber());
		assertEquals(9, solver.m_SubTables[1].GetCellNumber(1));
		assertEquals(9, solver.editBox[1][1].value);
		assertFalse(cell(1, 2).IsSolved());
	}

	@Test
	public void hiddenSingleIsPlacedInRowColumnAndSubTable() {
		// The 1s in rows 2–5 rule out sub tables 1 and 2 and columns 7 and 8 for row 1, leaving
		// only (1,9).
		load(rows(".........", "1........", "...1.....", "......1..", ".......1."));
		assertTrue(solver.EvaluateRows());
		assertEquals(1, cell(1, 9).GetNumber());

		// The 1s at (1,2) and (4,3) rule out rows 1–6 through their sub tables, and those in rows
		// 7 and 8 rule out those rows, so column 1 takes 1 at row 9.
		load(rows(".1.......", ".........", ".........", "..1......", ".........", ".........", "...1.....", "....1...."));
		assertTrue(solver.EvaluateCols());
		assertEquals(1, cell(9, 1).GetNumber());

		// In sub table 1, rows 1–2 and columns 1–2 are ruled out, leaving only (3,3) for 1.
		load(rows("...1.....", "......1..", ".........", "1........", ".........", ".........", ".1......."));
		assertTrue(solver.EvaluateSubTables());
		assertEquals(1, cell(3, 3).GetNumber());
	}

	@Test
	public void nakedPairIsStruckFromTheRestOfItsRow() {
		// Columns 1 and 2 each hold 8 and 9 lower down, so (1,1) and (1,2) share the same two
		// candidates; the pass strikes 1 from (1,3) and leaves the pair cells with two candidates.
		load(rows("...34567.", ".........", ".........", "89.......", ".........", ".........", "98......."));
		assertEquals(2, cell(1, 1).GetNumOfPsblts());
		assertTrue(solver.AdvancedRemoval1());
		assertFalse(cell(1, 3).GetPossibility(1));
		assertEquals(3, cell(1, 3).GetNumOfPsblts());
		assertEquals(2, cell(1, 1).GetNumOfPsblts());
	}

	@Test
	public void candidateConfinedToOneUnitIsStruckOutsideIt() {
		// Row 1 holds 2–7, so its 1 must be in columns 1–3 and is struck from the rest of sub
		// table 1.
		load(rows("...234567"));
		assertTrue(solver.AdvancedRemoval2Rows());
		assertFalse(cell(2, 1).GetPossibility(1));
		assertTrue(cell(1, 1).GetPossibility(1));

		// Column 1 holds 2–7 in rows 4–9, so its 1 lies in sub table 1 and is struck from (1,2).
		load(rows(".........", ".........", ".........", "2........", "3........", "4........", "5........", "6........", "7........"));
		assertTrue(solver.AdvancedRemoval2Cols());
		assertFalse(cell(1, 2).GetPossibility(1));
		assertTrue(cell(1, 1).GetPossibility(1));

		// Rows 2–3 of sub table 1 are full, so its 1 must be in row 1 and is struck from (1,4).
		load(rows(".........", "234......", "567......"));
		assertTrue(solver.AdvancedRemoval2SubTables());
		assertFalse(cell(1, 4).GetPossibility(1));

		// Columns 2–3 of sub table 1 are full, so 1 is confined to column 1 and struck from (4,1),
		// while (4,2) keeps it.
		load(rows(".25......", ".36......", ".47......"));
		assertTrue(solver.AdvancedRemoval2SubTables());
		assertFalse(cell(4, 1).GetPossibility(1));
		assertTrue(cell(4, 2).GetPossibility(1));
	}

	@Test
	public void trialAndErrorBacktracksToNextCandidateThenGivesUp() {
		// (1,1) and (1,2) can only be 1 or 2; the guess puts 1 in (1,1), and re-evaluating forces
		// 2 into (1,2).
		load(rows("..3456789"));
		assertTrue(solver.TrialAndError());
		assertEquals(1, cell(1, 1).GetNumber());
		solver.EvaluateCellPsblts();
		assertEquals(2, cell(1, 2).GetNumber());

		// A cell with no candidates makes a dead end; the next call takes back the guess and tries
		// 2 instead.
		cell(5, 5).SetNumOfPsblts(0);
		assertTrue(solver.TrialAndError());
		assertEquals(2, cell(1, 1).GetNumber());
		assertFalse(cell(1, 2).IsSolved());
		assertEquals(8, cell(5, 5).GetNumOfPsblts());

		// With both candidates used up, the call fails, clears the steps and shows only the givens
		// again.
		cell(5, 5).SetNumOfPsblts(0);
		assertFalse(solver.TrialAndError());
		assertTrue(solver.wrongPuzzle);
		assertEquals(0, solver.m_stepNum);
		assertEquals("Wrong puzzle!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, solver.editBox[1][1].value);
		assertEquals(3, solver.editBox[1][3].value);
	}

	@Test
	public void repeatedNumberNamesItsRowColumnOrSubTable() {
		// The boards repeat 4 in row 1, 2 in column 5 and 3 in sub table 6; each expected pair is
		// {repeatedItem, repeatedNum}.
		String[] boards = {rows("..4....4."), rows("....2....", ".........", "....2...."), rows(".........", ".........", ".........", "......3..", ".......3.")};
		int[][] expected = {{0, 1}, {1, 5}, {2, 6}};
		for (int i = 0; i < boards.length; i++) {
			load(boards[i]);
			MainActivity.RepeatedNumErrorParams clash = solver.new RepeatedNumErrorParams();
			assertFalse(solver.TestRepeatedNumbers(clash));
			assertArrayEquals(expected[i], new int[] {clash.repeatedItem, clash.repeatedNum});
		}
	}

	@Test
	public void combinationsComeInLexicographicOrder() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// 10 is the number of 3-of-5 choices; MakeTawafik writes the 0-based indices of the
		// iteration-th choice.
		assertEquals(10, activity.Tawafik(5, 3));
		StringBuilder order = new StringBuilder();
		int[] index = new int[3];
		for (int iteration = 1; iteration <= 10; iteration++) {
			activity.MakeTawafik(index, 5, 3, iteration);
			order.append(Arrays.toString(index));
		}
		assertEquals("[0, 1, 2][0, 1, 3][0, 1, 4][0, 2, 3][0, 2, 4][0, 3, 4][1, 2, 3][1, 2, 4][1, 3, 4][2, 3, 4]",
				order.toString());
	}

	@Test
	public void cellKnowsItsSubTable() {
		// Each triple is {row, column, sub table}, with sub tables numbered 1–9 across and then
		// down; for example (4,3) is in 4.
		int[][] rowColSubTable = {{1, 1, 1}, {3, 3, 1}, {3, 4, 2}, {4, 3, 4}, {5, 8, 6}, {7, 1, 7}, {9, 9, 9}};
		for (int[] c : rowColSubTable)
			assertEquals(c[2], new SudokuCell(c[0], c[1], 0).GetSubTable());
	}
}
