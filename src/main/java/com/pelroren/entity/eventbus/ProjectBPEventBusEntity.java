/*
 * Describes an add, revise or delete of a project's business plan, carrying the plan object, the
 * operation and a separate bpId.
 */
package com.pelroren.entity.eventbus;

import a.does.not.Exists2;

import android.os.Build;

import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

public class ProjectBPEventBusEntity {

    public BPEntity businessPlan;
    public BPOperateType operateType;
    public int bpId;

    @Deprecated
    public enum BPOperateType{
        Add,
        Revise,
        Delete;
        BPOperateType(){
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    /**
     * bpId is stored apart from businessPlan, so the id is still available even when null is
     * passed for the plan.
     */
    public ProjectBPEventBusEntity(BPOperateType operateType, BPEntity businessPlan, int bpId){
        this.operateType = operateType;
        this.businessPlan = businessPlan;
        this.bpId = bpId;
    }
}
