package com.mibetec.entity.presenter.dialog;

/**
 * 所有获取dialog数据的接口
 */
public interface IBottomListDialogPresenter {

    /**
     * 加载bottomlistdialog的数据
     * @param arg 表示是哪种类型的dialog
     */
    void initDialog(int arg);
}
