/*
 * Carries a project and an int type, and getSelectInstance builds one with the given project and
 * type set to 1.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;

public class ProjectFinancingEventBusEntity {


    public ProjectEntity project;

    /**
     * Stays 0 when the implicit no-argument constructor is used directly.
     */
    public int type;

    public static ProjectFinancingEventBusEntity getSelectInstance(ProjectEntity project) {
        ProjectFinancingEventBusEntity selectEntity = new ProjectFinancingEventBusEntity();
        selectEntity.project = project;
        selectEntity.type = 1;
        return selectEntity;
    }
}
