/*
 * Renders one Sudoku cell's digit at a size derived from the board width passed to calcDim.
 * setText stores the digit and requests a redraw, and onDraw colors given cells black and others
 * blue.
 */
package com.evmerel.sudokusolver2lite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CellView extends View {
	Paint paint = new Paint();
	int value = 0;
	boolean isOriginal = true;
	boolean cellEnabled = true;
	int cellWidth;
	
	public CellView(Context context) {
		super(context);
	}
	
	/**
	 * cellWidth is one ninth of the board width: 720 gives 80, and the text size becomes 60.
	 */
	public void calcDim(int layoutWidth) {
		cellWidth = layoutWidth / 9;
		paint.setTextSize(cellWidth * 3 / 4);
	}
	
	public void onDraw(Canvas canvas) {
		if (isOriginal == true) {
			paint.setColor(Color.BLACK);
		}
		else{
			paint.setColor(Color.BLUE);
		}
		
		if (value!=0) {
			canvas.drawText(String.valueOf(value), cellWidth * 5 / 16, cellWidth * 3 / 4, paint);
		}
		
	}
	
	public void setText(int number) {
		value = number;
		invalidate();
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		cellEnabled = enabled;
	}
}
