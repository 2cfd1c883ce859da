/*
 * Delegates to inherited methods: a single path goes to the three-argument uploadImage with null
 * last, a list goes to uploadAll with the literal 1, and both pass the callback through.
 */
package com.mibetec.welian.datasource.net.api;

import com.mibetec.welian.datasource.net.OSSModel;
import java.util.ArrayList;

/**
 * 文件上传（头像、群聊头像、BP、话题图片、动态图片）
 */
public class GroupChatApi extends OSSModel {

    public void uploadImage(String localPath, UploadCallback callback) {
        uploadImage(localPath, callback, null);
    }

    /**
     * 依次上传多张图片，全部上传后回调 onSuccess
     */
    public void uploadImages(ArrayList<String> localPaths, UploadCallback callback) {
        uploadAll(localPaths, 1, callback);
    }
}
