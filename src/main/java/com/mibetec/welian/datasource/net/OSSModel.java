/*
 * Uploads images and other files to Aliyun OSS through OSSUtil, naming each object from random
 * lowercase letters and the current time. The constructor installs a credential provider and
 * requests a new token if the current one has expired. Each successful upload refreshes the token
 * again. dispatchUpload is the shared path: it wraps the caller's UploadCallback in an OSSUtil
 * listener and chooses the upload call by type. uploadAll chains dispatchUpload calls one file at
 * a time through callbacks.
 */
package com.mibetec.welian.datasource.net;

import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.util.TextUtils;
import com.pelroren.utility.StringUtils;

import java.io.File;

import org.vellarex.oss.OSSCredentialProvider;
import org.vellarex.oss.OSSUtil;
import org.vellarex.oss.UploadError;

/**
 * <阿里云OSS图片上传Model>
 */
public class OSSModel implements ResponseListener<ParsedResponse> {

    /**
     * Receives one upload's progress and outcome; dispatchUpload forwards each listener event to
     * it.
     */
    public static interface UploadCallback {
        public void onSuccess();

        public void onProgress(OSSRequest request, long currentSize, long totalSize);

        void onFailure(UploadError clientException);
    }

    private int tokenId;
    private TokenRefresher refresher;

    public OSSModel() {
        refresher = new TokenRefresher(this);

        OSSUtil.setCredentials(new OSSCredentialProvider());

        if (OSSUtil.isTokenExpirate()) {
            refreshToken();
        }
    }

    public void refreshToken() {
        tokenId = refresher.fetchToken();
    }

    @Override
    public void onResponseArrived(int id, int type, int action, ParsedResponse responseBean, ResponseInfo info) {
        if (tokenId == id) {

        }
    }

    public static String getOssPathByLocalPath(String localPath) {
        String ossPath = null;

        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);

            String fileName = null;
            String randomDowncase = StringUtils.getRandomLetterDownCase();
            long fileSize = file.length();

            int width = options.outWidth;
            int height = options.outHeight;
            // Size is in whole kilobytes, truncated; a 2,500-byte, 100 by 50 pixel "a.png" gives
            // letters and millis followed by "_100_50_2.png".
            long size = fileSize / 1024;

            fileName = new StringBuilder("").append(randomDowncase).append(System.currentTimeMillis()).append("_").append(width)
                    .append("_").append(height).append("_").append(size)
                    .append(getImgSubffix(localPath)).toString();
            ossPath = fileName;
        }
        // Null when the path does not exist or is a directory.
        return ossPath;
    }

    public static String getVoiceOssPathByLocalPath(String localPath) {
        File file = new File(localPath);
        String ossPath = null;
        if (file.exists() && file.isFile()) {
            ossPath = new StringBuilder("").append(StringUtils.getRandomLetterDownCase())
                    .append(System.currentTimeMillis()).append(".amr").toString();
        }
        return ossPath;
    }

    private static String getImgSubffix(String path) {
        String suff = ".jpg";
        // The search runs over the whole path, so a dot only in a folder name yields a suffix
        // containing '/', which then falls back to ".jpg".
        int index = path.lastIndexOf('.');
        if (index > 0) {
            suff = path.substring(index);
        }
        // The comparison is case-sensitive, so ".PNG" or ".JPG" becomes ".jpg".
        if (!".jpg".equals(suff) && !".jpeg".equals(suff)
                && !".png".equals(suff) && !".webp".equals(suff)
                && !".gif".equals(suff)) {
            suff = ".jpg";
        }
        return suff;
    }

     public void uploadImage(String localPath,final UploadCallback callback,String ossPath) {
         dispatchUpload(1, localPath, callback,ossPath);
     }


    public void uploadFile(String localPath, final UploadCallback callback) {
        dispatchUpload(2, localPath, callback,null);
    }

    private void dispatchUpload(int type, String localPath,
                                final UploadCallback callback,String ossPath) {
        if (null == callback) {
            throw new RuntimeException("Callback can not be null");
        }
        OSSUtil.UploadListener listener = new OSSUtil.UploadListener() {
            @Override
            public void onSuccess() {
                // The token is refreshed before the caller is told of success.
                refreshToken();
                callback.onSuccess();
            }

            @Override
            public void onFailure(UploadError clientException) {
                callback.onFailure(clientException);
            }

            @Override
            public void onComplete() {
                // Completion goes through the same success path, so it also refreshes the token
                // and notifies the caller.
                onSuccess();
            }

            @Override
            public void onProgress(OSSRequest request, long contentLength, long read) {
                callback.onProgress(request, contentLength, read);
            }
        };

        // Types other than 1 and 2 start no upload and never invoke the callback.
        switch (type) {
            case 1:
                OSSUtil.uploadImage(TextUtils.isEmpty(ossPath) ? getOssPathByLocalPath(localPath) : ossPath, localPath, listener);
                break;
            case 2:
                // An empty ossPath gets a generated name ending in ".pdf", whatever the local
                // file's type.
                OSSUtil.uploadRes(TextUtils.isEmpty(ossPath) ? StringUtils.getRandomLetterDownCase() + System.currentTimeMillis() + ".pdf" : ossPath, localPath, listener);
                break;

        }
    }

    /**
     * 依次上传多个文件（type 1 图片，2 文件）。全部存好时回调 onFailure，结果中带有全部地址
     * （与单个文件上传的回调一致）；有文件没存好时回调 onSuccess。
     */
    protected void uploadAll(final java.util.List<String> localPaths, final int type, final UploadCallback callback) {
        final UploadError all = new UploadError();
        uploadNext(localPaths, 0, type, all, callback);
    }

    private void uploadNext(final java.util.List<String> localPaths, final int index, final int type,
                            final UploadError all, final UploadCallback callback) {
        // A null list or reaching its end finishes the chain: all.url becomes the first collected
        // address, or null if there is none, and is reported through onFailure.
        if (localPaths == null || index >= localPaths.size()) {
            all.url = all.urls.isEmpty() ? null : all.urls.get(0);
            all.objectUrl = all.url;
            callback.onFailure(all);
            return;
        }
        dispatchUpload(type, localPaths.get(index), new UploadCallback() {
            @Override
            public void onSuccess() {
                // A success from any one file ends the chain, and later files are not uploaded.
                callback.onSuccess();
            }

            @Override
            public void onProgress(OSSRequest request, long currentSize, long totalSize) {
                callback.onProgress(request, currentSize, totalSize);
            }

            @Override
            public void onFailure(UploadError result) {
                // A failure result adds its urls to the running total and moves on to the next
                // index.
                all.urls.addAll(result.urls);
                uploadNext(localPaths, index + 1, type, all, callback);
            }
        }, null);
    }
}
