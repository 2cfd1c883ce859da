/*
 * Pairs a project's financing-history record with whether it was added, revised or deleted. The
 * constructor takes the operation first and the record second, and stores both without checks.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;

public class ProjectFinancingHistoryEventBusEntity {

    public FinancingHistoryOperateType operateType;
    public FinancingHistory financingHistory;

    @Deprecated
    public enum FinancingHistoryOperateType{
        Add,
        Revise,
        Delete;
    }

    public ProjectFinancingHistoryEventBusEntity(FinancingHistoryOperateType operateType, FinancingHistory financingHistory){
        this.operateType = operateType;
        this.financingHistory = financingHistory;
    }
}
