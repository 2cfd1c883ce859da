/*
 * The sheet's first button passes the dynamic it was built with to deleteDynamic; any other button
 * leaves the dynamic in place.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;

/**
 * The delete sheet of a dynamic in "my dynamics": "delete" deletes it.
 */
class DeleteDynamicDialogListener implements OnTwoBtnClickListener {

    private final MyDynamicListActivity activity;
    private final DynamicItemEntity entity;

    DeleteDynamicDialogListener(MyDynamicListActivity activity, DynamicItemEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // The entity is fixed at construction, so the sheet always deletes the dynamic it was
        // opened for, even if the list changes meanwhile.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            activity.deleteDynamic(entity);
        }
    }
}
