/*
 * Draws a filled ribbon shape used as the rank marker in a ranking list, coloured by rank
 * position. setPositon stores the position and invalidates the view. onDraw then picks red, orange
 * or yellow for positions 0, 1 and 2, and the primary blue for any other value, including the
 * default 3.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.R;

/**
 * 排行列表的序号
 */
public class ListNumberView extends View {
    //0、1、2 -- 前面三个各用一种颜色的旗帜，其他值 -- 默认颜色
    private int position = 3;

    public ListNumberView(Context context) {
        super(context);
    }

    public ListNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint fillPaint = new Paint();
        switch (position){
            case 0:
                fillPaint.setColor(getResources().getColor(R.color.text_red));
                break;
            case 1:
                fillPaint.setColor(getResources().getColor(R.color.text_oringe));
                break;
            case 2:
                fillPaint.setColor(getResources().getColor(R.color.text_yellow));
                break;
            default:
                fillPaint.setColor(getResources().getColor(R.color.primary_blue));
                break;
        }

        fillPaint.setStyle(Paint.Style.FILL);
        // The outline runs down the left edge, up to a notch at half width and four-fifths height,
        // down to the bottom-right corner and up the right edge; for a 40 by 50 view the notch tip
        // sits at (20, 40).
        Path fillPath = new Path();
        fillPath.moveTo(0,0);
        fillPath.lineTo(0,getMeasuredHeight());
        fillPath.lineTo(getMeasuredWidth()/2,getMeasuredHeight()*4/5);
        fillPath.lineTo(getMeasuredWidth(),getMeasuredHeight());
        fillPath.lineTo(getMeasuredWidth(),0);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
        fillPaint.setColor(Color.WHITE);

    }
    public void setPositon(int position){
        this.position = position;
        invalidate();
    }
}
