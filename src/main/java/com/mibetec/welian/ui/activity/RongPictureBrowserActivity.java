/*
 * Shows a tapped image message from a RongIM conversation in the big-picture viewer, then replaces
 * it with every image message of that conversation. jumpToCurrentPage opens the viewer with only
 * the tapped picture and passes the Message along. parseIntent keeps that Message, and onCreate
 * asks RongIM for the conversation's history of the same object name. The callback walks the
 * returned list from its last element to its first, builds a new PictureBean and points its
 * position at the tapped message before calling showPictures.
 */
package com.mibetec.welian.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.common.bean.PictureBean;
import com.common.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class RongPictureBrowserActivity extends BigPictureActivity {

    /** 当前焦点显示的消息 */
    private Message message;
    /** 页卡页码 */
    private int currentIndex2 = -1;

    /**
     * 跳转到当前页面
     * @param activity
     * @param target
     * @param message
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, View target, Message message) {
        // Only ImageMessage content can be shown. Anything else, or an image with neither a local
        // nor a remote URI, returns without opening the viewer.
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            return;
        }
        String[] photo = getPhotoFromMessage(message);
        if (photo == null) {
            return;
        }
        PictureBean bean = new PictureBean();
        // The first viewer holds a single picture, so the tapped image shows before the history
        // arrives.
        bean.imageUrls.add(photo[0]);
        bean.thumbUrls.add(photo[1]);
        Intent intent = new Intent(activity, RongPictureBrowserActivity.class);
        // The whole Message travels as a parcelable under "MESSAGE_ID" and is read back in
        // parseIntent.
        intent.putExtra("MESSAGE_ID", message);
        intent.putExtra("bean", bean);
        intent.putExtra("dot", false);
        // The scale-up animation starts from the centre of target with a 0×0 initial size.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(target, target.getWidth()/2, target.getHeight()/2, 0, 0);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * 解析传入的消息
     * @param intent
     * @return
     */
    @Override
    protected boolean parseIntent(Intent intent) {
        message = intent.getParcelableExtra("MESSAGE_ID");
        if(message == null) {
            // Without the message the conversation can't be loaded, so parsing fails before super
            // reads the bean.
            return false;
        }
        return super.parseIntent(intent);
    }

    /**
     * 获取消息中的图片地址与缩略图地址
     * @param message
     * @return
     */
    private static String[] getPhotoFromMessage(Message message) {
        String[] photo = null;
        ImageMessage content = (ImageMessage) message.getContent();
        // The local URI is preferred; the remote one is used only when no local copy exists.
        Uri uri = content.getLocalUri() == null?content.getRemoteUri():content.getLocalUri();
        Uri uri2 = content.getThumUri();
        if(uri != null) {
            photo = new String[2];
            String path = uri.toString();
            if (path.toLowerCase().startsWith("file://")) {
                photo[0] = uri.getPath();
            } else {
                photo[0] = path;
            }
            if (uri2 == null) {
                // When there is no thumbnail, the full image doubles as its thumbnail.
                photo[1] = photo[0];
            } else {
                photo[1] = uri2.getPath();
            }
        }
        return photo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConversationImages();
    }

    /**
     * 加载图片集合
     */
    private void loadConversationImages() {
        // message is set by parseIntent; when it is absent nothing is requested.
        if(message == null){
            return;
        }
        if(RongIM.getInstance() != null) {
            // Asks for this conversation's messages with the same object name as the tapped one,
            // passing -1 and Integer.MAX_VALUE as the id and count arguments.
            RongIM.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), message.getObjectName(), -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object messageList) {
                    handleMessages((List)messageList);
                }
                public void handleMessages(List<Message> messageList) {
                    ArrayList<Message> historyMsgList = (ArrayList<Message>)messageList;
                    if(historyMsgList == null){
                        return;
                    }
                    PictureBean bean = new PictureBean();
                    for (int i=historyMsgList.size()-1; i >= 0; i--){
                        String[] photo = getPhotoFromMessage(historyMsgList.get(i));
                        if (photo != null){
                            bean.imageUrls.add(photo[0]);
                            bean.thumbUrls.add(photo[1]);
                            if(-1 == currentIndex2){
                                if(message.getMessageId() == (historyMsgList.get(i)).getMessageId()){
                                    // This is the index in the reversed walk. With 5 messages and
                                    // the tapped one at i = 1, currentIndex2 = 5 - 1 - 1 = 3.
                                    currentIndex2 = historyMsgList.size() -i - 1;//当前显示Msg
                                }
                            }
                        }
                    }
                    // If the tapped message wasn't found, the viewer opens at the first picture.
                    bean.position = (-1==currentIndex2?0:currentIndex2);
                    showPictures(bean);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        } else {
            LogUtil.e("RongIM 实体为 null");
        }
    }
}
