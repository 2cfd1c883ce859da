package com.mibetec.welian.statistics.youmeng;


/**
 * Sends the single fixed event id edit_bp_upload through onEvent.
 */
public class ProjectEditCalculate extends BaseYMCalculate {

    public static void businessPlanUpload() {
        onEvent("edit_bp_upload");
    }
}
