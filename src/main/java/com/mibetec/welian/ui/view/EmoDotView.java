/*
 * Draws a horizontal row of dotCount circles centred in the view, with the one at selectedIndex
 * drawn in the selected colour. setPos stores the count and index and redraws. setColor only
 * stores colours, which appear at the next draw. Radius and spacing are in dp and are turned into
 * pixels with the screen density, which init() also uses to size the view's height.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class EmoDotView extends View {

    private Paint paint;
    private int dotCount; // 点的数量
    private float density; // 密度
    private int startX = 0; // 开始的位置
    /**
     * Radius and spacing are in dp. Drawing multiplies them by density and truncates to int: at
     * density 2 that gives a 6px radius and a 30px step between centres.
     */
    private int dotRadius = 3; // 圆点的半径
    private float dotSpacing = 15; // 圆点的间隔
    private int normalColor; // 默认颜色
    private int selectedColor; // 选中颜色
    private Paint.Style style = Paint.Style.FILL;
    /**
     * An index outside 0..dotCount-1 matches no dot, so all dots are drawn in the normal colour.
     */
    private int selectedIndex; // 位于哪一个位置被选中

    public EmoDotView(Context context) {
        super(context);
        init(context);
    }

    public EmoDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmoDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        density = context.getResources().getDisplayMetrics().density;
        // The height is the dot diameter in pixels, (int)(3 × 2.0) × 2 = 12 at density 2, while
        // the width wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (dotRadius * density) *2);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
    }

    public void setPos(int dotCount, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.dotCount = dotCount;
        invalidate();
    }

    /**
     * Does not call invalidate(), so new colours show on the next redraw, for example the one that
     * setPos triggers.
     */
    public void setColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /** The old version's name of {@link #setPos}. */
    public void updateDots(int dotCount, int selectedIndex) {
        setPos(dotCount, selectedIndex);
    }

    /** Another old version's name of {@link #setPos}. */
    public void update(int dotCount, int selectedIndex) {
        setPos(dotCount, selectedIndex);
    }

    /** Another old version's name of {@link #setPos}. */
    public void initDots(int dotCount, int selectedIndex) {
        setPos(dotCount, selectedIndex);
    }

    /** The old version's name of {@link #setColor}. */
    public void setDotColors(int normalColor, int selectedColor) {
        setColor(normalColor, selectedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row: the first centre is (width − (dotCount − 1) × step) / 2. With width
        // 200, 5 dots and a 30px step, (200 − 120) / 2 = 40, so the centres fall at 40, 70, 100,
        // 130 and 160.
        startX = (canvas.getWidth() - (dotCount - 1) * (int) (density * dotSpacing)) / 2;

        for (int i = 0; i < dotCount; i++) {
            if (i == selectedIndex) {
                // A colour of 0 counts as unset and falls back to white for the selected dot and
                // gray for the others. For that reason a fully transparent 0 cannot be chosen as a
                // dot colour.
                if (selectedColor != 0) {
                    paint.setColor(selectedColor);
                } else{
                    paint.setColor(Color.WHITE);
                }
                // The centre y equals the radius plus the paint's stroke width, so with no stroke
                // width set the dot's top touches the top of the view.
                canvas.drawCircle(startX + (int) (density * dotSpacing) * i, (int) (dotRadius * density) + paint.getStrokeWidth(), (int) (dotRadius * density), paint);

            } else {
                if (normalColor != 0) {
                    paint.setColor(normalColor);
                } else {
                    paint.setColor(Color.GRAY);
                }
                canvas.drawCircle(startX + (int) (density * dotSpacing) * i, (int) (dotRadius * density) + paint.getStrokeWidth(), (int) (dotRadius * density), paint);
            }
        }
    }
}
