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

    /**
     * Applies the limits to the laid-out text: reports the line count and whether it can expand,
     * then shows collapsedLines lines of a text longer than maxLines unless expanded. Returns
     * true when the shown line count changed.
     */
    private boolean applyLimits() {
        int lines = getLineCount();
        if (lineCountListener != null) {
            lineCountListener.onLinesCounted(lines);
        }
        boolean expandable = lines > maxLines;
        if (expandListener != null) {
            expandListener.onExpandChanged(expandable);
        }
        int target = expandable && !expanded ? collapsedLines : Integer.MAX_VALUE;
        if (getMaxLines() != target) {
            setMaxLines(target);
            return true;
        }
        return false;
    }

    // 设置行数限制、是否展开及监听
    public void setLimitWithLineListener(int maxLines, int collapsedLines, boolean expanded, OnLinesCountListener listener) {
        this.maxLines = maxLines;
        this.collapsedLines = collapsedLines;
        this.expanded = expanded;
        this.lineCountListener = listener;
        remeasure();
    }

    public void setLimitWithExpandListener(int maxLines, int collapsedLines, boolean expanded, OnExpandListener listener) {
        this.maxLines = maxLines;
        this.collapsedLines = collapsedLines;
        this.expanded = expanded;
        this.expandListener = listener;
        remeasure();
    }

    private void remeasure() {
        measured = false;
        getViewTreeObserver().addOnPreDrawListener(this);
        requestLayout();
    }

    /**
     * TextView's OnPreDrawListener hook. The limits are applied once per text or limit change,
     * when the text has been laid out; a change of the shown lines cancels this draw pass.
     */
    @Override
    public boolean onPreDraw() {
        boolean result = super.onPreDraw();
        if (!measured && getLayout() != null) {
            measured = true;
            if (applyLimits()) {
                return false;
            }
        }
        return result;
    }

    /**
     * TextView's other setText overloads pass through this one, so FeedItemTextView's setText
     * calls reach this override. It also runs from TextView's constructor, before the fields here
     * are set.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        measured = false;
        super.setText(text, type);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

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
