package com.mibetec.entity.presenter.ui.project;

import com.framework.presenter.ILifecyclePresenter;

/**
 * Marker interface with no methods of its own; all behaviour comes from ILifecyclePresenter.
 */
public interface IUnFeedbackProjectDeliveryPagePresenter extends ILifecyclePresenter{
}
