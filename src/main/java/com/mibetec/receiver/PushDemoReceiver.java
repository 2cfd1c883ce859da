/*
 * Turns broadcasts from a push SDK into in-app message reminders, choosing the work by an integer
 * "action" extra. A payload action decodes the bytes to a string, and dispatchPayload routes it by
 * its JSON "type" field to one of four handlers. A client-id action hands a new id to
 * UpdateClientIdService. Each handler builds a MessageRemindEntity for the logged-in user and adds
 * one to that user's remind count in the session. It then stores the entity through
 * MessageRemindDao and passes it to MessageManager for the notice.
 */
package com.mibetec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.MessageRemindDao;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.ProjectMessageEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.watcher.MessageManager;
import com.mibetec.service.UpdateClientIdService;
import com.mibetec.enums.WhatToDynamicType;
import com.mibetec.welian.DataParser;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.solrebex.utilities.LogUtil;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class PushDemoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // Action 10001 carries a pass-through payload and 10002 carries the client id; every other
        // action falls to the default branch and is ignored.
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");

            if (payload != null) {
                // new String(byte[]) decodes with the platform default charset.
                String message = new String(payload);
                LogUtil.setLogWithD("GetuiSdkDemo", "Got Payload:" + message);
               dispatchPayload(context, message);
            }
            break;
        case 10002:
            // 获取ClientID(CID)
            String cid = bundle.getString("clientid");
            // Only a non-empty id that differs from the one already in the user session starts the
            // update service, so repeated deliveries of the same id start nothing.
            if (!TextUtils.isEmpty(cid) && !cid.equals(MyApplication.getInstance().getUserSession().getClientId()))
            {
                LogUtil.setLogWithD("clientid", cid);
                UpdateClientIdService.start(context, cid);
            }
            break;

        default:
            break;
        }
    }

    private void dispatchPayload(Context context,String mPayload) {

        // A null or empty payload is dropped without parsing.
        if (!TextUtils.isEmpty(mPayload)) {
            JSONObject data = null;
            try {
                // Malformed JSON, or a payload with no "type" key, throws JSONException from here
                // or from getString and ends in the catch below; a type matching no branch is
                // dropped silently.
                data = new JSONObject(mPayload);

                if ("projectComment".equals(data.getString("type"))) {
                    // Only projectComment gets the raw string, because it is parsed again as a
                    // whole into a typed result; the other three get the parsed object and read
                    // its "data" field.
                    handleProjectComment(context, mPayload);
                } else if ("feedComment".equals(data.getString("type"))) {
                    handleFeedComment(context, data);
                } else if ("feedZan".equals(data.getString("type"))) {
                    handleFeedZan(context, data);
                } else if ("feedForward".equals(data.getString("type"))) {
                    handleFeedForward(context, data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the whole payload as a BaseHttpResultEntity wrapping a ProjectMessageEntity and
     * records it as a project reminder; a null result, null data or userId 0 records nothing.
     */
    private void handleProjectComment(Context context,String mPayload){
        BaseHttpResultEntity<ProjectMessageEntity> resultEntity = null;
        //parser
        Type type = new ProjectMessageResultType(this).getType();
        try {
            resultEntity = (BaseHttpResultEntity<ProjectMessageEntity>) JsonUtils.fromJson(mPayload, type);

            if(resultEntity!=null)
            {
                if(resultEntity.getData()!=null)
                {
                    ProjectMessageEntity msgEntity = resultEntity.getData();
                    int userId = MyApplication.getInstance().getUserId();
                    if(userId!=0)
                    {
                        // This is a read, add one, write: a stored count of 3 becomes 4.
                        int count = MyApplication.getInstance().getUserSession().getMessageRemindCount(userId);
                        MyApplication.getInstance().getUserSession().setMessageRemindCount(userId,(count+1));
                        MessageRemindEntity messageRemindEntity = new  MessageRemindEntity();

                        messageRemindEntity.setCreateTime(msgEntity.getCreated());  //评论时间
                        messageRemindEntity.setMessage(msgEntity.getMsg()); //评论到动态来的评论
                        messageRemindEntity.setFriendName(msgEntity.getName()); //评论者
                        messageRemindEntity.setAvatarUrl(msgEntity.getAvatar()); //评论者头像
                        messageRemindEntity.setFriendUid(msgEntity.getUid()); //评论者Uid
                        messageRemindEntity.setDynamicId(msgEntity.getProjectid()); //评论到那个动态 Id
                        // The shown content joins name and intro with a colon, so name "A" and
                        // intro "B" give "A:B".
                        messageRemindEntity.setDynamicContent(msgEntity.getProjectname()+":"+msgEntity.getProjectintro()); //评论到的动态的内容
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(userId);
                        // Type 1 marks a praise; type 2 falls through to default, so 2 and every
                        // other value are recorded as a comment.
                        switch (msgEntity.getType()) {
                        case 1:
                         
                            messageRemindEntity.whatToDynamic = WhatToDynamicType.PraiseToProject;
                            break;
                        case 2:
                            
                        default:
                            messageRemindEntity.whatToDynamic = WhatToDynamicType.CommentToProject;
                            break;
                      }
                        messageRemindEntity.userInfo = userInfo;
                        // The entity is stored before MessageManager gets it, the same order the
                        // three feed handlers use.
                        MessageRemindDao.add(messageRemindEntity);
                        MessageManager.getInstance(context).handleDynamicRemindNotice(messageRemindEntity);
                    }
                }
            }


        } catch (JsonException e) {
            e.printStackTrace();
        }


    }

    /**
     * Feed praise: the "data" string goes through DataParser.parserFeedComment like the comment
     * and forward handlers, and only whatToDynamic differs; a JSONException goes up to
     * dispatchPayload.
     */
    private void handleFeedZan(Context context,JSONObject data) throws JSONException{
        int userId = MyApplication.getInstance().getUserId();
        if (userId != 0) {
            MessageRemindEntity messageRemindEntity = DataParser.parserFeedComment(data
                    .getString("data"));

            int count = MyApplication.getInstance().getUserSession().getMessageRemindCount(userId);
            MyApplication
                    .getInstance()
                    .getUserSession()
                    .setMessageRemindCount(userId,  (count + 1));

            UserInfo userInfo = new UserInfo();
            userInfo.setUid(userId);
            messageRemindEntity.whatToDynamic = WhatToDynamicType.Praise;

            messageRemindEntity.userInfo = userInfo;

            MessageRemindDao.add(messageRemindEntity);

            MessageManager.getInstance(context).handleDynamicRemindNotice(messageRemindEntity);


        }
    }

    /**
     * Feed forward, recorded with the Transmit type; the steps and the userId 0 check match
     * handleFeedZan.
     */
    private void handleFeedForward(Context context,JSONObject data) throws JSONException{
        int userId = MyApplication.getInstance().getUserId();
        if (userId != 0) {
            MessageRemindEntity messageRemindEntity = DataParser.parserFeedComment(  data.getString("data"));

            int count = MyApplication.getInstance().getUserSession().getMessageRemindCount(userId);
            MyApplication
                    .getInstance()
                    .getUserSession()
                    .setMessageRemindCount(userId,  (count + 1));

            UserInfo userInfo = new UserInfo();
            userInfo.setUid(userId);
            messageRemindEntity.whatToDynamic = WhatToDynamicType.Transmit;

            messageRemindEntity.userInfo = userInfo;

            MessageRemindDao.add(messageRemindEntity);

            MessageManager.getInstance(context).handleDynamicRemindNotice(messageRemindEntity);
        }
    }

    /**
     * Feed comment, recorded with the Comment type; the steps and the userId 0 check match
     * handleFeedZan.
     */
    private void handleFeedComment(Context context, JSONObject data) throws JSONException{
        int userId = MyApplication.getInstance().getUserId();
        if (userId != 0) {
            MessageRemindEntity messageRemindEntity = DataParser.parserFeedComment(  data.getString("data"));

            int count = MyApplication.getInstance().getUserSession().getMessageRemindCount(userId);
            MyApplication
                    .getInstance()
                    .getUserSession()
                    .setMessageRemindCount(userId,  (count + 1));

            UserInfo userInfo = new UserInfo();
            userInfo.setUid(userId);
            messageRemindEntity.whatToDynamic = WhatToDynamicType.Comment;

            messageRemindEntity.userInfo = userInfo;

            MessageRemindDao.add(messageRemindEntity);

            MessageManager.getInstance(context).handleDynamicRemindNotice(messageRemindEntity);

        }
    }


}
