/*
 * Base for presenters of a SwipeRefreshFragment. It keeps the fragment, an activity and a context,
 * and subclasses implement refresh.
 */
package org.jalvedex.selfui.presenter;

import android.content.Context;

import com.common.net.model.DataItem;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshFragment;

/**
 * 为下拉刷新页面提供数据
 */
public abstract class DataPresenter<T extends DataItem> {
    public SwipeRefreshFragment<T> fragment;
    public CommonBaseActivity activity;
    public Context context;

    public DataPresenter(SwipeRefreshFragment<T> fragment) {
        this.fragment = fragment;
        this.activity = fragment.requireBaseActivity();
        // getActivity() is null when the fragment is not attached, so construct this presenter
        // after attachment.
        this.context = fragment.getActivity();
    }

    /**
     * 重新加载数据
     */
    public abstract void refresh();
}
