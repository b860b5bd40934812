/*
 * Draws the 9x9 grid over a square of side layoutWidth as ten vertical and ten horizontal lines,
 * with every third line thicker to outline the 3x3 boxes.
 */
package com.evmerel.sudokusolver2lite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DrawView extends View {
	Paint paint = new Paint();
	int layoutWidth;
	
	public DrawView(Context context) {
		super(context);
	}
	
	public DrawView(Context context, int layoutWidthIn) {
		super(context);
		layoutWidth = layoutWidthIn;
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(3);
		paint.setTextSize(50);
	}
	
	public void onDraw(Canvas canvas) {
		for (int i = 0; i <= 9; i++) {
			if (i % 3 == 0) {
				paint.setStrokeWidth(6);
			}
			else {
				paint.setStrokeWidth(2);
			}
			canvas.drawLine(layoutWidth * i / 9, 0, layoutWidth * i / 9, layoutWidth, paint);
			canvas.drawLine(0, layoutWidth * i / 9, layoutWidth, layoutWidth * i / 9, paint);
		}
	}
}
