/*
 * Detail page view for an event. It loads web content, shows event info, available tickets and the
 * user's own tickets, and handles sign-up and cancel-sign-up confirmation dialogs. It also covers
 * group chat entry and sharing through IBaseShareView, and navigates to the order, collection
 * info, sign-up list and location pages.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.iview.IBaseShareView;

import java.util.ArrayList;

public interface IActivityDetailPageView extends IBaseShareView {
    void initTopTitle(int backIcon, int shareIcon);
    void loadingWebPage(String url);
    void showJoinGroupChat(ActivityGroupChatEntity activityGroupChatEntity);
    /**
     * Counterpart to showJoinGroupChat for a group chat the user cannot join; both take the same
     * entity type.
     */
    void showCannotJoinGroupChat(ActivityGroupChatEntity activityGroupChatEntity);
    void showActivityDetailInfo(ActivityDetailEntity activityDetailEntity);
    /**
     * Takes the whole entity, like showActivityDetailInfo, but as a separate call for revising the
     * displayed state.
     */
    void reviseActivityState(ActivityDetailEntity activityDetailEntity);
    /**
     * The order page receives both the ticket list and the event itself.
     */
    void jumpToActivityOrderPage(ArrayList<ActivityTicketEntity> activityTicketEntities, ActivityDetailEntity activityDetailEntity);
    void showShareDialog();
    void showSubmitCancelSignUpDialog();
    void showSubmitSignUpDialog();
    void enterGroupChat(ActivityGroupChatEntity activityGroupChatEntity);
    void signUpSuccess();
    void showTicketsList(ArrayList<ActivityTicketEntity> activityTicketEntities);
    void showMyTicketsList(ArrayList<ActivityTicketEntity> activityTicketEntities);
    void jumpToCollectionInfoPage(ActivityDetailEntity activityDetailEntity);
    void jumptoSignUpersPage(int activityId);
    /**
     * Location is passed as an address, a place name and a latitude/longitude pair.
     */
    void jumpToLocationPage(String address,String name,double latitude,double longitude);
}
