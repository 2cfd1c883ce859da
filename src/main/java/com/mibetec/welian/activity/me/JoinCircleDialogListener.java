/*
 * Carries one dynamic into a yes/no dialog. On the OK answer it hands that dynamic to the list
 * page's join handler; any other answer does nothing here.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Join the circle first" of a dynamic: yes joins (or applies to) its circle.
 */
class JoinCircleDialogListener implements OnYesOrNoDialogClickListener {

    private final MyDynamicListActivity activity;
    /**
     * The dynamic is fixed at construction, so each dialog needs its own listener for the item it
     * asks about.
     */
    private final DynamicItemEntity entity;

    JoinCircleDialogListener(MyDynamicListActivity activity, DynamicItemEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.onJoinCircleBtnClick(entity);
        }
    }
}
