package com.mibetec.refresh.helper;

import android.content.Context;
import android.view.View;

/**
 * 多视图辅助类接口
 *
 * @ClassName: IVaryViewHelper
 */
public interface IVaryViewHelper {
    /**
     * 获取当前显示的视图
     */
    View getCurrentLayout();

    /**
     * 获取要切换布局的父视图
     */
    View getView();

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 填充视图
     */
    View inflate(int layoutId);

    /**
     * 恢复视图为初始状态
     */
    void restoreView();

    /**
     * 显示指定布局id
     */
    void showLayout(int layoutId);

    /**
     * 显示指定布局
     */
    void showLayout(View view);

}
