package com.mibetec.entity.presenter.ui.chat.impl;

import android.text.TextUtils;

import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.iview.popup.IChatPagePopupView;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IChatPagePopupPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

/**
 * Drives the chat page popup: create, join or search group chats and add friends.
 */
public class ChatPagePopupPresenter extends BasePresenter<IChatPagePopupView> implements IChatPagePopupPresenter {

    private IGroupChatModel iGroupChatModel;

    public ChatPagePopupPresenter(IChatPagePopupView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGroupChatModel = new GroupChatModelImpl();
    }

    @Override
    public void clickCreateGroupChatBtn() {
        mView.jumpToCreateGroupPage();
    }

    @Override
    public void clickJoinGroupChatBtn() {
        mView.showInputGroupChatNumberDialog();
    }

    @Override
    public void clickAddFriendBtn() {
        mView.jumpToAddFriendPage();
    }

    /**
     * Status 3 means the group is full and the join is refused. Status 1 is the joinable case. Any
     * other status, or a null entity, does nothing.
     */
    @Override
    public void requestJoinGroupChat(final GroupChatEntity entity) {
        if (entity != null) {
            if (entity.status == 3) {
                mView.showToast("\u5bf9\u4e0d\u8d77\uff0c\u8be5\u7fa4\u6210\u5458\u5df2\u6ee1");
            } else if (entity.status == 1) {
                // Userstatus 0 and 2 need a join request. 1 means already a member, so the page
                // just opens. 3 means removed, so the join is refused.
                if (entity.userstatus == 0 || entity.userstatus == 2) {
                    mView.hideGroupChatDetailDialog();
                    mView.showProgress();
                    iGroupChatModel.joinGroupChatRequest(entity.groupchatid, new OnNetResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            mView.hideProgress();
                            // The change event is posted before navigating so that group lists add
                            // the group.
                            EventBus.getDefault()
                                    .post(new GroupChatChangedEventBusEntity(entity, GroupChatChangedEventBusEntity.GroupChatChangeType.Add));
                            mView.jumpToGroupChatPage(String.valueOf(entity.groupchatid), entity.name);
                        }

                        @Override
                        public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                            mView.hideProgress();
                            mView.showToastOrDialogWithCode(errorResponseEntity, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    });
                } else if (entity.userstatus == 1) {
                    mView.hideGroupChatDetailDialog();
                    mView.jumpToGroupChatPage(String.valueOf(entity.groupchatid), entity.name);
                } else if (entity.userstatus == 3) {
                    mView.showToast("\u60a8\u5df2\u88ab\u79fb\u9664\u4e86\u7fa4\u804a\uff0c\u65e0\u6cd5\u52a0\u5165");
                }
            }
        }

    }

    @Override
    public void requestSearchGroupChatByNumber(String param) {
        // Empty and overlong input are rejected while the input dialog stays open. Only valid
        // input closes it.
        if (TextUtils.isEmpty(param)) {
            mView.showToast("\u8bf7\u8f93\u5165\u7fa4\u804a\u53f7");
        } else if (param.length() > 20) {
            mView.showToast("\u5bf9\u4e0d\u8d77\uff0c\u8f93\u5165\u7684\u7fa4\u804a\u53f7\u4e0d\u80fd\u8d85\u8fc720\u5b57");
        } else {
            mView.hideInputGroupChatNumberDialog();
            mView.showProgress();
            iGroupChatModel.searchGroupChatByNumberRequest(param, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Progress is hidden on every success. A response that is not a
                    // GroupChatEntity shows nothing more.
                    mView.hideProgress();
                    if (response != null && response instanceof GroupChatEntity) {
                        GroupChatEntity entity = (GroupChatEntity) response;
                        if (entity != null) {
                            // Each case uses the same status and userstatus mapping as
                            // requestJoinGroupChat. Only the dialog wording and button differ:
                            // "enter" for members, "join" otherwise.
                            if (entity.status == 3) {
                                mView.showGroupChatDetailCantJoinDialog(entity, "\u4eba\u5458\u5df2\u6ee1\uff0c\u65e0\u6cd5\u52a0\u5165",
                                        R.color.color_e85349, "\u52a0\u5165\u7fa4\u804a");
                            } else if (entity.status == 1) {
                                if (entity.userstatus == 0 || entity.userstatus == 2) {
                                    mView.showGroupChatDetailDialog(entity, "", R.color.color_e85349,
                                            "\u52a0\u5165\u7fa4\u804a");
                                } else if (entity.userstatus == 1) {
                                    mView.showGroupChatDetailDialog(entity, "\u4f60\u5df2\u7ecf\u662f\u8be5\u7fa4\u6210\u5458",
                                            R.color.color_999999, "\u8fdb\u5165\u7fa4\u804a");
                                } else if (entity.userstatus == 3) {
                                    mView.showGroupChatDetailCantJoinDialog(entity, "\u60a8\u5df2\u88ab\u79fb\u9664\u4e86\u7fa4\u804a\uff0c\u65e0\u6cd5\u52a0\u5165",
                                            R.color.color_e85349, "\u52a0\u5165\u7fa4\u804a");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(errorResponseEntity, "\u8bf7\u6c42\u5931\u8d25");
                }
            });
        }
    }

    @Override
    public void clickMyGroupChatBtn() {
        mView.jumpToMyGroupChatPage();
    }
}
