package com.mibetec.welian.ui.activity.project;

import com.pelroren.entity.eventbus.ProjectBPEventBusEntity;

// Switch table over ProjectBPEventBusEntity.BPOperateType
class MyBPListFragment$6 {
    /**
     * Maps each BPOperateType ordinal to a case number. Only Add is set to 1, and every other
     * constant stays 0.
     */
    static final int[] $SwitchMap$com$deprecated$entity$eventbus$ProjectBPEventBusEntity$BPOperateType = new int[ProjectBPEventBusEntity.BPOperateType.values().length];

    static {
        // If Add no longer exists in the enum, the NoSuchFieldError is caught so that class
        // loading still succeeds.
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ProjectBPEventBusEntity$BPOperateType[ProjectBPEventBusEntity.BPOperateType.Add.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
