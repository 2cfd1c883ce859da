/*
 * Drives the group chat info page. It keeps the group id and the two conversation flags, and sends
 * requests through the group APIs and the RongIM instance. Each request gets its own callback
 * object that holds this presenter and writes results back into view.groupChat, the flags and the
 * view. setGroupId must run before any load, toggle or quit, because every request is built from
 * groupId. The logo path is uploadGroupLogo, then ImageUploadTask compresses on a worker thread
 * and uploads through GroupChatApi, then saveGroupLogo stores the url that the upload callback
 * passes on. The toggles invert notifyEnabled and topEnabled, so loadNotificationStatus and
 * loadTopStatus should run first.
 */
package com.mibetec.welian.presenter.biz.chat;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.bean.ResponseInfo;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.chat.group.GroupInfoActivity;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.vellarex.oss.UploadError;

/**
 * 群聊信息Biz
 */
public class GroupInfoPresenter extends BasePresenter<GroupInfoActivity> {

    /**
     * Carries the group fetch, the logo save and both quit posts.
     */
    private FriendListApi groupInfoApi = new FriendListApi();
    
    /**
     * Used only for the image upload in ImageUploadTask.
     */
    private GroupChatApi groupChatApi = new GroupChatApi();
    /**
     * Package-private so the callback classes in this package can read it; QuitGroupCallback and DismissGroupCallback clear the
     * conversation under this id.
     */
    int groupId;
    /**
     * SetTopCallback flips topEnabled instead of reading the result, so it has to match the server state
     * before a toggle.
     */
    boolean notifyEnabled, topEnabled;//消息免打扰 是否置顶

    // registers the hot-fix implementations of the native methods
    static {
        fixHelper.fixfunchotfix(new int[]{556, 557, 558, 559, 560, 561, 562, 563, 564, 565, 566, 567});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GroupInfoPresenter(GroupInfoActivity view) {
        super(view);
    }

    /**
     * The group as cached locally, or null. A cached group counts as joined, so the page shows
     * the member views until the server's copy replaces it.
     */
    public GroupChatEntity loadCachedGroup() {
        // Looks up the cache by groupId, so setGroupId must run first; until then the lookup uses
        // the int default 0.
        GroupChatEntity entity = GroupChatControllerDao.getEntityByGroupId(groupId);
        if (entity != null) {
            // onJoined writes the same value, and QuitGroupCallback writes 2 after leaving.
            entity.userstatus = 1;
            // Once groupChat is set, saveGroupLogo and uploadImage no longer stop at their "failed
            // to get group info" toast.
            view.groupChat = entity;
            view.refreshRoleViews();
        }
        return entity;
    }

    /** The group this page shows. */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /** Saves an uploaded logo url as the group's logo; SaveLogoCallback applies the answer. */
    public void saveGroupLogo(String url) {
        // SaveLogoCallback writes the new logo into view.groupChat, so with no group loaded there
        // is nothing to update and no request is sent.
        if (view.groupChat == null) {
            view.showToast("获取群信息失败，请重试");
            return;
        }
        view.showLoading();
        // SaveLogoCallback reads the logo back from the server's entity rather than from url.
        groupInfoApi.saveGroupChat(groupId, url, null, 1, new SaveLogoCallback(this));
    }

    /** Loads the group from the server; GroupInfoCallback shows it. */
    public void loadGroupInfo() {
        view.showLoading();
        // GroupInfoCallback.onStart hides this loading as soon as the request starts, not when the
        // answer arrives.
        groupInfoApi.fetchGroupInfo(groupId, new GroupInfoCallback(this));
    }

    /** Compresses and uploads a picked picture as the group's logo. */
    public void uploadGroupLogo(String picturePath) {
        // Each call starts a new AsyncTask. Only the first parameter is read, as params[0] in
        // compress.
        new ImageUploadTask().execute(picturePath);
    }

    /** Reads whether the group conversation reminds of new messages; NotifyStatusCallback shows it. */
    public void loadNotificationStatus() {
        // Without a RongIM instance nothing is read, and notifyEnabled keeps its last value (false
        // at first).
        if (RongIM.getInstance() != null) {
            // The conversation key is the group id as a string, and every RongIM call here and in
            // QuitGroupCallback and DismissGroupCallback uses that same key.
            RongIM.getInstance().g(Conversation.ConversationType.GROUP, String.valueOf(groupId), new NotifyStatusCallback(this));
        }
    }

    /** Reads whether the group conversation is pinned; TopStatusCallback shows it. */
    public void loadTopStatus() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().a(Conversation.ConversationType.GROUP, String.valueOf(groupId), new TopStatusCallback(this));
        }
    }

    /** Turns new-message reminders the other way; SetNotifyCallback applies the answer. */
    public void toggleNotification() {
        if (RongIM.getInstance() == null) {
            return;
        }
        view.showLoading();
        // Asks for the opposite of the current flag. For example, with reminders on (true) it
        // requests DO_NOT_DISTURB, and with them off it requests NOTIFY. The flag itself changes
        // only in SetNotifyCallback.
        Conversation.ConversationNotificationStatus status = notifyEnabled
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                String.valueOf(groupId), status, new SetNotifyCallback(this));
    }

    /** Pins or unpins the group conversation; SetTopCallback applies the answer. */
    public void toggleTop() {
        if (RongIM.getInstance() == null) {
            return;
        }
        view.showLoading();
        // Requests the opposite pin state. For example, with topEnabled false the call passes
        // true.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,
                String.valueOf(groupId), !topEnabled, new SetTopCallback(this));
    }

    /** Leaves the group; QuitGroupCallback marks the page as not joined. */
    public void quitGroup() {
        view.showLoading();
        // quitGroup and dismissGroup post the same path and params, so only the callback decides
        // whether the page stays open.
        groupInfoApi.post("/groupchat/quit", new ApiParams().put("groupchatid", groupId), new QuitGroupCallback(this));
    }

    /** The owner leaves and so dismisses the group; DismissGroupCallback closes the page. */
    public void dismissGroup() {
        view.showLoading();
        groupInfoApi.post("/groupchat/quit", new ApiParams().put("groupchatid", groupId), new DismissGroupCallback(this));
    }

    /**
     * After joining, the page shows the user as a plain member and reads both conversation
     * settings again, since the group conversation may be new.
     */
    public void onJoined() {
        // With no group loaded yet, nothing changes and neither setting is read again.
        if (view.groupChat != null) {
            view.groupChat.userstatus = 1;
            // Role 1 is also the value QuitGroupCallback writes.
            view.groupChat.role = 1;
            view.refreshRoleViews();
            loadNotificationStatus();
            loadTopStatus();
        }
    }

    /**
     * An inner class, so it reaches the presenter's view, groupChatApi and saveGroupLogo.
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread.
     */
    private class ImageUploadTask extends AsyncTask<String, Integer, String> {
        /**
         * Only compress reads this; the upload uses the compressed path.
         */
        private String sourcePath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread, and its return value becomes onPostExecute's argument.
            return compress(params);
        }

        @Override
        protected void onPostExecute(String filePath) {
            uploadImage(filePath);
        }

        protected String compress(String... params){
            sourcePath = params[0];
            // A null result means there is no compressed file, and uploadImage then only hides the
            // loading.
            String path = ImageUtils.compressImage(sourcePath);
            if(path == null) {
                view.showToast("文件不存在，请检查！");
            }
            return path;
        }

        protected void uploadImage(String filePath) {
            super.onPostExecute(filePath);
            // Hides the loading from onPreExecute before any check, so each early return leaves no
            // loading shown.
            view.hideLoading();
            // A null path or one made only of spaces is dropped with no message.
            if(filePath != null && !TextUtils.isEmpty(filePath.trim())) {
                // This check is repeated in saveGroupLogo; here it stops the upload from starting
                // when there would be nothing to save the logo into.
                if(view.groupChat == null) {
                    view.showToast("获取群信息失败，请重试");
                } else {
                    //开始上传图片到OSS
                    view.showLoading();
                    groupChatApi.uploadImage(filePath, new OSSModel.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            view.hideLoading();
                            view.showToastRes(R.string.upload_failed);
                        }

                        @Override
                        public void onProgress(OSSRequest request, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onFailure(UploadError error) {
                            view.hideLoading();
                            if(error != null && error.objectUrl != null) {
                                GroupInfoPresenter.this.saveGroupLogo(error.objectUrl);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the group loaded from the server and refreshes the IM group cache with its name and logo.
     */
    static class GroupInfoCallback extends NetCallback<ApiResponse<GroupChatEntity>> {
        /**
         * Each callback is a static nested class that holds the presenter explicitly and reaches
         * the view through it.
         */
        final GroupInfoPresenter presenter;

        // registers the hot-fix implementations of the native methods
        static {
            fixHelper.fixfunchotfix(new int[]{2880, 2881, 2882});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        GroupInfoCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onStart() {
            // Hides the loading shown by loadGroupInfo as soon as the request starts.
            presenter.view.hideLoading();
        }

        /**
         * A body without data changes nothing. Empty logo and name become "" for the IM group cache.
         */
        @Override
        public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse<GroupChatEntity> response,
                         final ResponseInfo responseInfo) {
            if (response != null && response.data != null) {
                GroupChatEntity groupChat = response.data;
                // Replaces any entity that loadCachedGroup put there, so userstatus and role now
                // come from the server.
                presenter.view.groupChat = groupChat;
                presenter.view.refreshRoleViews();
                // A non-empty logo is converted by ALiYunPictureSizeUtil.getIcon before Uri.parse.
                // SaveLogoCallback builds the same Group from the same fields.
                String logo = TextUtils.isEmpty(groupChat.logo) ? "" : ALiYunPictureSizeUtil.getIcon(groupChat.logo);
                String name = TextUtils.isEmpty(groupChat.name) ? "" : groupChat.name;
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().a(new Group(String.valueOf(groupChat.groupchatid), name, Uri.parse(logo)));
                }
            }
            // Returns true whether or not data came back.
            return true;
        }
    }

    /**
     * Shows whether the group conversation reminds of new messages: any status other than
     * DO_NOT_DISTURB counts as on, and an error falls back to on.
     */
    static class NotifyStatusCallback extends RongIMClient.ResultCallback {
        final GroupInfoPresenter presenter;

        // registers the hot-fix implementations of the native methods
        static {
            fixHelper.fixfunchotfix(new int[]{2916, 2917, 2918});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        NotifyStatusCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(final Object o) {
            // The result is cast to the status enum, so a result of any other type throws
            // ClassCastException.
            showNotificationStatus((Conversation.ConversationNotificationStatus) o);
        }

        @Override
        public void onError(final RongIMClient.ErrorCode errorCode) {
            presenter.notifyEnabled = true;
            presenter.view.setMessageNotify(presenter.notifyEnabled);
        }

        /** A null status changes nothing. */
        public void showNotificationStatus(final Conversation.ConversationNotificationStatus conversationNotificationStatus) {
            if (conversationNotificationStatus != null) {
                presenter.notifyEnabled = conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                presenter.view.setMessageNotify(presenter.notifyEnabled);
            }
        }
    }

    /**
     * Receives the conversation after the pin read. topEnabled follows Conversation.isTop(), a
     * null conversation leaves it as it was, and an error counts as not pinned.
     */
    static class TopStatusCallback extends RongIMClient.ResultCallback {
        final GroupInfoPresenter presenter;

        TopStatusCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(final Object o) {
            // The result is cast to Conversation, so a result of any other type throws
            // ClassCastException.
            Conversation conversation = (Conversation) o;
            handleTop(conversation);
        }

        public void handleTop(final Conversation conversation) {
            if (conversation != null) {
                // toggleTop inverts this value on its next call.
                presenter.topEnabled = conversation.isTop();
                presenter.view.setTopState(presenter.topEnabled);
            }
        }

        @Override
        public void onError(final RongIMClient.ErrorCode errorCode) {
            presenter.topEnabled = false;
            presenter.view.setTopState(presenter.topEnabled);
        }
    }

    /**
     * Applies the status that the set call returns and hides toggleNotification's loading on both
     * success and error. On error notifyEnabled and the view stay as they were.
     */
    static class SetNotifyCallback extends RongIMClient.ResultCallback {
        final GroupInfoPresenter presenter;

        SetNotifyCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(final Object o) {
            Conversation.ConversationNotificationStatus conversationNotificationStatus = (Conversation.ConversationNotificationStatus) o;
            handleNotifyStatus(conversationNotificationStatus);
        }

        @Override
        public void onError(final RongIMClient.ErrorCode errorCode) {
            presenter.view.hideLoading();
            presenter.view.showToast("设置失败");
        }

        public void handleNotifyStatus(final Conversation.ConversationNotificationStatus conversationNotificationStatus) {
            presenter.view.hideLoading();
            // Switching on a null status throws NullPointerException. A status other than the two
            // listed leaves notifyEnabled unchanged, but the view is still set from it.
            switch (conversationNotificationStatus) {
                case DO_NOT_DISTURB:
                    presenter.notifyEnabled = false;
                    break;
                case NOTIFY:
                    presenter.notifyEnabled = true;
                    break;
            }
            presenter.view.setMessageNotify(presenter.notifyEnabled);
        }//handleNotifyStatus
    }

    /**
     * Applies a successful pin change. For example, with topEnabled false, toggleTop asks for
     * true, and success here sets topEnabled to true and shows it.
     */
    static class SetTopCallback extends RongIMClient.ResultCallback {
        final GroupInfoPresenter presenter;

        SetTopCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(final Object o) {
            Boolean aBoolean = (Boolean) o;
            handleTopToggled(aBoolean);
        }

        @Override
        public void onError(final RongIMClient.ErrorCode errorCode) {
            // On error topEnabled and the view stay as they were.
            presenter.view.hideLoading();
            presenter.view.showToast("设置失败");
        }

        public void handleTopToggled(final Boolean aBoolean) {
            presenter.view.hideLoading();
            presenter.topEnabled = !presenter.topEnabled;
            presenter.view.setTopState(presenter.topEnabled);
        }
    }

    /**
     * Applies a saved logo. It copies the logo from the server's entity into view.groupChat, shows
     * it, posts a Reivse change event and passes a Group of id, name and icon url to RongIM. An
     * answer without data changes nothing.
     */
    static class SaveLogoCallback extends NetCallback<ApiResponse<GroupChatEntity>> {
        final GroupInfoPresenter presenter;

        SaveLogoCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(final int resultCode, final int errorCode, final int pageType,
                                      final ApiResponse<GroupChatEntity> data, final ResponseInfo response) {
            // Loading is hidden in both onStart and onResponse.
            presenter.view.hideLoading();
            if (data != null && data.data != null) {
                GroupChatEntity entity = data.data;
                // Only the logo is copied; the rest of groupChat is kept. view.groupChat must
                // still be non-null here, which saveGroupLogo checked before sending.
                presenter.view.groupChat.logo = entity.logo;
                presenter.view.showToastRes(R.string.upload_success);
                presenter.view.setGroupLogo(presenter.view.groupChat.logo);
                // Posted after the local logo is set, so subscribers receive the entity with the
                // new logo.
                EventBus.getDefault().post(new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse));
                String logoURL = "";
                if (!TextUtils.isEmpty(presenter.view.groupChat.logo)) {
                    // The stored logo is turned into an icon url by getIcon before it becomes the
                    // group picture.
                    logoURL = ALiYunPictureSizeUtil.getIcon(presenter.view.groupChat.logo);
                }
                String groupName = "";
                if (!TextUtils.isEmpty(presenter.view.groupChat.name)) {
                    groupName = presenter.view.groupChat.name;
                }
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().a(new Group(
                            String.valueOf(presenter.view.groupChat.groupchatid),//群聊id
                            groupName,//群聊名称
                            Uri.parse(logoURL))//群聊头像
                    );
                }
            }
            return true;
        }

        @Override
        public void onStart() {
            presenter.view.hideLoading();
        }
    }

    /**
     * After quitting, the page stays open. userstatus 2 marks the user as not joined, role returns
     * to 1, subscribers get a Delete event and the group's conversation is removed. The response
     * object is not read.
     */
    static class QuitGroupCallback extends NetCallback<ApiResponse2> {
        final GroupInfoPresenter presenter;

        QuitGroupCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse2 response, final ResponseInfo responseInfo) {
            presenter.view.groupChat.userstatus = 2;
            presenter.view.groupChat.role = 1;
            presenter.view.refreshRoleViews();
            EventBus.getDefault().post(
                    new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));
            // Uses presenter.groupId rather than groupChat.groupchatid, so the id set through
            // setGroupId decides which conversation is removed.
            RongCloudManager.removeGroupConversation(String.valueOf(presenter.groupId));//清除消息
            return true;
        }

        @Override
        public void onStart() {
            presenter.view.hideLoading();
        }
    }

    /**
     * Takes the same steps as QuitGroupCallback except that no status is written to groupChat, and
     * the page closes with finish().
     */
    static class DismissGroupCallback extends NetCallback<ApiResponse2> {
        final GroupInfoPresenter presenter;

        DismissGroupCallback(GroupInfoPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse2 response,
                                      final ResponseInfo responseInfo) {
            presenter.view.hideLoading();
            EventBus.getDefault()
                    .post(
                            new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));
            RongCloudManager.removeGroupConversation(String.valueOf(presenter.groupId));//清除自己的信息记录
            // Comes last, so the event and the conversation removal use the page's groupChat and
            // groupId first.
            presenter.view.finish();
            return true;
        }

        @Override
        public void onStart() {
            presenter.view.hideLoading();
        }
    }
}
