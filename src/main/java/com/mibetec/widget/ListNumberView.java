/*
 * Draws a filled ribbon shape whose colour marks a list rank: position 0, 1 and 2 get the first,
 * second and third colours, and any other value gets the common colour. position starts at 3, so
 * the common colour shows until setPositon is called.
 */
package com.mibetec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.R;

public class ListNumberView extends View {
    private int position = 3;
    
    public ListNumberView(Context context) {
        super(context);
    }
    
    public ListNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ListNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Paint paint = new Paint();
        
        // Negative positions also fall through to the default colour.
        switch (position) {
            case 0:
                paint.setColor(getResources().getColor(R.color.color_list_first));
                break;
            case 1:
                paint.setColor(getResources().getColor(R.color.color_list_second));
                break;
            case 2:
                paint.setColor(getResources().getColor(R.color.color_list_third));
                break;
            default:
                paint.setColor(getResources().getColor(R.color.color_list_other));
                break;
        }
        
        paint.setStyle(Paint.Style.FILL);
        
        // A rectangle whose bottom edge notches up to four fifths of the height at the middle; a
        // 40x50 view gives corners (0,0), (0,50), (20,40), (40,50) and (40,0).
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getMeasuredHeight());
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight() * 4 / 5);
        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), 0);
        path.close();
        
        canvas.drawPath(path, paint);
        
        paint.setColor(Color.WHITE);
    }
    
    /**
     * Takes a zero-based rank and redraws with its colour.
     */
    public void setPositon(int position) {
        this.position = position;
        invalidate();
    }
}
