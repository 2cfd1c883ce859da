/*
 * Adds a search-click action to the refresh presenter contract.
 */
package com.mibetec.entity.presenter.ui.circle;

import com.belbebex.view.IRefreshPresenter;

public interface ICircleCategoryPresenter extends IRefreshPresenter {
    void clickSearch();
}
