/*
 * Pages the system push messages for a swipe-layout list. Each fetchPage passes the private
 * conversation "4", the type "WL:SystemPushMsg", lastMessageId and pageSize to RongIM. It then
 * turns the returned messages with SystemPushMessage content into entities and copies read flags
 * from systemPushApi.queryRange before handing the page to the callback. resetPaging returns
 * lastMessageId to -1, and saveMessage stores an entity through systemPushApi.
 */
package com.mibetec.welian.presenter.biz.chat;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.SystemPushApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.rongcloud.SystemPushMessage;
import com.mibetec.welian.ui.activity.chat.SystemPushMsgListFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.datasource.net.base.DataResult;

public class SystemPushMsgPresenter extends SwipeLayoutPageBizPresenter<SystemPushMsgEntity> {
    private SystemPushApi systemPushApi = new SystemPushApi();
    /**
     * -1 before the first page and after resetPaging. Otherwise it holds the id of the last
     * message of an earlier page, taken only when that message had SystemPushMessage content.
     */
    private int lastMessageId = -1;

    public SystemPushMsgPresenter(SystemPushMsgListFragment parent) {
        super(parent);
    }

    @Override
    protected void fetchPage(int startIndex, int pageSize, boolean refresh, final NetCallback<DataResult<SystemPushMsgEntity>> callback) {
        RongIM.getInstance().a(Conversation.ConversationType.PRIVATE, "4", "WL:SystemPushMsg", lastMessageId, pageSize, new RongIMClient.ResultCallback() {
            DataResult<SystemPushMsgEntity> result = new DataResult<>();
            @Override
            public void onSuccess(Object o) {
                // The result is cast to List<Message> without a check.
                List<Message> messages = (List<Message>) o;
                handleMessages(messages);
            }

            public void handleMessages(List<Message> messages) {
                // A null or empty page reports an empty result to callback.
                if(TextUtils.isEmpty(messages)) {
                    result.data = new ArrayList<SystemPushMsgEntity>();
                    callback.onResult(0, 1000, 0, result, null);
                    return;
                }

                ArrayList<SystemPushMsgEntity> systemPushMsgEntities = new ArrayList<>();
                for (Message message : messages) {
                    if(message.getContent() instanceof SystemPushMessage) {
                        systemPushMsgEntities.add(new SystemPushMsgEntity((SystemPushMessage) message.getContent(), message.getMessageId()));
                        // lastMessageId moves only when the list's final message is a
                        // SystemPushMessage. Otherwise it keeps the previous value, and the next
                        // fetch passes the same id.
                        if(messages.indexOf(message) == messages.size() - 1) {
                            lastMessageId = message.getMessageId();
                        }
                    }
                }//for

                if(systemPushMsgEntities.size() > 0) {
                    // The range runs from the last entity's rongid to the first entity's, and the
                    // stored entries found in it supply isReaded.
                    ArrayList<SystemPushMsgEntity> readedPushMsgs = systemPushApi.queryRange(
                            systemPushMsgEntities.get(systemPushMsgEntities.size() - 1).rongid,
                            systemPushMsgEntities.get(0).rongid
                    );
                    int length = systemPushMsgEntities.size();
                    for(int i = 0; i < length; i++) {
                        // Each stored match is removed once it is used, so later entities scan
                        // fewer entries. An entity with no match keeps its own isReaded.
                        int size = readedPushMsgs.size();
                        for(int j = 0; j < size; j++) {
                            if(systemPushMsgEntities.get(i).rongid == readedPushMsgs.get(j).rongid) {
                                systemPushMsgEntities.get(i).isReaded = readedPushMsgs.get(j).isReaded;
                                readedPushMsgs.remove(j);
                                break;
                            }
                        }
                    }
                }

                result.data = systemPushMsgEntities;
                // Reports 1000 for a page, whether or not any entity was kept.
                callback.onResult(0, 1000, 0, result, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error reports 800005 with no data, and lastMessageId stays unchanged, so the
                // same page can be asked for again.
                callback.onResult(0, 800005, 0, null, null);
            }
        });
    }

    public void saveMessage(SystemPushMsgEntity data) {
        systemPushApi.save(data);
    }

    @Override
    public void resetPaging() {
        lastMessageId = -1;
    }
}
