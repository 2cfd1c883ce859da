/*
 * Extends the refresh presenter contract with access to a cache path and a settable page-size
 * value.
 */
package com.mibetec.entity.presenter.ui.me;

import com.belbebex.view.IRefreshPresenter;

public interface IMyDynamicListPresenter extends IRefreshPresenter {

    public String getCachePath();

    public int getPageSize();

    public void setPageSize(int pageSize);
}
