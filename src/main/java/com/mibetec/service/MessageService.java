/*
 * Sends one chat message per start command, using the serialized MessageEntity carried by the
 * intent. Text and picture messages are marked Sending through ChatChanger and then passed to
 * RequestHelper. Picture data is first encoded on an AsyncTask. Project, website and activity
 * messages are marked Successed locally and sent nowhere. Request results come back through
 * onRequest, which sets the final status and stops the service. The fields helper, selfId and
 * imagePath are set in onStartCommand and read later by sendMessage, the task and onRequest.
 */
package com.mibetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.MessageEntity;
import com.mibetec.enums.RequestSeverType;
import com.mibetec.enums.ResultType;
import com.mibetec.itf.OnRequestCallback;
import com.common.util.FileUtil;
import com.mibetec.utility.PictureUtil;
import com.mibetec.watcher.ChatChanger;
import com.mibetec.welian.CreateMessageManager;
import com.mibetec.welian.RequestHelper;
import com.solrebex.utilities.CallbackInfo;

import java.io.File;
import java.util.UUID;

/**
 * 消息发送service
 */
public class MessageService extends Service implements OnRequestCallback {

    /**
     * Picture path from the latest start command that carried a Picture message. It is not cleared
     * for other types.
     */
    private String imagePath;
    /**
     * Replaced on every start command. Its results arrive in onRequest because this service is
     * registered as its callback.
     */
    private RequestHelper helper;
    /**
     * Current user's uid, set whenever an intent carries a message, and passed to every
     * ChatChanger call.
     */
    public int selfId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        helper = new RequestHelper(this);
        helper.setCallback(this);

        // A sticky service can be restarted by the system with a null intent, which carries
        // nothing to send.
        if (intent == null) {
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Carried unchanged into every updateMessage and requestSendChat call for this message,
        // including through the callback.
        boolean isResend = intent.getBooleanExtra("is_resend", false);
        if (intent.getSerializableExtra("key_message_dto") != null) {
            selfId = MyApplication.getInstance().getCurrentUid();
            MessageEntity messageEntity = (MessageEntity) intent.getSerializableExtra("key_message_dto");
            // Only picture messages carry an image path; sendMessage passes it to GetDataTask
            // together with the message.
            if(messageEntity.type == MessageEntity.MessageType.Picture){
                this.imagePath = intent.getStringExtra("image_path");
            }
            sendMessage(messageEntity, isResend);
        } else {
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only Txt and Picture publish a Sending status before any request is made; their final status
     * is set later in onRequest. Other types not listed fall to default and do nothing.
     */
    private void sendMessage(final MessageEntity message, boolean isResend) {
        //向服务器发送请求
        switch (message.type) {

            case Txt:
                message.status = MessageEntity.MessageStatus.Sending;
                ChatChanger.getInstance().updateMessage(message, selfId, isResend);
                // Text messages send no file data.
                helper.requestSendChat(message, null, isResend);
                break;
            case Picture:
                message.status = MessageEntity.MessageStatus.Sending;
                ChatChanger.getInstance().updateMessage(message, selfId, isResend);
                MessageEntitySum messageEntitySum = new MessageEntitySum();
                messageEntitySum.messageEntity = message;
                messageEntitySum.isResend = isResend;
                messageEntitySum.imagePath = imagePath;
                // Encoding runs on a background thread, and the request is made from onPostExecute
                // once fileData has been filled.
                new GetDataTask().execute(messageEntitySum);
                break;
            case Project:
            case Website:
            case Activity:
                message.status = MessageEntity.MessageStatus.Successed;
                ChatChanger.getInstance().handleMsg(message, selfId);
                // No request is made for these types, so onRequest will not be called to stop the
                // service; it is stopped here instead.
                this.stopSelf();
                break;
            default:
                break;
        }
    }

    /**
     * Carries the task's input (message, resend flag, image path) and its output (encoded
     * fileData) in a single object.
     */
    public class MessageEntitySum {
        public MessageEntity messageEntity;
        public String fileData;
        public boolean isResend;
        public String imagePath;
    }

    private class GetDataTask extends AsyncTask<MessageEntitySum, Void, MessageEntitySum> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MessageEntitySum doInBackground(MessageEntitySum... noUse) {
            // Only the first argument is used.
            MessageEntitySum messageEntitySum = noUse[0];
            MessageEntity messageEntity = messageEntitySum.messageEntity;
            String imgStr = "";
            // An empty otherTypeContent means the picture has no stored path yet. In that case
            // imagePath is encoded with the receiver's chat folder and a random UUID name, and the
            // entity records that path. For example, folder "f" and name "n" give "f" + separator
            // + "n". A later resend of the same entity then encodes from that path instead.
            if (TextUtils.isEmpty(messageEntity.otherTypeContent)) {
                String folder = FileUtil.getChatFolder(messageEntity.receiverId);
                String name = UUID.randomUUID().toString();
                imgStr = PictureUtil.bitmapToString(messageEntitySum.imagePath, folder, name);
                messageEntity.otherTypeContent = folder + File.separator + name;
            } else {
                imgStr = PictureUtil.bitmapToString(messageEntity.otherTypeContent);
            }
            messageEntitySum.fileData = imgStr;
            return messageEntitySum;
        }

        @Override
        protected void onPostExecute(MessageEntitySum messageEntitySum) {
            super.onPostExecute(messageEntitySum);
            // Published again because doInBackground may have set otherTypeContent; this runs on
            // the main thread.
            ChatChanger.getInstance().updateMessage(messageEntitySum.messageEntity, selfId, messageEntitySum.isResend);
            helper.requestSendChat(messageEntitySum.messageEntity, messageEntitySum.fileData, messageEntitySum.isResend);
        }
    }
    ;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through startService intents.
        return null;
    }

    @Override
    public void onRequest(RequestSeverType requestSeverType, ResultType resultType, CallbackInfo callbackInfo) {
        // Only IM results are handled; other request types leave the status and the service as
        // they are.
        switch (requestSeverType) {
            case IM:
                // The message and resend flag come back in the callback under "message" and
                // "is_resend".
                MessageEntity messageEntity = (MessageEntity) callbackInfo.getInfoValue("message");
                boolean isResend = callbackInfo.getBoolean("is_resend");
                // Failure and InternetUnconnected both mark the message Failed. Other result types
                // are decided by the "type" value. Any type other than 0 or -1 leaves the status
                // unchanged.
                if (resultType == ResultType.Failure || resultType == ResultType.InternetUnconnected) {
                    messageEntity.status = MessageEntity.MessageStatus.Failed;
                    ChatChanger.getInstance().updateMessage(messageEntity, selfId, isResend);
                } else {
                    if (callbackInfo.getInt("type") == 0) {//消息发送成功
                        messageEntity.status = MessageEntity.MessageStatus.Successed;
                        ChatChanger.getInstance().updateMessage(messageEntity, selfId, isResend);
                    } else if (callbackInfo.getInt("type") == -1) {//不是好友
                        messageEntity.status = MessageEntity.MessageStatus.Failed;
                        ChatChanger.getInstance().updateMessage(messageEntity, selfId, isResend);
                        // Registers the receiver, with name and avatar, for the not-friend check.
                        CreateMessageManager.addOneChatOfNotFriendToCheck(MessageService.this, messageEntity.receiverId, messageEntity.userName, messageEntity.avatarUrl, selfId);
                    }
                }
                // Stops after any IM result, whatever its outcome.
                this.stopSelf();
                break;
        }
    }

}
