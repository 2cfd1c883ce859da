/*
 * Drives the topic edit screen. It holds the topic being edited, shows its images, swaps in a new
 * background picture and sends the edited topic to the server. A chosen picture is compressed on a
 * background thread and previewed at once, then uploaded to object storage; only a successful
 * upload writes the storage path into the topic's backgroundImage. saveTopic later sends the whole
 * topic, and the edit callback announces the change over the event bus and closes the screen.
 * setTopic has to come first, since every other step reads topic and most of them do nothing while
 * it is null.
 */
package com.mibetec.welian.presenter.biz.topic;

import de.greenrobot.event.EventBus;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.bean.ResponseInfo;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.datasource.net.bean.resp.TopicEditResp;
import com.mibetec.welian.ui.activity.topic.TopicEditActivity;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;
import org.vellarex.oss.UploadError;

public class TopicEditPresenter extends BaseActivityPresenter<TopicEditActivity> {

    private GroupChatApi imageUploadSource;
    /**
     * The bean is edited in place: cover and background changes are written into it, and saveTopic
     * sends it as it then stands.
     */
    TopicBean topic;
    TopicDataSource topicDataSource;
    /**
     * One callback is shared by every save. A save counts as successful only when the server
     * returns data whose topicId equals the edited topic's; a missing body or another id shows the
     * failure tip and keeps the screen open.
     */
    private NetCallback<ApiResponse<TopicEditResp>> editCallback = new NetCallback<ApiResponse<TopicEditResp>>() {
        @Override
        public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<TopicEditResp> response, ResponseInfo responseInfo) {
            TopicEditResp info = response.data;
            if(info != null && info.topicId == topic.topicId){
                // An empty returned background keeps the path already held, such as one set by an
                // earlier upload, so the posted event carries the latest image.
                if(!TextUtils.isEmpty(info.backgroundImage)){
                    topic.backgroundImage = info.backgroundImage;
                }
                // Event code 4 is passed as it stands, and listeners receive the edited topic
                // object itself rather than the response.
                EventBus.getDefault().post(new TopicChangedEvent(4, topic));
                activity.showTip(R.string.topic_info_edit_succeed);
                activity.finish();
            }else {
                activity.showTip(R.string.operation_failed);
            }
            return true;
        }

        @Override
        public void beforeHandle() {
            activity.hideWaitingView();
        }

        @Override
        public boolean interceptUnifiedError(int code, String message, ResponseInfo responseInfo) {
            activity.showTip(R.string.operation_failed);
            return true;
        }
    };

    /**
     * onPreExecute shows the waiting view on the UI thread, doInBackground compresses off it, and
     * onPostExecute hands the compressed path back on the UI thread to the upload step.
     */
    private class CompressImageTask extends AsyncTask<String, String, String> {

        private String sourcePath;

        @Override
        protected String doInBackground(String... params) {
            return compressInBackground(params);
        }

        @Override
        protected void onPostExecute(String s) {
            uploadCompressedImage(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showWaitingView();
        }

        protected String compressInBackground(String... params) {
            sourcePath = params[0];
            String compressedPath = ImageUtils.compressImage(sourcePath);
            // A null path means compression failed; it is still returned so that the upload step
            // can stop on it.
            if(compressedPath == null) activity.showTip(R.string.load_source_error);
            return compressedPath;
        }

        protected void uploadCompressedImage(String s) {
            super.onPostExecute(s);
            // The compressed picture is previewed before anything is uploaded, so the screen shows
            // it even if the upload later fails.
            activity.showBackgroundImage(s);
            activity.hideWaitingView();
            // A null or blank path ends the task here with the waiting view already hidden;
            // nothing is uploaded and the topic is unchanged.
            if (s == null || TextUtils.isEmpty(s.trim())) {
                return;
            }
            activity.showWaitingView();
            // The picture goes up under a name made from it; that name becomes the background.
            final String ossPath = OSSModel.getOssPathByLocalPath(s);
            imageUploadSource.uploadImage(s, new OSSModel.UploadCallback() {
                @Override
                public void onSuccess() {
                    activity.hideWaitingView();
                    // If no storage path could be derived from the local file, the topic keeps its
                    // old background even though the upload reported success.
                    if (ossPath != null) {
                        topic.backgroundImage = ossPath;
                    }
                    activity.showTip(R.string.upload_image_success_tip);
                }

                @Override
                public void onFailure(UploadError error) {
                    // A failed upload only hides the waiting view; the topic keeps its previous
                    // background while the screen still shows the new preview.
                    activity.hideWaitingView();
                }

                @Override
                public void onProgress(OSSRequest request, long currentSize, long totalSize) {

                }
            }, ossPath);

        }
    }

    public void setTopic(TopicBean _topic){
        this.topic = _topic;
    }

    public void setCoverImage(String coverImage){
        if(this.topic != null){
            // The cover is only stored and shown here; the server sees it only when saveTopic runs
            // later. With no topic set, the call is ignored.
            this.topic.coverImage = coverImage;
            activity.showCoverImage(coverImage);
        }
    }

    public TopicEditPresenter(TopicEditActivity activity) {
        super(activity);
        topicDataSource = new TopicDataSource();
        imageUploadSource = new GroupChatApi();
    }

    public void uploadBackgroundImage(String sourcePath){
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new CompressImageTask().execute(sourcePath);
    }

    public void saveTopic(){
        if(topic != null){
            // The whole topic is sent, not just the changed fields. With no topic set, nothing is
            // sent and no tip appears.
            topicDataSource.updateTopic(this.topic, editCallback);
        }
    }

    public void showTopicImages() {
        if(this.topic != null){
            // Both images are redrawn from the topic's current values, including any background
            // already replaced by an upload.
            activity.showBackgroundImage(this.topic.backgroundImage);
            activity.showCoverImage(this.topic.coverImage);
        }
    }
}
