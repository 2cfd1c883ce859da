/*
 * Draws a square crop frame over the content beneath it: four translucent black strips cover
 * everything outside a centred square whose side is the width minus twice INSET, then white
 * 2-pixel lines outline that square. Sizes are recomputed from the current width and height on
 * each draw.
 */
package com.landavo.avatar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
	
	/**
	 * Pixel gap between each side edge and the square; a width under 100 makes the side negative.
	 */
	public static final int INSET = 50;
	
	private Paint paint = new Paint();

	public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * 绘图两个区域：半透明背景遮罩，边框线
     */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Example: width 500, height 800 gives side 400, spanning x 50 to 450 and y 200 to 600.
		int rectWidth = width - (INSET * 2);  
		
		paint.setColor(0xaa000000);
        canvas.drawRect(0, 0, width, (height-rectWidth)/2, paint);
        canvas.drawRect(0, (height+rectWidth)/2, width, height, paint);
        canvas.drawRect(0, (height-rectWidth)/2, INSET, (height+rectWidth)/2, paint);
        canvas.drawRect(INSET + rectWidth, (height-rectWidth)/2, width, (height+rectWidth)/2, paint);
        
        paint.setColor(Color.WHITE);
        // 以下绘制边框
        paint.setStrokeWidth(2);
        canvas.drawLine(INSET, (height-rectWidth)/2, width-INSET, (height-rectWidth)/2, paint);
        canvas.drawLine(INSET, (height+rectWidth)/2, width-INSET, (height+rectWidth)/2, paint);
        canvas.drawLine(INSET, (height-rectWidth)/2, INSET, (height+rectWidth)/2, paint);
        canvas.drawLine(width-INSET, (height-rectWidth)/2, width-INSET, (height+rectWidth)/2, paint);
    }
	
}
