/*
 * Declares what implementers provide: a context, the view, the current layout, inflating a layout
 * id, showing a layout id or view, and restoring.
 */
package com.belbebex.view.vary;

import android.content.Context;
import android.view.View;

/**
 * 统一管理视图接口
 */
public interface IVaryViewHelper {
    Context getContext();

    View getView();

    View getCurrentLayout();

    View inflate(int layoutId);

    void showLayout(int layoutId);

    void showLayout(View view);

    void restoreView();
}
