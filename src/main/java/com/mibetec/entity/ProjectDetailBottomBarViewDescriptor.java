/*
 * Bundles what the project detail bottom bar is given: the project, a page-origin code, an order
 * id and the project's other info. The class is Serializable, but a whole instance serializes only
 * if each object it holds is Serializable too. ProjectOtherInfoEntity is.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * @description  项目详情底部bar的标识
 */

public class ProjectDetailBottomBarViewDescriptor implements Serializable {

    private static final long serialVersionUID = 5701094181070245956L;
    public ProjectEntity projectDetailEntity;
    /**
     * A plain int code for the page that opened the detail; its values are set by the callers.
     */
    public int pagefrom;
    public int orderId;
    /**
     * 项目其他信息
     */
    public ProjectOtherInfoEntity mProjectFinancingEntity;

    /**
     * This constructor leaves orderId at 0, so a caller that needs an order must call setOrderId
     * afterward.
     */
    public ProjectDetailBottomBarViewDescriptor(ProjectEntity projectDetailEntity, int pagefrom, ProjectOtherInfoEntity mProjectFinancingEntity) {
        this.projectDetailEntity = projectDetailEntity;
        this.pagefrom = pagefrom;
        this.mProjectFinancingEntity = mProjectFinancingEntity;
    }

    /**
     * With this constructor, every reference field stays null and every int stays 0 until a setter
     * runs.
     */
    public ProjectDetailBottomBarViewDescriptor() {

    }

    public ProjectEntity getProjectDetailEntity() {
        return projectDetailEntity;
    }

    public void setProjectDetailEntity(ProjectEntity projectDetailEntity) {
        this.projectDetailEntity = projectDetailEntity;
    }

    public int getPagefrom() {
        return pagefrom;
    }

    public void setPagefrom(int pagefrom) {
        this.pagefrom = pagefrom;
    }

    /**
     * The getter and setter keep the field's m prefix in their names, so tools that infer a
     * property from the name see "mProjectFinancingEntity".
     */
    public ProjectOtherInfoEntity getmProjectFinancingEntity() {
        return mProjectFinancingEntity;
    }

    public void setmProjectFinancingEntity(ProjectOtherInfoEntity mProjectFinancingEntity) {
        this.mProjectFinancingEntity = mProjectFinancingEntity;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
