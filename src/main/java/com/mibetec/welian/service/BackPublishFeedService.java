/*
 * Publishes a feed post in the background. startService keeps the source in a static field and
 * passes the FeedEntity as a serializable extra. onStartCommand saves a draft row if the entity
 * has none, posts a FeedEvent2, then either compresses the pictures on an AsyncTask and uploads
 * them, or calls FeedApi.publish directly. The paths that report a final result go through
 * stopPublishWithCode, which deletes the draft on success, posts code 1 or 2, and stops the
 * service. The request field is shared by all these callbacks, so a later start that carries an
 * extra replaces the entity the pending callbacks read.
 */
package com.mibetec.welian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.bean.ResponseInfo;
import com.common.customanalyze.UmsAgent;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.db.cache.FeedPublishResult;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.FeedApi;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.pelroren.dbmanager.dao.FeedDraftDao;
import com.pelroren.dbmanager.dao.TopicDao;
import com.pelroren.entity.eventbus.FeedEvent2;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

public class BackPublishFeedService extends Service {
    private GroupChatApi uploader = new GroupChatApi();

    /**
     * This entity is read and modified by onStartCommand, publishFeed and the upload callbacks.
     */
    private FeedEntity request;

    /**
     * The draft table: insert supplies the uniqueFlag id, and delete removes that row after a
     * successful publish.
     */
    private FeedDraftDao flagManager = new FeedDraftDao();

    /**
     * The field is static, so the value set in startService is visible to the running instance.
     * The last call wins.
     */
    private static String publishSource = "";

    /**
     * A null req starts nothing.
     */
    public static void startService(Context context, FeedEntity req, String source) {
        if (req != null) {
            publishSource = source;
            Intent intent = new Intent(context, BackPublishFeedService.class);
            intent.putExtra("EXTRA_REQ", req);
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all work, and the default result from super is returned.
        if (intent != null) {
            if (intent.hasExtra("EXTRA_REQ") &&
                    intent.getSerializableExtra("EXTRA_REQ") != null) {
                request = (FeedEntity) intent.getSerializableExtra("EXTRA_REQ");
            }

            // This is reached when there is no usable extra and no earlier request is held, so
            // there is nothing to publish.
            if (request == null) {
                stopSelf();
                return 0;
            }

            // Event code 0 means a draft row was just inserted; 3 means the entity already carried
            // a nonzero id. stopPublishWithCode later sends 1 for success or 2 for failure.
            int resultCode = 3;

            // Both null and 0 mean no draft row exists yet.
            if (request.uniqueFlag == null || 0 == request.uniqueFlag) {
                request.uniqueFlag = flagManager.insert(request);
                resultCode = 0;
            }

            // This event is posted before any network work, so listeners can show the pending post
            // with its draft id.
            de.greenrobot.event.EventBus.getDefault().post(new FeedEvent2(resultCode, request));

            // Only a non-empty picture list takes the compress-and-upload path.
            if (request.getPictures() != null && request.getPictures().size() > 0) {
                //图片压缩
                compressImages();
            } else {
                //发布动态
                publishFeed();
            }

            // 更新用户最近发布的帖子的话题
            if(request.topics != null && request.topics.size() != 0){
                // Only the first topic is recorded.
                TopicBean topicBean = new TopicBean();
                topicBean.topicId = request.topics.get(0).topic_id;
                topicBean.topicName = request.topics.get(0).topic_name;
                TopicDao.addOrUpdate(topicBean);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 压缩图片
     */
    private void compressImages() {
        CompressImagesTask imageTask = new CompressImagesTask();
        imageTask.execute(request.getPictures());
    }

    /**
     * 发布动态
     */
    private void publishFeed() {
        FeedApi client = new FeedApi();
        if (request != null) {
            // If the first topic has id 0, the whole topic list is dropped before sending.
            if (request.topics != null && request.topics.size() != 0 && request.topics.get(0).topic_id == 0) {
                request.topics = null;
            }
            client.publish(request, new NetCallback<ApiResponse<FeedPublishResult>>() {
                @Override
                public boolean onResponse(int what, int total, int curr, ApiResponse<FeedPublishResult> result, ResponseInfo requestInfo) {
                    onPublishResult(result);
                    if(request != null && request.shareInfo != null){
                        UmsAgent.onShare(BackPublishFeedService.this, request.shareInfo.cid, request.shareInfo.type, request.shareInfo.target, 2, "" + MyApplication.getInstance().getUid());
                    }
                    return true;
                }

                @Override
                public boolean onError(int what, String msg, ResponseInfo requestInfo) {

                    ToastUtils.showToast(msg);
                    // A network error ends the publish as a failure with status 0, and the draft
                    // row stays.
                    stopPublish(false);
                    return false;
                }
            });
        }
    }

    /**
     * A null result or null data stops the service without a final event, so listeners get no code
     * 1 or 2 and the draft stays.
     */
    protected void onPublishResult(ApiResponse<FeedPublishResult> result) {

        if (result == null) {
            stopSelf();
        } else {

            if (result.data != null) {
                // The server's statusCode is passed along for listeners to interpret.
                stopPublishWithCode(true, result.data.statusCode);
            } else {
                stopSelf();
            }
        }
    }

    private void stopPublish(boolean success) {
        stopPublishWithCode(success, 0);
    }

    private void stopPublishWithCode(boolean success, int statusCode) {
        if (success) {
            // The draft is deleted only on success, and only when it has a nonzero id.
            if (request.uniqueFlag != null && 0 != request.uniqueFlag) {
                flagManager.delete(request.uniqueFlag);
            }
        }

        // For example, a success with statusCode 0 posts FeedEvent2(1, request, 0).
        de.greenrobot.event.EventBus.getDefault().post(new FeedEvent2(
                success ? 1 : 2, request, statusCode));
        stopSelf();
    }

    /**
     * 压缩图片
     */
    public class CompressImagesTask extends AsyncTask<ArrayList<FeedPicture>, Integer, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<FeedPicture>... params) {
            // Only the first argument is used; compressImages passes a single list.
            ArrayList<FeedPicture> images = params[0];
            return compressImageList(images);
        }

        @Override
        protected void onPostExecute(ArrayList<String> compressed) {
            onImagesCompressed(compressed);
        }

        protected ArrayList<String> compressImageList(ArrayList<FeedPicture>... params) {
            ArrayList<FeedPicture> images = params[0];

            // Compressed paths are kept in input order. Null entries and null paths are skipped,
            // so the output can be shorter than the input.
            ArrayList<String> compressed = new ArrayList();
            if (images != null) {

                for (FeedPicture ff : images) {
                    if (ff != null && ff.getPath() != null) {
                        compressed.add(ImageUtils.compressImage(ff.getPath()));
                    }
                }
            }
            return compressed;
        }

        /**
         * Runs on the main thread from onPostExecute. An empty list leads to no upload, no event
         * and no stopSelf.
         */
        protected void onImagesCompressed(ArrayList<String> compressed) {
            super.onPostExecute(compressed);
            if (!compressed.isEmpty()) {
                uploadImages(compressed);
            }
        }

    }

    public void uploadImages(final ArrayList<String> paths) {

        if (paths != null && paths.size() != 0) {
            uploader.uploadImages(paths, new OSSModel.UploadCallback() {

                @Override
                public void onSuccess() {
                    // On upload success the publish ends through stopPublish(false): event code 2
                    // is posted and the draft row is kept.
                    stopPublish(false);
                }

                @Override
                public void onProgress(OSSRequest request, long currentSize,
                                       long totalSize) {
                }

                @Override
                public void onFailure(final org.vellarex.oss.UploadError clientException) {
                    // Builds a new picture list from the urls carried by the error object,
                    // replacing the local paths, and then publishes.
                    if (request != null) {
                        ArrayList<FeedPicture> pictures = new ArrayList<FeedPicture>();
                        for (int i = 0, size = clientException.urls.size();
                             i < size; i++) {
                            FeedPicture picture = new FeedPicture();
                            picture.setPath(clientException.urls.get(i));
                            pictures.add(picture);
                        }
                        request.setPictures(pictures);
                    }

                    publishFeed();
                }
            });
        }

    }

}
