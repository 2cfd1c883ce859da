package com.mibetec.entity.presenter.ui.chat.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.iview.ui.chat.ICreateGroupChatView;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.ICreateGroupChatPresenter;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * Creates a group (mode 1) or renames one (mode 2). The mode and target come from the intent
 * extras.
 */
public class CreateGroupChatPresenter extends BasePresenter<ICreateGroupChatView>
        implements ICreateGroupChatPresenter {

    private IGroupChatModel iGroupChatModel;
    private String groupName;
    /**
     * Mode is 1 for create and 2 for rename. It stays 0 when the extra is missing, and then no
     * title is set and no success branch runs.
     */
    int whatOperateToGroup;
    /**
     * Stays 0 when the intent carries no groupId, which is the create case.
     */
    private int groupId;

    public CreateGroupChatPresenter(ICreateGroupChatView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGroupChatModel = new GroupChatModelImpl();
    }

    @Override
    public void requestCreateGroupChat(String param) {
        // An empty name is ignored silently. Names over 20 characters are refused with a toast.
        if (!TextUtils.isEmpty(param)) {
            if (param.length() > 20) {
                mView.showToast("\u5bf9\u4e0d\u8d77,\u7fa4\u804a\u540d\u79f0\u9650\u523620\u5b57");
            } else {
                // When renaming to the unchanged name, the page closes without a request.
                if(param.equals(groupName) && whatOperateToGroup == 2) {
                    mView.close();
                }else {
                    mView.showProgress();
                    iGroupChatModel.createOrReviseGroupChatRequest(groupId, null, param, 1, new OnNetResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            mView.hideProgress();
                            if (response != null && response instanceof GroupChatEntity) {
                                final GroupChatEntity entity = (GroupChatEntity) response;
                                // The mode field is read when the response arrives, not when the
                                // request is sent.
                                switch (whatOperateToGroup) {
                                    case 1:
                                        EventBus.getDefault().post(new GroupChatChangedEventBusEntity(entity,
                                                GroupChatChangedEventBusEntity.GroupChatChangeType.Add));
                                        mView.showCreateGroupSuccessTip();
                                        // The success tip stays visible for 1000 ms, then the page
                                        // jumps into the new group and closes itself.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                mView.jumpToGroupChatPage(String.valueOf(entity.groupchatid),
                                                        entity.name, entity.number);
                                                mView.close();
                                            }
                                        }, 1000);
                                        break;
                                    case 2:
                                        EventBus.getDefault().post(new GroupChatChangedEventBusEntity(entity,
                                                GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse));
                                        mView.close();
                                        // With no logo or name, empty strings are passed, so the
                                        // cache gets an empty Uri and name rather than null.
                                        String uri = "";
                                        String name = "";
                                        if (!TextUtils.isEmpty(entity.logo)) {
                                            uri = ImageUrlHelper.getImageUrl(entity.logo);
                                        }
                                        if (!TextUtils.isEmpty(entity.name)) {
                                            name = entity.name;
                                        }
                                        // Refreshes the IM group cache so that open conversations
                                        // show the new name and logo.
                                        if (RongIM.getInstance() != null)
                                            RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(entity.groupchatid), name,
                                                    Uri.parse(uri)));
                                        break;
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
        }
    }

    @Override
    public boolean initIntentData(Intent intent) {
        // Without extras the page closes at once, since neither mode nor target is known.
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("groupName")) {
                groupName = intent.getExtras().getString("groupName");
            }
            // A name is shown only when one was passed, as it is for renaming.
            if (!TextUtils.isEmpty(groupName)) {
                mView.showGroupNameText(groupName);
            }
            if (intent.getExtras().containsKey("groupId")) {
                groupId = intent.getExtras().getInt("groupId");
            }
            if (intent.getExtras().containsKey("whatOperateToGroup")) {
                whatOperateToGroup = intent.getExtras().getInt("whatOperateToGroup");
            }
            switch (whatOperateToGroup) {
                case 1:
                    mView.initTopTitleView("\u53d1\u8d77\u7fa4\u804a");
                    break;
                case 2:
                    mView.initTopTitleView("\u4fee\u6539\u7fa4\u804a\u540d\u79f0");
                    break;
            }
        } else {
            mView.close();
        }

        // The result is always false, whatever the extras contain.
        return false;
    }
}
