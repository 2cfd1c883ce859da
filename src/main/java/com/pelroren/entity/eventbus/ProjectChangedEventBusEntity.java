/*
 * Pairs a cached project with the operation applied to it. The operations cover revising, adding
 * and deleting, as well as collecting and cancelling a collection.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;

public class ProjectChangedEventBusEntity {

    public ProjectEntity project;

    public ProjectOperateType operateType;

    public ProjectChangedEventBusEntity(ProjectEntity project, ProjectOperateType operateType){
        this.project = project;
        this.operateType = operateType;
    }

    public enum ProjectOperateType{
        Revise,
        Add,
        Delete,
        Collection,
        CancelCollection
    }
}
