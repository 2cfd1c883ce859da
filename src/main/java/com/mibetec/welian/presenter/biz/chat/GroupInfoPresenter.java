package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.b.i;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.datasource.db.entity.GroupChatEntity;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.ui.activity.chat.group.GroupInfoActivity;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.vellarex.oss.OssResult;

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

    public native GroupChatEntity a();

    public native void a(int p0);

    public native void a(String p0);

    public native void b();

    public native void b(String p0);

    public native void c();

    public native void d();

    public native void e();

    public native void f();

    public native void g();

    public native void h();

    public native void i();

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
                    groupChatApi.uploadFile(filePath, new OSSModel.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            view.hideLoading();
                            view.showToastRes(2131231815);
                        }

                        @Override
                        public void onProgress(i request, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onFailure(OssResult error) {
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
