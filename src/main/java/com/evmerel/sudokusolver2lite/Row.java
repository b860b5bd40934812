package com.evmerel.sudokusolver2lite;

/**
 * Counters for one row; only slots 1 to 9 of m_cellNumber are used, so the digit itself is the
 * index.
 */
public class Row
{	
	// Index of this Row, from 1 to 9, increasing in the down direction
	private int m_rowIndex;
	
	// Number of empty cells in this Row
	private int m_numEmptyCells;
	
	// The number of cells in this Row, which have the index as their number
	private int m_cellNumber[] = new int[10];
	
	// Constructor
	public Row()
	{
		
	}
	
	// Initializing constructor
	public Row(int rowIndex)
	{
		m_rowIndex = rowIndex;
		
		// Initialize the number of empty cells.
		m_numEmptyCells = 9;
		
		// Initialize the cell number counts.
		for (int i = 1; i <= 9; i++)
		{
			m_cellNumber[i] = 0;
		}
	}
	
	// Getters and Setters
	public int GetRowIndex()
	{
		return m_rowIndex;
	}
	public void SetRowIndex(int rowIndex)
	{
		m_rowIndex = rowIndex;
	}
	
	public int GetCellNumber(int index)
	{
		return m_cellNumber[index];
	}	
	/**
	 * Package-private, so only classes in this package change the digit counts.
	 */
	void SetCellNumber(int index, int number)
	{	
		m_cellNumber[index] = number;
	}
	
	public int GetNumEmptyCells()
	{
		return m_numEmptyCells;
	}
	public void SetNumEmptyCells(int numEmptyCells)
	{
		m_numEmptyCells = numEmptyCells;
	}
	public void DecreaseEmptyCells()
	{
		// Has no lower bound; callers must call it only once per cell filled.
		m_numEmptyCells--;
	}
	
}
