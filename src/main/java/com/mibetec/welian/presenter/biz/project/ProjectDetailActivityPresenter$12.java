package com.mibetec.welian.presenter.biz.project;

import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

/**
 * Maps enum ordinals to case numbers starting at 1. A slot left at 0 means no case, and
 * DeleteProjectBP reads as 0 here.
 */
class ProjectDetailActivityPresenter$12 {
    /**
     * Sized by values().length, so each constant's ordinal is a valid index even if the enum
     * grows.
     */
    static final int[] $SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType = new int[ProjectChangedEventBusEntity.ProjectOperateType.values().length];
    /**
     * Only Revise is mapped for ProjectOperateType. Collection and CancelCollection read as 0.
     */
    static final int[] $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType;

    static {
        // Each entry is wrapped on its own, so a constant missing at run time leaves just its slot
        // at 0 and class loading still succeeds.
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType[ProjectChangedEventBusEntity.ProjectOperateType.Revise.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Built after the first array. ReviseProjectType entries run from 1 to 11 in the order
        // below, and that order must match the case numbers that read them.
        $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType = new int[ReviseProjectInfoEventBusEntity.ReviseProjectType.values().length];
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ProjectFinancingHistoryHighestStage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.AddComment.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.DeleteComment.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectProgresses.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectMembers.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectPictureDescription.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectBP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseTeamScale.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistory.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseFinancingInfoAndState.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
