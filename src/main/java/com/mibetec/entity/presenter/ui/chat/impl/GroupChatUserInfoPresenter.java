/*
 * Presents one user's profile and the settings of the private RongIM conversation with that user,
 * keyed by the friendUid read from the launching Intent. initModel and initIntentData must run
 * before the other methods, since they create the two models and set friendUid. getUserInfo fills
 * the view from the network and keeps the result in userInfo, which the report flow later relies
 * on. The notification and pin switches keep local flags that the init methods load from the
 * RongIM client and the change handlers update only after the client confirms.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.chat.IGroupChatUserInfoView;
import com.mibetec.entity.model.IGetCommonInfoModel;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IGroupChatUserInfoPresenter;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.braberia.manager.ChatManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class GroupChatUserInfoPresenter extends BasePresenter<IGroupChatUserInfoView> implements IGroupChatUserInfoPresenter {

    /**
     * Stays 0 until initIntentData reads it; 0 is treated as "no user" by getUserInfo.
     */
    private int friendUid;
    private IGetUserInfoModel iGetUserInfoModel;
    private IGetCommonInfoModel iGetCommonInfoModel;

    /**
     * Both flags default to false and are only changed inside RongIM callbacks, so they mirror the
     * last state the client reported or confirmed.
     */
    boolean isNewMessageRemindChecked;
    boolean isTopChecked;

    /**
     * Null until a successful getUserInfo response carries a non-null userInfo; clickReportLayout
     * checks it before offering a report.
     */
    UserInfo userInfo;

    public GroupChatUserInfoPresenter(IGroupChatUserInfoView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGetUserInfoModel = new GetUserInfoModelImpl();
        iGetCommonInfoModel = new GetCommonInfoModel();
    }

    @Override
    public boolean initIntentData(Intent intent) {
        // A missing extras bundle or a missing key closes the view and returns false, so the
        // caller can stop setting up the screen.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("friendUid")) {
            mView.close();
            return false;
        } else {
            friendUid = intent.getExtras().getInt("friendUid");
            return true;
        }
    }

    @Override
    public void getUserInfo() {
        // Covers both an Intent that never ran through initIntentData and an extra that was
        // explicitly 0.
        if (friendUid == 0) {
            mView.close();
        } else {
            mView.showProgress();
            iGetUserInfoModel.getUserInfoByUidFromNet(friendUid, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    mView.hideProgress();
                    // A null or non-UserDetail result, or one with a null userInfo, silently
                    // leaves the view without profile data after hiding the progress.
                    if (result != null && result instanceof UserDetail) {
                        final UserDetail userDetail = (UserDetail) result;
                        if (userDetail.userInfo != null) {
                            userInfo = userDetail.userInfo;
                            mView.showAvatar(userInfo.getAvatar());
                            mView.showUserName(userInfo.getName());
                            // Only the value 1 shows the badge; every other value hides it.
                            if (userInfo.getInvestorauth() == 1) {
                                mView.showInvestorAuth();
                            } else {
                                mView.hideInvestorAuth();
                            }
                            // Joins position and company with a space only after a non-empty
                            // position, e.g. "CEO" and "Acme" gives "CEO Acme", position alone
                            // gives "CEO " with a trailing space, and neither gives an empty
                            // string.
                            StringBuffer stringBuffer = new StringBuffer();
                            if (!TextUtils.isEmpty(userInfo.getPosition())) {
                                stringBuffer.append(userInfo.getPosition());
                                stringBuffer.append(" ");
                            }
                            if (!TextUtils.isEmpty(userInfo.getCompany())) {
                                stringBuffer.append(userInfo.getCompany());
                            }

                            mView.showPostionAndUnit(stringBuffer.toString());

                            // Hands the freshly loaded user to ChatManager after the view has been
                            // updated.
                            ChatManager.cacheUserInfo(userInfo);
                        }
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(entity, "请求失败");
                }
            });
        }
    }

    @Override
    public void clickUserLayout() {
        mView.jumpToUserDetailPage(friendUid);
    }

    @Override
    public void onNewMessageRemindSwtichChanged() {
        // Requests the opposite of the current flag: if reminders are on, DO_NOT_DISTURB is
        // requested, otherwise NOTIFY.
        boolean checked = isNewMessageRemindChecked ? false : true;
        Conversation.ConversationNotificationStatus conversationNotificationStatus = checked ?
                Conversation.ConversationNotificationStatus.NOTIFY :
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

        mView.showProgress();
        // Without a RongIM instance and client the progress shown above is hidden again at once
        // and a failure toast appears.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), conversationNotificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    mView.hideProgress();
                    // The flag is set from the status the client returns rather than from the
                    // requested one, so the switch shows what the client actually applied.
                    switch (conversationNotificationStatus) {
                        case NOTIFY:
                            isNewMessageRemindChecked = true;
                            break;
                        case DO_NOT_DISTURB:
                            isNewMessageRemindChecked = false;
                            break;
                    }
                    mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    mView.hideProgress();
                    mView.showToast("设置失败");
                }
            });
        } else {
            mView.hideProgress();
            mView.showToast("设置失败");
        }
    }

    @Override
    public void onTopSwtichChanged() {
        mView.showProgress();
        if (RongIM.getInstance()!=null&& RongIM.getInstance().getRongIMClient()!=null) {
            // Asks for the inverse of isTopChecked, e.g. false requests pinning.
            RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), !isTopChecked, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    mView.hideProgress();

                    // The flag is flipped on any success and the returned Boolean is not read, so
                    // it assumes the requested state took effect.
                    isTopChecked = !(isTopChecked);
                    mView.setTopSwitchBtn(isTopChecked);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    mView.hideProgress();
                    mView.showToast("设置失败");
                }
            });
        } else {
            mView.hideProgress();
            mView.showToast("设置失败");
        }
    }

    @Override
    public void clickReportLayout() {
        // Reporting needs the loaded name for the dialog, so it only works after getUserInfo has
        // succeeded.
        if (userInfo != null) {
            mView.showSubmitReportDialog(userInfo.getName());
        } else {
            mView.showToast("获取个人信息失败，无法举报");
        }
    }

    @Override
    public void reportUser(String reason) {
        mView.showProgress();
        // Sends friendUid, the constant 1 and the reason given by the user; success and failure
        // both hide the progress and show a toast.
        iGetCommonInfoModel.reportRequest(friendUid, 1, reason, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                mView.hideProgress();
                mView.showToast("举报成功");
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(error, "举报失败");
            }
        });
    }

    @Override
    public void initNewMessageRemindSwitchBtn() {
        // If the RongIM instance or client is missing, nothing happens and the switch keeps its
        // default false state.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus != null) {
                        // Any status except DO_NOT_DISTURB counts as on; a null status leaves both
                        // the flag and the switch unchanged.
                        isNewMessageRemindChecked = (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? false : true);
                        mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // On error the switch falls back to "on", the same as a conversation with no
                    // muting.
                    isNewMessageRemindChecked = true;
                    mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                }
            });
        }
    }

    @Override
    public void initTopSwitchBtn() {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // Reads the pin state from the stored conversation; a null conversation, for example
            // one that does not exist yet, leaves the switch untouched.
            RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        isTopChecked = conversation.isTop();
                        mView.setTopSwitchBtn(isTopChecked);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // On error the switch falls back to "not pinned".
                    isTopChecked = false;
                    mView.setTopSwitchBtn(isTopChecked);
                }
            });
        }
    }
}
