/*
 * Drives the investor variant of the chat bottom bar, whose three labels carry counts of received
 * projects. initModel creates the investor-info model, and initText must run after it. initText
 * first shows the counts cached in the user session for the current user id, then requests fresh
 * counts. When they arrive it shows them and writes them back to the session, so the next call
 * starts from them. Every tab opens the same received-projects page, with the tab position as its
 * argument.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ChatBottomEntity;
import com.mibetec.entity.InvestorReceiveCountEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.chat.IChatBottomView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IChatBottomViewPresenter;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.client.OnNetResponseCallback;

public class IChatBottomInvestPresenterImpl extends BasePresenter<IChatBottomView.IChatBottomInvestView>
        implements IChatBottomViewPresenter {
    /**
     * Set only by initModel and null until then, so calling initText first ends in a
     * NullPointerException.
     */
    private IGetInvestorInfoModel iGetInvestorInfoModel;

    public IChatBottomInvestPresenterImpl(IChatBottomView.IChatBottomInvestView iChatBottomInvestView) {
        super(iChatBottomInvestView);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void initText() {
        // The cached values give the bar its text at once, before the network answers; the session
        // keeps one count of each kind per user id.
        int deliverCount = MyApplication.getInstance().getUserSession().getDeliverCount(MyApplication.getInstance().getUserId());
        int forwardCount = MyApplication.getInstance().getUserSession().getForwardCount(MyApplication.getInstance().getUserId());
        int recommendCount = MyApplication.getInstance().getUserSession().getRecommendCount(MyApplication.getInstance().getUserId());

        mView.showText(new ChatBottomEntity("创业者投递 " + StringUtils.formatCount(deliverCount),
                "投资人转发 " + StringUtils.formatCount(forwardCount),
                "微链推荐 " + StringUtils.formatCount(recommendCount)));


        iGetInvestorInfoModel.getInvestorReceiveCount(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Any other result is ignored, which leaves the cached text on screen and the
                // session unchanged.
                if (data != null && data instanceof InvestorReceiveCountEntity) {
                    InvestorReceiveCountEntity investorReceiveCountEntity = (InvestorReceiveCountEntity) data;
                    mView.showText(new ChatBottomEntity("创业者投递 " + StringUtils.formatCount(investorReceiveCountEntity.deliver_count),
                            "投资人转发 " + StringUtils.formatCount(investorReceiveCountEntity.forward_count),
                            "微链推荐 " + StringUtils.formatCount(investorReceiveCountEntity.recommend_count)));

                    // Storing after display keeps the session in step with what was last shown;
                    // for example, a response with deliver_count 12 is displayed and then saved as
                    // 12 for this user.
                    MyApplication.getInstance().getUserSession().setDeliverCount(MyApplication.getInstance().getUserId(), investorReceiveCountEntity.deliver_count);
                    MyApplication.getInstance().getUserSession().setForwardCount(MyApplication.getInstance().getUserId(), investorReceiveCountEntity.forward_count);
                    MyApplication.getInstance().getUserSession().setRecommendCount(MyApplication.getInstance().getUserId(), investorReceiveCountEntity.recommend_count);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                // On failure the cached counts stay on screen and only the error is reported.
                mView.showToastOrDialogWithCode(error);
            }
        });
    }

    @Override
    public void onItemClick(int type) {
        // Positions 0–2 pass through unchanged as the page argument; other positions do nothing.
        switch (type) {
            case 0:
                mView.jumpToProjectOfInvestorGetPage(0);
                break;
            case 1:
                mView.jumpToProjectOfInvestorGetPage(1);
                break;
            case 2:
                mView.jumpToProjectOfInvestorGetPage(2);
                break;
        }
    }
}
