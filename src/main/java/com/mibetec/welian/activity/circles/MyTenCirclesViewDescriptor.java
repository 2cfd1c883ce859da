/*
 * Carries the circle list shown by MyTenCirclesView together with a loading flag. The view keeps
 * this exact list and adds its "全部" entry to it, so the list passed in must accept add and will be
 * changed by the view.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.entity.CircleEntity;

import java.util.List;

public class MyTenCirclesViewDescriptor {
    List<CircleEntity> listCircleEntity;
    /**
     * Only consulted by the view when a refresh listener is set; the one-argument constructor
     * leaves it false.
     */
    boolean loading;

    public MyTenCirclesViewDescriptor(List<CircleEntity> listCircleEntity) {
        this.listCircleEntity = listCircleEntity;
    }

    public MyTenCirclesViewDescriptor(List<CircleEntity> listCircleEntity, boolean loading) {
        this.listCircleEntity = listCircleEntity;
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<CircleEntity> getListCircleEntity() {
        return listCircleEntity;
    }

    public void setListCircleEntity(List<CircleEntity> listCircleEntity) {
        this.listCircleEntity = listCircleEntity;
    }

    @Override
    public String toString() {
        return "MyTenCirclesViewDescriptor{" +
                "listCircleEntity=" + listCircleEntity +
                ", loading=" + loading +
                '}';
    }
}
