package com.mibetec.entity.iview.ui.circle;

import android.content.Intent;

import com.mibetec.entity.Photo;
import com.mibetec.entity.iview.IBaseView;

import java.util.ArrayList;

/**
 * Publish dynamic page. The upload runs in a service that gets the photo list, content, target id,
 * a photo-or-video type and a circle-or-activity type; swapping the two int arguments would send
 * the wrong kind.
 */
public interface IPublishDynamicView extends IBaseView{

    /**
     * 跳转圈子选择页面
     *
     * @param index_to_circleId 圈子id
     * @param index_to_circleName 圈子name
     */
    void jumpToCircleChoose(int index_to_circleId, String index_to_circleName);

    /**
     * 显示TopBar中间的文字
     *
     * @param index_to_circleId 圈子id
     * @param index_to_circleName 圈子name
     */
    void showCircle(int index_to_circleId, String index_to_circleName);

    /**
     * 回传界面数据
     *
     * @param intent 返回的数据
     */
    void setBackResult(Intent intent);

    /**
     * 开启上传服务
     * @param mSelectedPhotoList 选择的图片
     * @param content 标题
     * @param id 圈子id
     * @param type 表示照片或者视频
     * @param typeNum 圈子或者活动表示
     */
    void startPublishService(ArrayList<Photo> mSelectedPhotoList, String content, long id , int type , int typeNum);
}
