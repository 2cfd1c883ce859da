/*
 * Pairs one circle's detail entity with a loading flag that CircleSynopsisView reads in
 * notifyDataSetChanged. The view uses the flag to choose between its progress bar and its
 * empty-content view. The one-argument constructor leaves loading false.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.entity.CircleManageDetailEntity;

public class CircleSynopsisDescriptor {
    CircleManageDetailEntity circleManageDetailEntity;
    /**
     * Read by the view only when a refresh listener has been set; otherwise the flag has no
     * visible effect.
     */
    boolean loading;

    public CircleSynopsisDescriptor(CircleManageDetailEntity circleManageDetailEntity) {
        this.circleManageDetailEntity = circleManageDetailEntity;
    }

    public CircleSynopsisDescriptor(CircleManageDetailEntity circleManageDetailEntity, boolean loading) {
        this.circleManageDetailEntity = circleManageDetailEntity;
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public CircleManageDetailEntity getCircleManageDetailEntity() {
        return circleManageDetailEntity;
    }

    public void setCircleManageDetailEntity(CircleManageDetailEntity circleManageDetailEntity) {
        this.circleManageDetailEntity = circleManageDetailEntity;
    }

    @Override
    public String toString() {
        return "CircleSynopsisDescriptor{" +
                "circleManageDetailEntity=" + circleManageDetailEntity +
                ", loading=" + loading +
                '}';
    }
}
