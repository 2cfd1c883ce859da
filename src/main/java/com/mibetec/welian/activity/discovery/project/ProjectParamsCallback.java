/*
 * Fills the financing form's list of amount units and opens the unit wheel. The same callback
 * handles the cached parameters first. When those hold no units, it is used once more for the
 * server request.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The project parameters for the amount units: read from the cache, else from the server; with the
 * units the unit wheel opens.
 */
class ProjectParamsCallback implements OnNetResponseCallback {
    private final ProjectFinancingWriteActivity activity;
    /**
     * Set before the server request, so an empty server reply does not trigger yet another
     * request.
     */
    private boolean fromNet;

    ProjectParamsCallback(ProjectFinancingWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Units count only when the result is the params entity with a non-empty unit list. The
        // old units are then replaced, not merged.
        if (result instanceof ProjectParamsDataResultEntity && ((ProjectParamsDataResultEntity) result).amountunit != null
                && !((ProjectParamsDataResultEntity) result).amountunit.isEmpty()) {
            activity.amountUnits.clear();
            activity.amountUnits.addAll(((ProjectParamsDataResultEntity) result).amountunit);
            activity.showUnitDialog();
        } else if (!fromNet) {
            fromNet = true;
            new GetCommonInfoModel().getProjectParamsDataFromNet(this);
        }
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        // Any failure, from the cache or the server, only shows the error.
        activity.showToastOrDialogWithCode(error);
    }
}
