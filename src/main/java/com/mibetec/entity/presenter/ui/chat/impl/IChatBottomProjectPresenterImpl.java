/*
 * Drives the project variant of the chat bottom bar with no model, so initModel does nothing.
 * initText shows three fixed labels. onItemClick opens my projects, the delivery records or a
 * rules web page.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.entity.ChatBottomEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.iview.ui.chat.IChatBottomView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IChatBottomViewPresenter;

public class IChatBottomProjectPresenterImpl extends BasePresenter<IChatBottomView.IChatBottomProjectView>
        implements IChatBottomViewPresenter {

    public IChatBottomProjectPresenterImpl(IChatBottomView.IChatBottomProjectView iChatBottomView) {
        super(iChatBottomView);
    }

    @Override
    public void initModel() {

    }

    @Override
    public void initText() {
        mView.showText(new ChatBottomEntity("我的项目", "投递记录", "项目运营规则"));
    }

    @Override
    public void onItemClick(int type) {
        // Position 2 creates its WebEntity from an inline URL and title; positions outside 0–2 are
        // ignored.
        switch (type) {
            case 0:
                mView.jumpToMyProjectPage();
                break;
            case 1:
                mView.jumpToMyProjectDeliveryPage();
                break;
            case 2:
                mView.jumpToWebDetailPage(new WebEntity("http://rules.example/project","项目运营规则"));
                break;
        }
    }

    public static final String PROJECT_OPERATION_RULE_H5 = "http://rules.example/project";
}
