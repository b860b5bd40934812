package com.evmerel.sudokusolver2lite;

/**
 * One cell of the grid. Row and column run from 1 to 9, and possibility slot 0 is never used.
 */
public class SudokuCell
{	
	// Index of the row this SudokuCell belongs to
	private int m_row;

	// Index of the column this SudokuCell belongs to
	private int m_col;

	// Index of the sub table (3x3) this SudokuCell belongs to
	private int m_subTable;

	// Number of possible solutions to the cell
	private int m_numOfPsblts;

	// True if the cell is already solved
	private boolean m_solved;

	// If the cell has been solved, stores the solution
	private int m_number;
	
	// Array of flags, which possibilities are good to go, index 0 is unused
	private boolean m_psblts[] = new boolean[10];

	// True if the cell is one of the original cells
	private boolean m_original;	
	
	// Constructor
	public SudokuCell()
	{
		
	}
	
	// Initializing constructor
	public SudokuCell(int row, int col, int givenNum)
	{
		// Set all possibilities to good, index 0 is unused.
		m_psblts[0] = false;
		for (int i = 1; i <= 9; i++)
		{
			m_psblts[i] = true;
		}
		
		m_row = row;
		m_col = col;
		
		// Calculate the subTable index
		int subTableRow = m_row / 3;
		// Rounds the division up, so rows 1-3 map to band 1, rows 4-6 to band 2 and rows 7-9 to
		// band 3. The same holds for columns below.
		if (m_row % 3 != 0)
			subTableRow++;
	
		int subTableCol = m_col / 3;
		if (m_col % 3 != 0)
			subTableCol++;
	
		// Blocks count left to right, then down; row 5, col 8 gives (2 - 1) * 3 + 3 = 6.
		m_subTable = (subTableRow - 1) * 3 + subTableCol;
		
		// A given digit leaves only that possibility and marks the cell solved and original. Zero
		// or a negative value means empty, with all nine open.
		if (givenNum > 0)
		{
			m_numOfPsblts = 1;
		
			for (int i = 1; i <= 9; i++)
			{
				if (givenNum != i)
				{
					m_psblts[i] = false;
				}
			}
		
			m_number = givenNum;
			m_solved = true;
			m_original = true;
		}
		else
		{
			m_numOfPsblts = 9;
			m_number = 0;
			m_solved = false;
			m_original = false;
		}
	}
	
	// Getters and Setters
	public int GetRow()
	{
		return m_row;
	}
	public void SetRow(int row)
	{
		m_row = row;
	}
	
	public int GetCol()
	{
		return m_col;
	}
	public void SetCol(int col)
	{
		m_col = col;
	}
	
	public int GetSubTable()
	{
		return m_subTable;
	}
	public void SetSubTable(int subTable)
	{
		m_subTable = subTable;
	}
	
	public int GetNumOfPsblts()
	{
		return m_numOfPsblts;
	}
	public void SetNumOfPsblts(int numOfPsblts)
	{
		m_numOfPsblts = numOfPsblts;
	}
	public void DecreaseNumOfPsblts()
	{
		// Has no lower bound; callers must keep this count matching the flags cleared through
		// SetPossibility.
		m_numOfPsblts--;
	}

	public boolean GetPossibility(int index)
	{
		return m_psblts[index];
	}
	public void SetPossibility(int index, boolean psblt)
	{
		m_psblts[index] = psblt;
	}

	public int GetNumber()
	{
		return m_number;
	}
	public void SetNumber(int number)
	{
		m_number = number;
	}
	
	public boolean IsSolved()
	{
		return m_solved;
	}
	public void SetSolved(boolean solved)
	{
		m_solved = solved;
	}
	
	public boolean IsOriginal()
	{
		return m_original;
	}
	public void SetOriginal(boolean original)
	{
		m_original = original;
	}	
}
