/*
 * Presenter contract for an activity detail page. It covers loading details, sign-up and
 * cancellation, ticket choices, collecting, the related group chat and the location, and it
 * inherits sharing from IBaseShare.
 */
package com.mibetec.entity.presenter.ui.actives;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.presenter.IBaseShare;

import java.util.ArrayList;

public interface IActivityDetailPagePresenter extends IBaseShare {

    /**
     * 获取活动详情数据
     */
    void getActivityDetailInfo();

    /**
     * Takes an int index from the page that opened this one; what the index selects is left to
     * implementations.
     */
    void getInfoFromFormalPage(int index);

    ActivityDetailEntity getActivityDetail();

    int getOwnSignUpState();

    /**
     * 上拉一个webView到目标位置，以求显示全部
     */
    void pullUpToLoadWebPage();

    /**
     * 查看群聊
     */

    void clickEnterGroup();

    /**
     * 获取本活动下面的票列表
     */
    void clickToTicketsList();

    /**
     * 获取本人本活动订单
     */
    void clickToMyTicketsList();

    /**
     * 当从票列表传过来本人选择票集合的时候, 填充报名信息界面
     *
     * @param ticketChoosedList
     */
    void clickTicketsChoosedBtn(ArrayList<ActivityTicketEntity> ticketChoosedList);

    /**
     * 提交报名
     */
    void submitSignUpActivity();

    /**
     * Button clicks come separately from submitSignUpActivity and submitCancelSignUpActivity, so a
     * click and its submission are distinct calls.
     */
    void clickSignUpBtn();

    void clickCancelSignUpBtn();

    /**
     * 提交取消报名
     */
    void submitCancelSignUpActivity();

    int getSignUpCount();

    /**
     * Group handling takes entities from the caller rather than reading them from the held
     * activity detail.
     */
    void leaveGroup(GroupChatEntity groupEntity);

    void getGroupUserState(ActivityGroupChatEntity activityEntity);

    /**
     * 点击收藏按钮
     */
    void clickCollectionBtn();

    /**
     * 点击取消收藏按钮
     */
    void clickCancelCollectionBtn();

    void clickSignUperMoreBtn();

    /**
     * 点击活动发布地址
     */
    void clickLocationLayout();

    /**
     * 免费报名成功之后的反馈
     */
    void signUpFreeSuccessFeedback();
}
