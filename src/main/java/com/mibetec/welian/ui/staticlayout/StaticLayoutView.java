/*
 * A View that draws a prebuilt Layout passed to setLayout and sizes itself to that layout. Its
 * text size and colour come from the StaticLayoutView styleable attributes. StaticLayoutManager
 * reads them for its paint and cache key; onDraw uses only the layout's own paint. Changing the
 * layout size triggers a remeasure, while every new layout triggers a redraw.
 */
package com.mibetec.welian.ui.staticlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import com.common.util.SizeUtils;
import com.mibetec.welian.R;

/**
 * 直接绘制外部传入的 Layout 的 View
 */
public class StaticLayoutView extends View {

    /**
     * Width and height of the last layout given, compared in setLayout to decide whether to
     * remeasure.
     */
    private int lastWidth;

    private int lastHeight;

    private Layout layout = null;

    private int textColor;

    private float textSize;

    public StaticLayoutView(Context context)
    {
        // This constructor skips initAttributes, so the text colour and size stay 0.
        super(context);
    }

    public StaticLayoutView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttributes(context, attrs, 0);
    }

    public StaticLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indices 0 and 1 are positions in the StaticLayoutView styleable array: the colour
        // defaults to black and the size to 14sp.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StaticLayoutView, defStyleAttr,0);
        textColor = ta.getColor(0, Color.BLACK);
        textSize = ta.getDimension(1, SizeUtils.sp2px(14));
        ta.recycle();
    }

    /**
     * The layout must not be null, because its width is read right away.
     */
    public void setLayout( Layout layout )
    {
        this.layout = layout;

        // Remeasuring is requested only when the size changes. A new layout of the same size keeps
        // the current measurements and is only redrawn.
        if( this.layout.getWidth() != this.lastWidth
                || this.layout.getHeight() != this.lastHeight )
        {
            this.lastWidth = this.layout.getWidth();
            this.lastHeight = this.layout.getHeight();
            this.requestLayout();
        }
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        canvas.save();

        if( this.layout != null )
        {
            // Draws at the view's origin with no highlight path.
            layout.draw(canvas, null , null, 0);
        }

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if( this.layout != null )
        {
            // The measure specs are ignored while a layout is set; the view takes exactly the
            // layout's size.
            this.setMeasuredDimension(this.layout.getWidth(),this.layout.getHeight());
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
