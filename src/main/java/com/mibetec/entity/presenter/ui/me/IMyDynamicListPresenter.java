package com.mibetec.entity.presenter.ui.me;

import com.mvp.presenter.ILifecyclePresenter;

/**
 * Presenter for the user's own dynamic list; it exposes the cache file path and page counter to
 * the view.
 */
public interface IMyDynamicListPresenter extends ILifecyclePresenter {

    public String getCachePath();

    public int getPageSize();

    public void setPageSize(int pageSize);
}
