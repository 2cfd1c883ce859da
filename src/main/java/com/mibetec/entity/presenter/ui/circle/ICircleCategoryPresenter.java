package com.mibetec.entity.presenter.ui.circle;

import com.mvp.presenter.ILifecyclePresenter;

/**
 * Circle category page presenter that follows the shared lifecycle.
 */
public interface ICircleCategoryPresenter extends ILifecyclePresenter {
    void clickSearch();
}
