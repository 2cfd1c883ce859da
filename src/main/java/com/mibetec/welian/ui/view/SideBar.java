/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch's y coordinate to an index into letters. When that index
 * changes to a valid one, it calls the OnLetterChangedListener, shows the letter in the optional
 * hint TextView and stores the index so that onDraw highlights it. Lifting the finger clears the
 * background, the selection and the hint. setLetters swaps the letter set and redraws.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.mibetec.welian.R;

/**
 * 侧边栏控件
 * 检测当前点击的字母，显示对应的联系人
 */
public class SideBar extends View {

    // 显示视图接口
    private TextView hintView;
    // 回调接口
    private OnLetterChangedListener listener;
    // 所有的字母
    public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z" ,"#"};
    // 上下文
    private Context context;

    // 位置
    private int selectedIndex = -1;
    // 画笔
    private Paint paint = new Paint();

    /**
     * 重写构造器
     */
    public SideBar(Context context) {
        super(context);
        setContext(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * 为SideBar设置显示焦点的TectView
     */
    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    /**
     * 设置上下文
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 重写onDraw回调函数
     * 绘制字母
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获得高度以及getWidth()
        int height = getHeight();

        int width = getWidth();
        // 获得单个单元格的高度
        int singleHeight = height / letters.length;
        // Each letter gets a cell of height / letters.length pixels, rounded down by integer
        // division; a height of 540 with the 27 default letters gives cells of 20. letters must
        // not be empty, or this division throws.
        for (int i = 0; i < letters.length; i++) {
            // 设置颜色
            paint.setColor(Color.rgb(125, 125, 125));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(SizeUtils.dip2px(10.0F));// 字母的大小
            if (i == selectedIndex) {
                // 如果是当前的位置，就滑动显示到这个位置
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // xPos = 文字X坐标 = width/2 - 文字长度的一半
            // yPos = 文字Y坐标 = 单元格高度 * i + 单元格高度    (不用-文字高度的一般因为是单行，同时每个单元格都是平均分配)
            float xPos = width / 2 - paint.measureText(letters[i]) / 2 ;
            // The baseline sits at the bottom of cell i: with cells of 20, "A" is drawn at y 20
            // and "#" (index 26) at y 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset so the highlight colour and fake bold of the selected letter don't carry over
            // to the next one; the setters at the top of the loop rebuild the paint on every pass.
            paint.reset();
        }

    }

    /**
     * 重写dispatchTouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 动作标志，判断当前为什么动作
        final int action = event.getAction();
        // Y坐标
        final float y = event.getY();
        // 临时记录一下当前所在的下标
        final int oldSelectedIndex = selectedIndex;
        // 获得接口回调
        final OnLetterChangedListener fListener = listener;
        // 根据y坐标和单元格总数计算出当前所在的下标
        final int tempSelectedIndex = (int) (y / getHeight() * letters.length);

        // The index is y / height * letters.length truncated toward zero. With a height of 540 and
        // 27 letters, y = 50 gives 2.5 and so "C". Because the cast truncates, a y just above the
        // top such as -10 gives -0.5 and becomes 0, selecting "A". A y at or past the height gives
        // 27 or more and is rejected below.
        switch (action) {

            // Only ACTION_UP ends the selection; every other action, including the first
            // ACTION_DOWN, goes to the default branch.
            case MotionEvent.ACTION_UP:
                // 动作标志为抬起的时候
                setBackgroundDrawable(new ColorDrawable(0));
                // 初始化下标
                selectedIndex = -1;
                // 内容刷新 -》 这里相当与刷新onDraw()
                invalidate();
                if (hintView != null) {
                    // 并设置提示视图效果
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // 动作标志为其他的时候，布局出来一个灰色的视图
                setBackgroundResource(R.drawable.sidebar_background);
                // The listener and hint react only when the index changes, so moving within one
                // cell fires the callback once; the grey background is still set on every event.
                if (oldSelectedIndex != tempSelectedIndex) {
                    // 当滑动到一个新的所在位置且数据合法的时候
                    if (tempSelectedIndex >= 0 && tempSelectedIndex < letters.length) {
                        if (fListener != null) {
                            // 触发回调效果
                            fListener.onLetterChanged(letters[tempSelectedIndex]);
                        }
                        if (hintView != null) {
                            // 记录hintView展示的内容
                            hintView.setText(letters[tempSelectedIndex]);
                            // 并设置hintView为显示状态
                            hintView.setVisibility(View.VISIBLE);
                        }

                        // 把新的位置设置给TSelectedIndex
                        selectedIndex = tempSelectedIndex;
                        // 刷新视图
                        invalidate();
                    }
                }
                break;
        }

        // Returns true for every event, so the view keeps receiving the whole gesture after
        // ACTION_DOWN. Because super.dispatchTouchEvent is never called, onTouchEvent and any
        // OnTouchListener on this view never run.
        return true;
    }

    /**
     * 为SideBar设置字母改变的监听器
     *
     * @param listener
     */
    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        // Only one listener is kept; a new one replaces the old.
        this.listener = listener;
    }

    /**
     * 字母改变监听器
     */
    public interface OnLetterChangedListener {

        public void onLetterChanged(String s);

    }

    /** The older screens' form of the letter listener. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Adapts the older listener type by wrapping it in an OnLetterChangedListener, so it replaces
     * whichever listener was set before, of either type.
     */
    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        setOnTouchingLetterChangedListener(new OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                listener.onTouchingLetterChanged(s);
            }
        });
    }

    /**
     * 设置字母索引集合
     * @param letters
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        // Redraws so the new letters and cell heights appear; dispatchTouchEvent uses the new
        // length from the next touch event on.
        invalidate();
    }
}
