/*
 * Presenter behind the activity detail screen: it holds one fetched ActivityDetailEntity and turns
 * view clicks into model requests, then feeds the results back to the view. getInfoFromFormalPage
 * stores the id and initModel creates the model; both must run before getActivityDetailInfo, which
 * loads the entity and then triggers the web page load. Almost every other action first checks
 * that the entity has loaded and shows a failure toast if not. Favourite, sign-up and
 * cancel-sign-up successes change that shared entity in place, call reviseActivityState, and post
 * an ActivityChangedEventBusEntity so other subscribers can follow the change. Group-chat actions
 * ask the server for the user's membership status, then choose whether to offer joining, open the
 * chat, or refuse.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityDetailPageView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.actives.IActivityDetailPagePresenter;
import com.mibetec.utility.DateUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Callbacks run against mView and activityDetailEntity whenever the model answers, so a later
 * response simply overwrites what an earlier one set.
 */
public class ActivityDetailPagePresenter extends BasePresenter<IActivityDetailPageView> implements IActivityDetailPagePresenter {
    /**
     * Only getActivityDetailInfo reads this; it stays 0 until getInfoFromFormalPage is called.
     */
    private int activityId;
    /**
     * Null until getActivityDetailInfo succeeds; every handler that needs activity data checks it
     * first, and the success callbacks change this one shared instance rather than copies.
     */
    ActivityDetailEntity activityDetailEntity;
    /**
     * Null until initModel runs, so any click handler that reaches it before then would throw.
     */
    private IGetActivityModel iGetActivityModel;

    /**
     * Nothing here sets it back to false, so after a second successful detail load the page is not
     * loaded again, even if the URL has changed.
     */
    private boolean isWebPageLoaded = false; //防止加载多次网页

    public ActivityDetailPagePresenter(IActivityDetailPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetActivityModel = new GetActivityModelImpl();
    }

    @Override
    public void getInfoFromFormalPage(int activityId) {
        // Only records the id; nothing is fetched until getActivityDetailInfo is called.
        this.activityId = activityId;
    }

    @Override
    public void clickLocationLayout() {
        if (activityDetailEntity != null){
            // Coordinates default to 0 for empty strings. Longitude is parsed first, so a bad
            // longitude also leaves latitude at 0, while a bad latitude keeps the parsed
            // longitude.
            double latitude = 0;
            double longitude = 0;
            try {
                longitude = !TextUtils.isEmpty(activityDetailEntity.getLongitude()) ? Double.parseDouble(activityDetailEntity.getLongitude()) : 0;
                 latitude = !TextUtils.isEmpty(activityDetailEntity.getLatitude()) ? Double.parseDouble(activityDetailEntity.getLatitude()) : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The location page is opened even when parsing failed, with the zero defaults and the
            // raw address and city.
            mView.jumpToLocationPage(activityDetailEntity.getAddress(), activityDetailEntity.getCity(),
                    longitude, latitude);
        }else {
            mView.showToast(R.string.load_address_failed);
        }
    }

    @Override
    public void clickSignUperMoreBtn() {
        if (activityDetailEntity != null){
            // Only the activity id is passed; the sign-up list page loads its own data.
            mView.jumptoSignUpersPage(activityDetailEntity.getActiveid());
        }else{
            mView.showToast(R.string.request_failed);
        }
    }

    @Override
    public void clickCollectionBtn() {
        if (activityDetailEntity != null){
            // The progress indicator is shown before the request and hidden in both callbacks, so
            // every path closes it.
            mView.showProgress();
            iGetActivityModel.collectionActivity(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    mView.showToast(R.string.collection_success);
                    // The favourite flag is set locally without reloading; 1 is the same value
                    // getActivityDetailInfo checks when it picks the "already collected" title
                    // icon.
                    activityDetailEntity.setIsfavorite(1);
                    mView.reviseActivityState(activityDetailEntity);
                    // Other screens that subscribe to EventBus receive the same entity instance
                    // and the Collection operation type.
                    EventBus.getDefault().post(new ActivityChangedEventBusEntity(activityDetailEntity,
                            ActivityChangedEventBusEntity.ActvitiyOpreateType.Collection));

                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.collection_failed);
                }
            });
        }else{
            mView.showToast(R.string.collection_failed);
        }
    }

    @Override
    public void clickCancelCollectionBtn() {
        if (activityDetailEntity != null){
            mView.showProgress();
            iGetActivityModel.cancelCollectionActivity(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    mView.showToast(R.string.cancel_collection_success);
                    // 0 clears the favourite flag, mirroring the 1 set in clickCollectionBtn.
                    activityDetailEntity.setIsfavorite(0);
                    mView.reviseActivityState(activityDetailEntity);
                    EventBus.getDefault().post(new ActivityChangedEventBusEntity(activityDetailEntity,
                            ActivityChangedEventBusEntity.ActvitiyOpreateType.CancelCollection));

                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.cancel_collection_failed);
                }
            });
        }else{
            mView.showToast(R.string.cancel_collection_failed);
        }
    }

    @Override
    public void clickSignUpBtn() {
        if (activityDetailEntity != null){
            // Activities with a non-empty confs list send the user to a page that collects extra
            // details; otherwise a plain confirmation dialog is shown. If the entity has not
            // loaded, nothing happens and no toast appears.
            if ((activityDetailEntity.getConfs() != null) && !activityDetailEntity.getConfs().isEmpty()){
                mView.jumpToCollectionInfoPage(activityDetailEntity);
            }else{
                mView.showSubmitSignUpDialog();
            }
        }
    }

    @Override
    public void clickEnterGroup() {
        if (activityDetailEntity != null){
            if (activityDetailEntity.getGroupchat() != null){
                // The group chat held now supplies only the id; the server's answer replaces it
                // below.
                final ActivityGroupChatEntity groupChatEntity = activityDetailEntity.getGroupchat();
                mView.showProgress();
            iGetActivityModel.getUserStatus(groupChatEntity.getGroupchatid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    // instanceof is already false for null, so any non-matching result is dropped
                    // silently after the progress is hidden.
                    if (data != null && data instanceof ActivityGroupChatEntity){
                        ActivityGroupChatEntity groupChatEntity = (ActivityGroupChatEntity) data;
                        // The fresh group-chat state is stored and shown before the switch picks
                        // the next screen, so the view's state matches the decision.
                        activityDetailEntity.setGroupchat(groupChatEntity);
                        mView.reviseActivityState(activityDetailEntity);
                        if (groupChatEntity != null) {
                            // 1: already joined, 3: cannot join, 0 and 2: may join
                            switch (groupChatEntity.getUserstatus()) {
                                // A status outside 0 to 3 matches no case, so no dialog or screen
                                // opens, though the revised state was still shown.
                                case 0:
                                case 2:
                                    mView.showJoinGroupChat(groupChatEntity);
                                    break;
                                case 1:
                                    mView.enterGroupChat(groupChatEntity);
                                    break;
                                case 3:
                                    mView.showCannotJoinGroupChat(groupChatEntity);
                                    break;
                            }
                        }
                    }

                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    // No fallback message id is given here, unlike the other failure handlers.
                    mView.showToastOrDialogWithCode(data);
                }
            });

            }
        }
    }

    @Override
    public void getActivityDetailInfo() {
        // Needs activityId from getInfoFromFormalPage and the model from initModel; on success it
        // replaces activityDetailEntity completely.
        mView.showProgress();
        iGetActivityModel.getActivityDetail(activityId, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                if (data != null && data instanceof ActivityDetailEntity){
                    activityDetailEntity = (ActivityDetailEntity) data;
                    // The right-hand title icon reflects isfavorite, where only the value 1 counts
                    // as collected.
                    mView.initTopTitle(R.drawable.navbar_more, activityDetailEntity.getIsfavorite() == 1 ? R.drawable.navbar_yishoucang : R.drawable.navbar_shoucang);
                    mView.showActivityDetailInfo(activityDetailEntity);
                    pullUpToLoadWebPage(); //获取到活动信息,加载网页
                }else{
                    mView.showToast(R.string.request_activity_detail_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity data) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(data, R.string.request_activity_detail_failed);

            }
        });
    }

    @Override
    public void pullUpToLoadWebPage() {
        // There are three outcomes: no entity gives a generic failure toast, an empty URL gives a
        // detail-failure toast, and otherwise the page loads once, guarded by isWebPageLoaded.
        if (activityDetailEntity != null){
        if (!TextUtils.isEmpty(activityDetailEntity.getUrl())){
            if (!isWebPageLoaded){
                mView.loadingWebPage(activityDetailEntity.getUrl());
                isWebPageLoaded = true;
            }
        }else{
            // This message is a literal string, not a resource id like the other toasts.
            mView.showToast("请求活动详情失败");
        }
        }else{
            mView.showToast(R.string.request_failed);
        }
    }

    @Override
    public void clickCancelSignUpBtn() {
        // This only asks for confirmation; the request itself is sent by
        // submitCancelSignUpActivity.
        mView.showSubmitCancelSignUpDialog();
    }

    @Override
    public void clickToTicketsList() {
        if (activityDetailEntity != null){
            mView.showProgress();
            iGetActivityModel.getTicketsList(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    // Success data that is not an ArrayList is ignored; the element type is not
                    // checked, so the cast is unchecked.
                    if (data != null && data instanceof ArrayList<?>){
                        ((IActivityDetailPageView)mView).showTicketsList((ArrayList<ActivityTicketEntity>) data);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.request_activity_ticket_failed);
                }
            });
        }else{
            mView.showToast(R.string.request_activity_ticket_failed);
        }
    }

    @Override
    public void clickToMyTicketsList() {
        if (activityDetailEntity != null){
            mView.showProgress();
            iGetActivityModel.getMyTicketsList(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    // Same handling as the ticket list, but passed as a raw ArrayList.
                    if (data != null && data instanceof ArrayList<?>){
                        ((IActivityDetailPageView)mView).showMyTicketsList((ArrayList) data);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.request_activity_my_ticket_failed);
                }
            });
        }else{
            mView.showToast(R.string.request_activity_my_ticket_failed);
        }
    }

    @Override
    public void submitSignUpActivity() {
        if (activityDetailEntity != null){
            mView.showProgress();
            // The server call only registers the sign-up; all local state updates happen in
            // signUpFreeSuccessFeedback once it succeeds.
            iGetActivityModel.signUpActivity(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    mView.showToast(R.string.signup_success);
                    signUpFreeSuccessFeedback();
                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.signup_failed);
                }
            });
        }else{
            mView.showToast(R.string.signup_failed);
        }
    }

    @Override
    public void submitCancelSignUpActivity() {
        if (activityDetailEntity != null){
            mView.showProgress();
            iGetActivityModel.cancelSignUpActivity(activityDetailEntity.getActiveid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    mView.hideProgress();
                    mView.showToast(R.string.cancel_signup_success);
                    // The own-join flag is cleared and the count goes down only if it stays
                    // non-negative, so a count of 0 stays 0 and 5 becomes 4.
                    activityDetailEntity.setIsjoined(0);
                    if (activityDetailEntity.getJoined() - 1 >= 0){
                        activityDetailEntity.setJoined(activityDetailEntity.getJoined() - 1);
                    }

                    // Only the first record whose uid equals the current user's id is removed; the
                    // break stops the loop so it does not read indexes past the shrunken list with
                    // the stale count.
                    if (activityDetailEntity.getRecords() != null){
                        int count = activityDetailEntity.getRecords().size();
                        for (int i = 0; i < count; i++){
                            UserInfo userInfo = activityDetailEntity.getRecords().get(i);
                            if (userInfo.getUid() == MyApplication.getInstance().getUserId()){
                                activityDetailEntity.getRecords().remove(userInfo);
                                break;
                            }
                        }
                    }
                    mView.reviseActivityState(activityDetailEntity);
                    EventBus.getDefault().post(new ActivityChangedEventBusEntity(activityDetailEntity,
                            ActivityChangedEventBusEntity.ActvitiyOpreateType.CancelSignUp));
                }

                @Override
                public void onFailure(BaseErrorResponseEntity data) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(data, R.string.cancel_signup_failed);
                }
            });
        }else{
            mView.showToast(R.string.cancel_signup_failed);
        }
    }

    @Override
    public void clickTicketsChoosedBtn(ArrayList<ActivityTicketEntity> tickets) {
        // The chosen tickets go to the order page together with the loaded activity; the list
        // itself is not checked here.
        if (activityDetailEntity != null){
            ((IActivityDetailPageView)mView).jumpToActivityOrderPage(tickets,activityDetailEntity);
        }else{
            mView.showToast(R.string.submit_order_failed);
        }
    }

    /**
     * Builds the card used for in-app sharing. Intro is the city and a space, if a city is
     * present, followed by year-month-day of the start time; month and day are appended as ints,
     * so they have no leading zero.
     */
    protected CardEntity createCardEntity(ActivityDetailEntity data){
        CardEntity cardEntity = new CardEntity();
        cardEntity.setCid(data.getActiveid());
        cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.ACTIVITY.getValue());
        cardEntity.setTitle(data.getName());
        cardEntity.setLogo(data.getLogo());

        // If only the city is present, the intro ends with a trailing space; if neither field is
        // set, it is empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(data.getCity())){
            stringBuffer.append(data.getCity());
            stringBuffer.append(" ");
        }
        if (!TextUtils.isEmpty(data.getStartime())){
            // The start time must match "yyyy-MM-dd HH:mm"; the time of day is parsed but not
            // written into the intro.
            Date date = DateUtils.parseDate(data.getStartime(),"yyyy-MM-dd HH:mm");
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);
            stringBuffer.append(startCalendar.get(Calendar.YEAR));
            stringBuffer.append("-");
            stringBuffer.append(startCalendar.get(Calendar.MONTH) + 1);//Calendar中,1月为0
            stringBuffer.append("-");
            stringBuffer.append(startCalendar.get(Calendar.DAY_OF_MONTH));
        }
        cardEntity.setIntro(stringBuffer.toString());
        return cardEntity;
    }

    @Override
    public void share(IBaseShare.ShareType shareType) {
        // In-app targets get a CardEntity built from the activity, while WeChat targets get the
        // raw entity. When the entity has not loaded, each case does nothing.
        switch (shareType){
            case ShareToWelianFriend:
                if (activityDetailEntity != null){
                    CardEntity cardEntity = createCardEntity(activityDetailEntity);
                    mView.share(IBaseShare.ShareType.ShareToWelianFriend, cardEntity);
                }
                break;

            case ShareToWelianCircle:
                if (activityDetailEntity != null){
                    CardEntity cardEntity = createCardEntity(activityDetailEntity);
                    mView.share(IBaseShare.ShareType.ShareToWelianCircle, cardEntity);
                }
                break;

            case ShareToWechatFriend:
                if (activityDetailEntity != null){
                    mView.share(IBaseShare.ShareType.ShareToWechatFriend, activityDetailEntity);
                }
                break;

            case ShareToWechatCircle:
                if (activityDetailEntity != null){
                    mView.share(IBaseShare.ShareType.ShareToWechatCircle, activityDetailEntity);
                }
                break;
        }
    }

    @Override
    public void signUpFreeSuccessFeedback() {
        if (activityDetailEntity != null){
            // A group chat id of 0 is treated as no group, so no status request is made.
            if ((activityDetailEntity.getGroupchat() != null) && (activityDetailEntity.getGroupchat().getGroupchatid() != 0)){
                iGetActivityModel.getUserStatus(activityDetailEntity.getGroupchat().getGroupchatid(), new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null && data instanceof ActivityGroupChatEntity){
                            activityDetailEntity.setGroupchat((ActivityGroupChatEntity) data);
                            mView.reviseActivityState(activityDetailEntity);
                        }
                    }

                    // Failure is ignored, which leaves the old group-chat state in place.
                    @Override
                    public void onFailure(BaseErrorResponseEntity data) {

                    }
                });
            }

            activityDetailEntity.setIsjoined(1);
            // The count is incremented with no upper check, unlike the guarded decrement on
            // cancel.
            activityDetailEntity.setJoined(activityDetailEntity.getJoined() + 1);

            // Any existing record for the current user is removed before the user is added, so the
            // user appears once, at the end of the list; a null list is replaced by a new
            // one-element list.
            if (activityDetailEntity.getRecords() != null){
                int count = activityDetailEntity.getRecords().size();
                for (int i = 0; i < count; i++){
                    UserInfo userInfo = activityDetailEntity.getRecords().get(i);
                    if (userInfo.getUid() == MyApplication.getInstance().getUserId()){
                        activityDetailEntity.getRecords().remove(userInfo);
                        break;
                    }
                }

                activityDetailEntity.getRecords().add(MyApplication.getInstance().getCurrentUser());
            }else{
                List<UserInfo> userInfoList = new ArrayList<UserInfo>();
                userInfoList.add(MyApplication.getInstance().getCurrentUser());
                activityDetailEntity.setRecords(userInfoList);
            }
            mView.reviseActivityState(activityDetailEntity);
            // signUpSuccess runs after the state is revised, so the view already shows the joined
            // state.
            mView.signUpSuccess();
            EventBus.getDefault().post(new ActivityChangedEventBusEntity(
                    activityDetailEntity, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
        }
    }

    @Override
    public int getSignUpCount() {
        // Returns 0 until the detail has loaded, so an unloaded page looks like no sign-ups.
        return activityDetailEntity != null ? activityDetailEntity.getJoined() : 0;
    }

    @Override
    public int getOwnSignUpState() {
        // Also returns 0 before loading, the same value cancel-sign-up stores for "not joined".
        return activityDetailEntity != null ? activityDetailEntity.getIsjoined() : 0;
    }

    @Override
    public ActivityDetailEntity getActivityDetail() {
        return activityDetailEntity;
    }

    @Override
    public void getGroupUserState(final ActivityGroupChatEntity entity) {
        IGroupChatModel groupChatModel = new GroupChatModelImpl();
        mView.showProgress();
        groupChatModel.joinGroupChatRequest(entity.getGroupchatid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                if (activityDetailEntity != null){
                    if (activityDetailEntity.getGroupchat() != null){
                        // 1: already joined
                        activityDetailEntity.getGroupchat().setUserstatus(1);
                        mView.reviseActivityState(activityDetailEntity);
                    }
                }
                // The chat opens with the passed entity even when activityDetailEntity is null and
                // its status could not be updated.
                mView.enterGroupChat(entity);

            }

            @Override
            public void onFailure(BaseErrorResponseEntity data) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(data);
            }
        });
    }

    @Override
    public void leaveGroup(GroupChatEntity groupChatEntity) {
        // Only a group whose id matches the activity's own group chat changes state; null
        // arguments or other groups are ignored.
        if (groupChatEntity != null){
            if (activityDetailEntity != null){
                if (activityDetailEntity.getGroupchat() != null){
                    if (groupChatEntity.groupchatid == activityDetailEntity.getGroupchat().getGroupchatid()){
                        // 2: left the group, may join again
                        activityDetailEntity.getGroupchat().setUserstatus(2);
                        mView.reviseActivityState(activityDetailEntity);
                    }
                }
            }
        }
    }
}
