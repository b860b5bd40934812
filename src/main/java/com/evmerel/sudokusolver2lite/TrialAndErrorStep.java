/*
 * Holds a snapshot of the solver state for one trial-and-error guess. The Set methods copy board
 * cells, rows, columns and sub tables into its own pre-built objects, and it keeps counters for
 * the step, possibilities, iterations and empty cells. Getters return the stored snapshot objects
 * themselves, not copies, and the working cell is held by reference.
 */
package com.evmerel.sudokusolver2lite;

public class TrialAndErrorStep
{
	private int m_stepNum;
	private int m_numOfPsblts;
	private int m_iterNum;
	
	private int m_numEmptyCells;
	private SudokuCell[][] m_OriginalCells;
	private SudokuCell m_WorkingCell;
	private Row[] m_OriginalRows;
	private Col[] m_OriginalCols;
	private SubTable[] m_OriginalSubTables;
	
	public TrialAndErrorStep()
	{
		// Each array has size 10 so that indices 1 to 9 match the 1-based row, column and sub
		// table numbers; slot 0 stays null.
		m_OriginalCells = new SudokuCell[10][10];
		m_OriginalRows = new Row[10];
		m_OriginalCols = new Col[10];
		m_OriginalSubTables = new SubTable[10];
		
		// Initialize sudoku cells
		for (int i = 1; i <= 9; i++)
		{
			for (int j = 1; j <= 9; j++)
			{
				// Creating every slot up front lets SetCell, SetRow, SetCol and SetSubTable copy
				// field by field into existing objects instead of keeping the caller's references,
				// so later changes to the live board leave the snapshot as it was.
				m_OriginalCells[i][j] = new SudokuCell();
			}
		}
		
		// Initialize rows
		for (int i = 1; i <= 9; i++)
		{
			m_OriginalRows[i] = new Row();
		}	
		
		// Initialize cols
		for (int i = 1; i <= 9; i++)
		{
			m_OriginalCols[i] = new Col();
		}	
		
		// Initialize sub tables
		for (int i = 1; i <= 9; i++)
		{
			m_OriginalSubTables[i] = new SubTable();
		}			
	}
	
	// Setters and getters
	public void SetStepNum(int stepNum)
	{
		m_stepNum = stepNum;
	}	
	public int GetStepNum()
	{
		return m_stepNum;
	}
	
	public void SetNumPsblts(int numOfPsblts)
	{
		m_numOfPsblts = numOfPsblts;
	}	
	public int GetNumPsblts()
	{
		return m_numOfPsblts;
	}
	
	public void SetIterNum(int iterNum)
	{
		m_iterNum = iterNum;
	}	
	public int GetIterNum()
	{
		return m_iterNum;
	}	
	public void IncreaseIterNum()
	{
		m_iterNum++;
	}
	
	/**
	 * Copies the values of sc into the stored cell, so later changes to sc do not reach the
	 * snapshot.
	 */
	public void SetCell(int row, int col, SudokuCell sc)
	{
		CopyCell(sc, m_OriginalCells[row][col]);
	}
	public SudokuCell GetCell(int row, int col)
	{
		return m_OriginalCells[row][col];
	}
	
	/**
	 * Unlike the cells, the working cell is kept by reference, so changes made to wc show through
	 * GetWorkingCell.
	 */
	public void SetWorkingCell(SudokuCell wc)
	{
		m_WorkingCell = wc;
	}	
	public SudokuCell GetWorkingCell()
	{
		return m_WorkingCell;
	}
	
	public void SetRow(int rowNum, Row r)
	{
		CopyRow(r, m_OriginalRows[rowNum]);
	}
	public Row GetRow(int rowNum)
	{
		return m_OriginalRows[rowNum];
	}
	
	public void SetCol(int colNum, Col c)
	{
		CopyCol(c, m_OriginalCols[colNum]);
	}
	public Col GetCol(int colNum)
	{
		return m_OriginalCols[colNum];
	}
	
	public void SetSubTable(int subTableNum, SubTable st)
	{
		CopySubTable(st, m_OriginalSubTables[subTableNum]);
	}	
	public SubTable GetSubTable(int subTableNum)
	{
		return m_OriginalSubTables[subTableNum];
	}
	
	public void SetNumEmptyCells(int numEmptyCells)
	{
		m_numEmptyCells = numEmptyCells;
	}
	public int GetNumEmptyCells()
	{
		return m_numEmptyCells;
	}
	
	// Utility functions
	public void CopyCell(SudokuCell sourceCell, SudokuCell targetCell)
	{
		if (targetCell == null)
		{
			targetCell = new SudokuCell();
		}
		
		// Copies every field, including possibility flags 1 to 9; flag 0 is not copied.
		targetCell.SetRow(sourceCell.GetRow());
		targetCell.SetCol(sourceCell.GetCol());
		targetCell.SetSubTable(sourceCell.GetSubTable());
		targetCell.SetNumOfPsblts(sourceCell.GetNumOfPsblts());
		
		for (int i = 1; i <= 9; i++)
		{
			targetCell.SetPossibility(i, sourceCell.GetPossibility(i));
		}		
		
		targetCell.SetNumber(sourceCell.GetNumber());
		targetCell.SetSolved(sourceCell.IsSolved());
		targetCell.SetOriginal(sourceCell.IsOriginal());		
	}	
	
	public void CopyRow(Row sourceRow, Row targetRow)
	{
		if (targetRow == null)
		{
			targetRow = new Row();
		}
		
		targetRow.SetRowIndex(sourceRow.GetRowIndex());
		targetRow.SetNumEmptyCells(sourceRow.GetNumEmptyCells());
		
		// Counts for digits 1 to 9 are copied, and slot 0 is skipped, as in the constructors.
		for (int i = 1; i <= 9; i++)
		{
			targetRow.SetCellNumber(i, sourceRow.GetCellNumber(i));
		}		
	}
	
	public void CopyCol(Col sourceCol, Col targetCol)
	{
		if (targetCol == null)
		{
			targetCol = new Col();
		}
		
		targetCol.SetColIndex(sourceCol.GetColIndex());
		targetCol.SetNumEmptyCells(sourceCol.GetNumEmptyCells());
		
		for (int i = 1; i <= 9; i++)
		{
			targetCol.SetCellNumber(i, sourceCol.GetCellNumber(i));
		}
	}
	
	public void CopySubTable(SubTable sourceSubTable, SubTable targetSubTable)
	{
		if (targetSubTable == null)
		{
			targetSubTable = new SubTable();
		}
		
		// Copies the index, the empty count and the digit counts, the same three parts as CopyRow
		// and CopyCol.
		targetSubTable.SetSubTableIndex(sourceSubTable.GetSubTableIndex());
		targetSubTable.SetNumEmptyCells(sourceSubTable.GetNumEmptyCells());
		
		for (int i = 1; i <= 9; i++)
		{
			targetSubTable.SetCellNumber(i, sourceSubTable.GetCellNumber(i));
		}		
	}
}
