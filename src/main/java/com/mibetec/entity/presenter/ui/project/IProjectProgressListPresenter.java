package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * 项目的动态消息界面
 */
public interface IProjectProgressListPresenter extends IRefreshPresenter {
}
