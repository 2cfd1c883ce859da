package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.ui.activity.chat.group.GroupInfoActivity;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.vellarex.oss.UploadError;

/**
 * 群聊信息Biz
 */
public class GroupInfoPresenter extends BasePresenter<GroupInfoActivity> {

    private FriendListApi groupInfoApi = new FriendListApi();
    
    private GroupChatApi groupChatApi = new GroupChatApi();
    /**
     * Package-private so the callback classes in this package can read it; $7 and $8 clear the
     * conversation under this id.
     */
    int groupId;
    /**
     * $5 flips topEnabled instead of reading the result, so it has to match the server state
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
    public GroupChatEntity a() {
        GroupChatEntity entity = GroupChatControllerDao.getEntityByGroupId(groupId);
        if (entity != null) {
            entity.userstatus = 1;
            view.groupChat = entity;
            view.refreshRoleViews();
        }
        return entity;
    }

    /** The group this page shows. */
    public void a(int groupId) {
        this.groupId = groupId;
    }

    /** Saves an uploaded logo url as the group's logo; $6 applies the answer. */
    public void a(String url) {
        if (view.groupChat == null) {
            view.showToast("获取群信息失败，请重试");
            return;
        }
        view.showLoading();
        groupInfoApi.saveGroupChat(groupId, url, null, 1, new GroupInfoPresenter$6(this));
    }

    /** Loads the group from the server; $1 shows it. */
    public void b() {
        view.showLoading();
        groupInfoApi.fetchGroupInfo(groupId, new GroupInfoPresenter$1(this));
    }

    /** Compresses and uploads a picked picture as the group's logo. */
    public void b(String picturePath) {
        new ImageUploadTask().execute(picturePath);
    }

    /** Reads whether the group conversation reminds of new messages; $2 shows it. */
    public void c() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().g(Conversation.ConversationType.GROUP, String.valueOf(groupId), new GroupInfoPresenter$2(this));
        }
    }

    /** Reads whether the group conversation is pinned; $3 shows it. */
    public void d() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().a(Conversation.ConversationType.GROUP, String.valueOf(groupId), new GroupInfoPresenter$3(this));
        }
    }

    /** Turns new-message reminders the other way; $4 applies the answer. */
    public void e() {
        if (RongIM.getInstance() == null) {
            return;
        }
        view.showLoading();
        Conversation.ConversationNotificationStatus status = notifyEnabled
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                String.valueOf(groupId), status, new GroupInfoPresenter$4(this));
    }

    /** Pins or unpins the group conversation; $5 applies the answer. */
    public void f() {
        if (RongIM.getInstance() == null) {
            return;
        }
        view.showLoading();
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,
                String.valueOf(groupId), !topEnabled, new GroupInfoPresenter$5(this));
    }

    /** Leaves the group; $7 marks the page as not joined. */
    public void g() {
        view.showLoading();
        groupInfoApi.post("/groupchat/quit", new ApiParams().put("groupchatid", groupId), new GroupInfoPresenter$7(this));
    }

    /** The owner leaves and so dismisses the group; $8 closes the page. */
    public void h() {
        view.showLoading();
        groupInfoApi.post("/groupchat/quit", new ApiParams().put("groupchatid", groupId), new GroupInfoPresenter$8(this));
    }

    /**
     * After joining, the page shows the user as a plain member and reads both conversation
     * settings again, since the group conversation may be new.
     */
    public void i() {
        if (view.groupChat != null) {
            view.groupChat.userstatus = 1;
            view.groupChat.role = 1;
            view.refreshRoleViews();
            c();
            d();
        }
    }

    /**
     * Compresses the picked image on a worker thread, then starts the upload from the UI thread;
     * the loading indicator spans both steps.
     */
    private class ImageUploadTask extends AsyncTask<String, Integer, String> {
        private String sourcePath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            return compress(params);
        }

        @Override
        protected void onPostExecute(String filePath) {
            uploadImage(filePath);
        }

        /**
         * Only params[0] is used. Returns null when ImageUtils cannot produce a compressed file.
         */
        protected String compress(String... params){
            sourcePath = params[0];
            String path = ImageUtils.compressImage(sourcePath);
            if(path == null) {
                view.showToast("文件不存在，请检查！");
            }
            return path;
        }

        protected void uploadImage(String filePath) {
            super.onPostExecute(filePath);
            view.hideLoading();
            // A null, empty or blank path skips the upload; the missing-file toast was already
            // shown in compress.
            if(filePath != null && !TextUtils.isEmpty(filePath.trim())) {
                // The upload needs the loaded group entity, so it waits until the view holds one.
                if(view.groupChat == null) {
                    view.showToast("获取群信息失败，请重试");
                } else {
                    //开始上传图片到OSS
                    view.showLoading();
                    groupChatApi.uploadImage(filePath, new OSSModel.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            view.hideLoading();
                            view.showToastRes(2131231815);
                        }

                        @Override
                        public void onProgress(OSSRequest request, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onFailure(UploadError error) {
                            view.hideLoading();
                            if(error != null && error.objectUrl != null) {
                                GroupInfoPresenter.this.a(error.objectUrl);
                            }
                        }
                    });
                }
            }
        }
    }
}
