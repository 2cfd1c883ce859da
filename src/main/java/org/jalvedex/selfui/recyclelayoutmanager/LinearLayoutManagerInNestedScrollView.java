package org.jalvedex.selfui.recyclelayoutmanager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

public class LinearLayoutManagerInNestedScrollView extends LinearLayoutManager {

    /**
     * Two slots, created once with the instance and passed to calculateScrollAmounts by reference,
     * so their contents carry over between calls.
     */
    private int[] offsetsCache = new int[2];

    static {
        fixHelper.fixfunchotfix(new int[]{4297, 4298});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * 创建一个新的布局管理器。
     *
     * @param context      当前的上下文，用于访问资源。
     * @param orientation  布局的方向。应该以 [HORIZONTAL] 或 [VERTICAL]。
     * @param reverseLayout 当设置为true时，layout会从尾部开始生成。
     */
    public LinearLayoutManagerInNestedScrollView(Context context, int orientation, boolean reverseLayout) {
        // Orientation must be LinearLayoutManager.HORIZONTAL or VERTICAL. The superclass throws
        // IllegalArgumentException for any other value.
        super(context, orientation, reverseLayout);
    }

    /**
     * Measures the child at position x and stores its full width and height in offsetsCache.
     */
    private void calculateScrollAmounts(RecyclerView.Recycler recycler, int x, int y, int maxHeight, int[] offsetsCache) {
        View view = recycler.getViewForPosition(x);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(y, getPaddingLeft() + getPaddingRight(), params.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(maxHeight, getPaddingTop() + getPaddingBottom(), params.height);
        view.measure(childWidthSpec, childHeightSpec);
        offsetsCache[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        offsetsCache[1] = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        recycler.recycleView(view);
    }

    /**
     * Inside a NestedScrollView the list is as tall (or wide) as all its items together.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            calculateScrollAmounts(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), offsetsCache);
            if (getOrientation() == HORIZONTAL) {
                width += offsetsCache[0];
                height = Math.max(height, offsetsCache[1]);
            } else {
                height += offsetsCache[1];
                width = Math.max(width, offsetsCache[0]);
            }
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize - getPaddingLeft() - getPaddingRight();
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize - getPaddingTop() - getPaddingBottom();
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }
}
