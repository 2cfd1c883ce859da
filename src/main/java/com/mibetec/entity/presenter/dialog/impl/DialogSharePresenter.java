/*
 * Builds the two item lists for the bottom share dialog, the click actions and the share targets,
 * and hands both to the view in one call. It keeps the view given to the constructor and creates a
 * GetDialogModelImpl right away, not in an initModel step.
 */
package com.mibetec.entity.presenter.dialog.impl;

import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.iview.dialog.IDialogShareView;
import com.mibetec.entity.model.IGetDialogModel;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.dialog.IDialogSharePresenter;

import java.util.List;

/**
 * 底部分享dialog的presenter
 */
public class DialogSharePresenter implements IDialogSharePresenter {

    //分享页面的view
    private IDialogShareView iDialogShareView;

    private IGetDialogModel iGetDialogModel;

    public DialogSharePresenter(IDialogShareView iDialogShareView) {
        this.iDialogShareView = iDialogShareView;
        iGetDialogModel = new GetDialogModelImpl();
    }

    //隐藏不需要用的item
    @Override
    public void getUserState(DialogShareStateEntity dataBean, GetDialogModelImpl.ClickType clickType) {
        // Both lists are built at once from the same dataBean and clickType, so the view always
        // gets them as a matching pair.
        List<DialogShareEntitiy> clickTypeList = iGetDialogModel.getClickTypeList(dataBean, clickType);
        List<DialogShareEntitiy> shareTypeList = iGetDialogModel.getShareTypeList(dataBean, clickType);
        iDialogShareView.showDialog(clickTypeList, shareTypeList);
    }


}
