/*
 * Pairs a project progress item with an add, revise or delete operation. The constructor stores
 * both as given, and the public fields can be read directly.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;

public class ProjectHistoryEventBusEntity {

    public HistoryOperateType operateType;
    public ProgressItem history;

    @Deprecated
    public enum HistoryOperateType{
        Add,
        Revise,
        Delete;
    }

    public ProjectHistoryEventBusEntity(HistoryOperateType operateType, ProgressItem history){
        this.operateType = operateType;
        this.history = history;
    }
}
