package com.mibetec.welian.ui.view.feed;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 限制显示行数的feed文本视图
 */
public class FeedLimitedTextView extends TextView {
    boolean expanded;
    OnExpandListener expandListener;
    OnLinesCountListener lineCountListener;
    /**
     * FeedItemTextView passes these same values (15 and 10) explicitly.
     */
    int maxLines = 15;        //折叠状态
    int collapsedLines = 10;
    int previewLines = 3;
    private boolean measured = false;

    static {
        // 本地方法的实现由 fixHelper 注册
        fixHelper.fixfunchotfix(new int[]{430, 431, 432, 433, 434});
        // 永不成立的分支，仅保留对 Exists2 的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FeedLimitedTextView(Context context) {
        super(context);
    }

    public FeedLimitedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLimitedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private native boolean a();

    // 设置行数限制、是否展开及监听
    public native void a(int maxLines, int collapsedLines, boolean expanded, OnLinesCountListener listener);

    public native void a(int maxLines, int collapsedLines, boolean expanded, OnExpandListener listener);

    /**
     * TextView's OnPreDrawListener hook. Returning false cancels the current draw pass.
     */
    @Override
    public native boolean onPreDraw();

    /**
     * TextView's other setText overloads pass through this one, so FeedItemTextView's setText
     * calls reach this override.
     */
    @Override
    public native void setText(CharSequence text, TextView.BufferType type);

    public interface OnLinesCountListener {
        void onLinesCounted(int lines);
    }

    public interface OnExpandListener {
        /**
         * FeedItemTextView shows its expand button when this is true and hides it when false.
         */
        void onExpandChanged(boolean expandable);
    }
}
