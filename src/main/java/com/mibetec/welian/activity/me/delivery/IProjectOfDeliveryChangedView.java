/*
 * View that can only be asked to redraw its list after the data changed in place.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.iview.IBaseView;

public interface IProjectOfDeliveryChangedView extends IBaseView {

    public abstract void updateList();
}
