package com.evmerel.sudokusolver2lite;

/**
 * Counters for one 3x3 block; blocks 1 to 3 form the top band and 7 to 9 the bottom. The digit
 * itself indexes m_cellNumber.
 */
public class SubTable {	
	// Index of this SubTable, from 1 to 9, increasing in the right and then down direction
	private int m_subTableIndex;
	
	// Number of empty cells in this SubTable
	private int m_numEmptyCells;
	
	// The number of cells in this SubTable, which have the index as their number
	private int m_cellNumber[] = new int[10];
	
	// Constructor
	public SubTable()
	{
		
	}
	
	// Initializing constructor
	public SubTable(int subTableIndex)
	{
		m_subTableIndex = subTableIndex;
		
		// Initialize the number of empty cells.
		m_numEmptyCells = 9;
		
		// Initialize the cell number counts.
		for (int i = 1; i <= 9; i++)
		{
			m_cellNumber[i] = 0;
		}	
	}
	
	// Getters and Setters
	public int GetSubTableIndex()
	{
		return m_subTableIndex;
	}
	public void SetSubTableIndex(int subTableIndex)
	{
		m_subTableIndex = subTableIndex;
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
