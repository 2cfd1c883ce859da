/*
 * Uploads files through MyApplication.ossClient and reports the result through the caller's
 * callback. Each upload creates a Handler, and the upload listener packs each outcome into a
 * Message with a code: 1 for success with a configuration string, 2 for failure, and 3 for
 * progress. handleMessage turns each code into a callback call on the thread that started the
 * upload. The BP upload uses the BP bucket, a unique key and progress reporting. Single picture
 * uploads use the picture bucket and a given or derived name, and the multi-file form runs one
 * single upload per path and reports once every one has succeeded.
 */
package com.mibetec.entity.model.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.a.a.a.b.a.j;
import com.a.a.a.b.c.h;
import com.a.a.a.b.d.g;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.utility.AppConstants;
import com.mibetec.utility.BitmapUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.UploadResultCallback;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadPictureModelImpl implements IUploadPictureModel {
    @Override
    public void uploadBPFile(String filePath, final UploadResultCallback callback) {
        // A null or empty path fails at once, synchronously, with FILE_NOT_FOUND, before any
        // handler or task is created.
        if (TextUtils.isEmpty(filePath)) {
            callback.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
        } else {
            // A Handler built without a Looper binds to the calling thread's Looper, so the
            // caller's thread must have one, and every callback below runs on that thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // These codes match the Messages the listener below sends.
                    switch (msg.what) {
                        case 1:
                            callback.onSuccess(msg.obj);
                            break;
                        case 2:
                            callback.onFailure(new BaseErrorResponseEntity(WeLianState.ALIYUN_ERROR.state(), WeLianState.ALIYUN_ERROR.getMessage()));
                            break;
                        case 3:
                            // config stays "" when the progress Message came without a
                            // configuration string.
                            String config = "";

                            if(msg.obj != null) {
                                config = msg.obj.toString();
                            }

                            int totalSize = msg.arg2;
                            int currentProgress = msg.arg1;
                            // Float division gives a percentage, so 512 of 2048 gives 25; with a
                            // total of 0 and a current size of 0 the result is NaN, which rounds
                            // to 0.
                            int progress = Math.round(currentProgress * 100f / totalSize);
                            callback.onProgress(config, msg.arg1, msg.arg2, progress);
                            break;
                    }
                }
            };

            try {
                // The key joins a unique prefix with the current milliseconds, so repeated uploads
                // of the same file get different keys.
                g task = MyApplication.ossClient.a(MyApplication.ossClient.a(AppConstants.OSS_BP_BUCKET),
                        StringUtils.uniquePrefix() + System.currentTimeMillis() + "");
                task.c(filePath, "raw/binary");
                // The listener only copies its arguments into Messages, so the callback is always
                // reached through handleMessage, never directly from the listener.
                task.a(new j() {
                    @Override
                    public void onSuccess(String configuration) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = configuration;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onProgress(String configuration, int currentSize, int totalSize) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = configuration;
                        msg.arg1 = currentSize;
                        msg.arg2 = totalSize;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String configuration, h ossException) {
                        // The exception's details are only printed, and the callback receives the
                        // generic ALIYUN_ERROR instead.
                        ossException.printStackTrace();
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing file found while the task is being set up is reported synchronously
                // with the same FILE_NOT_FOUND error used for an empty path.
                callback.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
            }
        }
    }

    @Override
    public void uploadSingleFile(String filePath, OnNetResponseCallback callback) {
        // A null name makes the upload derive the object name from the file path.
        uploadSingleFile(filePath, null, callback);
    }

    /** The one-picture form: the uploaded address comes back as an UploadPicture. */
    public void uploadSingleFile(String filePath, final com.mibetec.entity.model.UploadPicListener4one listener) {
        uploadSingleFile(filePath, null, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                com.mibetec.entity.UploadPicture picture = new com.mibetec.entity.UploadPicture();
                // The result is the configuration string from the listener's onSuccess, which the
                // handler forwards as msg.obj.
                picture.setUrlpath((String) result);
                listener.onUploadPicOk(picture);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                listener.onUploadFailed();
            }
        });
    }

    @Override
    public void uploadSingleFile(String filePath, String fileName, final OnNetResponseCallback callback) {
        // The failure here is synchronous, so the caller's callback can run before this method
        // returns.
        if (TextUtils.isEmpty(filePath)) {
            callback.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
        } else {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case 1:
                            callback.onSuccess(msg.obj);
                            break;
                        case 2:
                            callback.onFailure(new BaseErrorResponseEntity(WeLianState.ALIYUN_ERROR.state(), WeLianState.ALIYUN_ERROR.getMessage()));
                            break;
                    }
                }
            };

            try {
                // fileName is used as the key when it is non-empty; otherwise
                // BitmapUtil.createFileName builds one from the path.
                g task = MyApplication.ossClient.a(MyApplication.ossClient.a(AppConstants.OSS_PICTURE_BUCKET), StringUtils.isEmpty(fileName) ? BitmapUtil.createFileName(filePath) : fileName);
                task.c(filePath, "raw/binary");
                task.a(new j() {
                    @Override
                    public void onSuccess(String configuration) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = configuration;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onProgress(String configuration, int currentSize, int totalSize) {
                    }

                    @Override
                    public void onFailure(String configuration, h ossException) {
                        ossException.printStackTrace();
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
            }
        }
    }

    @Override
    public void uploadMultiFile(final List<String> picturePaths, final OnNetResponseCallback callback) {
        // A null or empty list fails at once, and no upload is started.
        if(picturePaths == null || picturePaths.size() == 0) {
            callback.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
            return;
        }

        try {
            final List<String> resultPaths = new ArrayList<>();
            // Names are made up front, so the i-th upload uses the i-th name, and success reports
            // these names rather than the strings collected in resultPaths.
            final List<String> resultList = BitmapUtil.createFileNames(picturePaths);

            // Every upload is started at once, and each gets its own handler and listener.
            for (int i = 0, j = picturePaths.size(); i < j; i++) {
                uploadSingleFile(picturePaths.get(i), resultList.get(i), new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // resultPaths only counts completions; all the handlers were created on
                        // this method's calling thread, so these calls run one at a time on it.
                        resultPaths.add((String) result);

                        // With three paths, success fires once, on the third completion in any
                        // order, and carries resultList.
                        if(resultPaths.size() == picturePaths.size()) {
                            callback.onSuccess(resultList);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity error) {
                        // Each failed upload calls onFailure on its own, so two failures give two
                        // calls, and success then never fires because the count stays short of the
                        // list size.
                        callback.onFailure(new BaseErrorResponseEntity(WeLianState.ALIYUN_ERROR.state(), WeLianState.ALIYUN_ERROR.getMessage()));
                    }
                });
            }
        } catch (Exception e) {
            // An exception during setup, such as from createFileNames, is only printed, and the
            // callback is not called.
            e.printStackTrace();
        }
    }
}
