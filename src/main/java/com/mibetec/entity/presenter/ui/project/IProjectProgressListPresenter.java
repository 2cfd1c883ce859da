package com.mibetec.entity.presenter.ui.project;

import com.mvp.base.ILifecyclePresenter;

/**
 * 项目的动态消息界面
 */
public interface IProjectProgressListPresenter extends ILifecyclePresenter {
}
