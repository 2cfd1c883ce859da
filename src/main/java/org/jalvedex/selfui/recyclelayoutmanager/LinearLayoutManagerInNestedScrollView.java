package org.jalvedex.selfui.recyclelayoutmanager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

    private native void calculateScrollAmounts(RecyclerView.Recycler recycler, int x, int y, int maxHeight, int[] offsetsCache);

    @Override
    public native void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec);
}
