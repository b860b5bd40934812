/*
 * Draws a custom button. prepareText sizes centered text from the board width, setText stores the
 * caption, and setEnabled records the state and redraws; onDraw then picks gray with black text
 * when enabled, light gray with white text when disabled.
 */
package com.evmerel.sudokusolver2lite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

public class MyButton extends View {
	Paint paint = new Paint();
	String caption;
	boolean buttonEnabled = true;
	
	public MyButton(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}
	
	public void prepareText(int layoutWidth) {
		paint.setTextSize(layoutWidth / 20);
		paint.setTextAlign(Align.CENTER);
	}
	
	public void onDraw(Canvas canvas) {
		if (buttonEnabled == true) {
			setBackgroundColor(Color.GRAY);
			paint.setColor(Color.BLACK);
		}
		else{
			setBackgroundColor(Color.LTGRAY);
			paint.setColor(Color.WHITE);
		}
		
		// The baseline sits at 65% of the height, truncated, so a height of 92 gives 59.
		canvas.drawText(caption, this.getWidth()/2, (int)(this.getHeight() * 0.65), paint);	
	}
	
	public void setText(String captionIn) {
		caption = captionIn;
		invalidate();
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		buttonEnabled = enabled;
		invalidate();
	}
	
}
