package com.mibetec.entity.presenter.dialog;

import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.model.impl.GetDialogModelImpl;

/**
 * 提供获取dialog数据的接口
 */
public interface IDialogSharePresenter {

    /***
     * 隐藏不需要用到的item
     */
    void getUserState(DialogShareStateEntity dataBean, GetDialogModelImpl.ClickType clickType);
}
