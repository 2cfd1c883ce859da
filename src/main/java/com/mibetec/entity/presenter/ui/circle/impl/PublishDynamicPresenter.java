/*
 * Handles the screen for writing a post to a circle. It reads the target circle from the launch
 * Bundle and falls back to circle 1 with a default name. It lets the user pick another circle,
 * which is also saved to AppPreferences. On publish it stores a copy of the post in the local DAO,
 * starts the view's publish service and hands the same values back as the activity result.
 * initModel must run before clickPublish, because it creates the DAO and loads the current user.
 * initDataFromArgs must run before setCircleInfo, because it creates preferenceUtils.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.NetErrorSendDynamicDao;
import com.mibetec.entity.NetErrorSendDynamicEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.ui.circle.IPublishDynamicView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.IPublishDynamicPresenter;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PublishDynamicPresenter extends BasePresenter<IPublishDynamicView> implements IPublishDynamicPresenter {
    private UserInfo selfUserInfo;
    /**
     * Read from the launch arguments, default 0. It is never changed here, only passed on to the
     * publish service and the result intent.
     */
    private int refreshPlace = 0;
    /**
     * 网络失败缓存发送动态Dao
     */
    private NetErrorSendDynamicDao sendDynamicDao;

    /**
     * Assigned in initDataFromArgs before the null-Bundle check, so it exists even when the view
     * is closed.
     */
    AppPreferences preferenceUtils;

    String circleName;
    int circleid;

    public PublishDynamicPresenter(IPublishDynamicView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        sendDynamicDao = new NetErrorSendDynamicDao();
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void initDataFromArgs(Bundle data, Context context) {
        preferenceUtils = AppPreferences.getInstance(context);
        // With no Bundle the view closes, and circleid and circleName keep their field defaults (0
        // and null).
        if (data == null) {
            mView.close();
        } else {
            circleid = data.getInt("EXTRA_CIRCLEID", 0);
            circleName = data.getString("EXTRA_CIRCLENAME", "");
            refreshPlace = data.getInt("EXTRA_REFRESHPLACE", 0);
            // One bad value resets both fields. An id of 0 with a real name, or a real id with an
            // empty name, becomes circle 1 with the default name.
            if (circleid==0||StringUtils.isEmpty(circleName)){
                circleid=1;
                circleName="好友圈";
            }
            mView.showCircle(circleid,circleName);
        }
    }

    @Override
    public void clickCircleChoose() {
        mView.jumpToCircleChoose(circleid,circleName);
    }

    @Override
    public void setCircleInfo(int circleid, String circleName) {
        this.circleid = circleid;
        this.circleName = circleName;
        // Only an explicit choice is written to preferences; the values read from the launch
        // arguments are not.
        preferenceUtils.setCircleId(circleid);
        preferenceUtils.setCircleName(circleName);
        mView.showCircle(this.circleid,this.circleName);
    }

    @Override
    public void clickPublish(ArrayList<Photo> imageUrls, String content) {
        //创建发布动态实体时的唯一标示
        long uniqueFlag = System.currentTimeMillis();
        //创建发布动态实体
        NetErrorSendDynamicEntity sendDynamicEntity = new NetErrorSendDynamicEntity();
        sendDynamicEntity.dynamicContent = content;
        // The image list is stored as a JSON string for the DAO record, while the service and the
        // result intent get the list itself.
        sendDynamicEntity.dynamicImagUrls = new Gson().toJson(imageUrls);
        // The same millisecond timestamp goes into the DAO record, the service call and the result
        // intent, so all three share one key.
        sendDynamicEntity.uniqueFlag = uniqueFlag;
        sendDynamicEntity.uid = selfUserInfo.getUid();
        sendDynamicEntity.circleId=circleid;
        sendDynamicEntity.circleName=circleName;
        // The local record is written before the service starts, so it exists whatever happens to
        // the send.
        sendDynamicDao.add(sendDynamicEntity);
        mView.startPublishService(imageUrls, content, uniqueFlag,circleid,refreshPlace);

        // The result intent repeats the published values. refreshPlace is returned under the same
        // key it was read from.
        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("content", content);
        intent.putExtra("uniqueFlag", uniqueFlag);
        intent.putExtra("circleid", circleid);
        intent.putExtra("circlename",circleName);
        intent.putExtra("EXTRA_REFRESHPLACE",refreshPlace);
        mView.setBackResult(intent);
    }
}
