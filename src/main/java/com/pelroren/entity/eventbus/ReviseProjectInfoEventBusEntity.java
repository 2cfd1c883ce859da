/*
 * Announces a change to one part of a specific project, carrying the kind of change, the project's
 * id and an untyped value. projectId says which project changed. value is an Object whose real
 * class depends on reviseType, so readers cast it to match, and a mismatch shows up only as a
 * run-time cast failure.
 */
package com.pelroren.entity.eventbus;

import a.does.not.Exists2;

import android.os.Build;

public class ReviseProjectInfoEventBusEntity {

    public ReviseProjectType reviseType;
    public Object value;
    public int projectId;

    /**
     * Parameters come in the order type, id, value, which differs from the order the fields are
     * declared in.
     */
    public ReviseProjectInfoEventBusEntity(ReviseProjectType reviseType, int projectId, Object value){
        this.reviseType = reviseType;
        this.projectId = projectId;
        this.value = value;
    }

    public enum ReviseProjectType{
        Praise,
        ReviseTeamScale,
        AddComment,
        DeleteComment,
        ReviseProjectProgresses,
        ReviseProjectFinancingHistory,
        ProjectFinancingHistoryHighestStage,
        ReviseProjectMembers,
        ReviseProjectPictureDescription,
        ReviseProjectOperateData,
        ReviseProjectOperateDataAdd,
        ReviseProjectOperateDataRevise,
        ReviseProjectBP,
        DeleteProjectBP,
        AddOReviseProjectFinancingAmount,
        ReviseProjectFinancingHistoryInvestOrg,
        ReviseFinancingInfoAndState;
        ReviseProjectType(){
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
