/*
 * Drives the activity variant of the chat bottom bar with no model, so initModel does nothing.
 * initText sends the view three fixed labels in one ChatBottomEntity. onItemClick maps positions
 * 0, 1 and 2 to the sign-up list, the published list and a rules web page.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.entity.ChatBottomEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.iview.ui.chat.IChatBottomView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IChatBottomViewPresenter;

public class IChatBottomActivityPresenterImpl extends BasePresenter<IChatBottomView.IChatBottomActivityView>
        implements IChatBottomViewPresenter {

    public IChatBottomActivityPresenterImpl(IChatBottomView.IChatBottomActivityView iChatBottomActivityView) {
        super(iChatBottomActivityView);
    }

    @Override
    public void initModel() {

    }

    @Override
    public void initText() {
        mView.showText(new ChatBottomEntity("我报名的活动", "我发布的活动", "活动运营规则"));
    }

    @Override
    public void onItemClick(int type) {
        switch (type) {
            case 0:
                mView.jumpToMyActivityOfSignUpPage();
                break;
            case 1:
                mView.jumpToMyActivityOfPublishingPage();
                break;
            case 2:
                // Position 2 builds its WebEntity inline from a URL and a title. Any position
                // outside 0–2 matches no case and does nothing.
                mView.jumpToWebDetailPage(new WebEntity("http://rules.example/activity", "活动运营规则"));
                break;
        }
    }

    public static final String ACTIVITY_OPERATION_RULE_H5 = "http://rules.example/activity";

}
