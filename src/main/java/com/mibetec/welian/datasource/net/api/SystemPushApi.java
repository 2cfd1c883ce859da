/*
 * Thin wrapper over SystemPushMsgController: save passes a push message to addOrUpdate, and
 * queryRange returns the controller's read-status query for the given id range.
 */
package com.mibetec.welian.datasource.net.api;

import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.pelroren.dbmanager.dao.SystemPushMsgController;
import java.util.ArrayList;

/**
 * 系统推送消息（保存在本地数据库）
 */
public class SystemPushApi {

    public void save(SystemPushMsgEntity msg) {
        SystemPushMsgController.addOrUpdate(msg);
    }

    /**
     * 融云消息 id 在 [start, end] 之间的消息的已读状态
     */
    public ArrayList<SystemPushMsgEntity> queryRange(int start, int end) {
        return SystemPushMsgController.queryReadStatusByCon(start, end);
    }
}
