package com.mibetec.welian.statistics.youmeng;

/**
 * Sends one fixed event id, my_project_edit, when its single method is called.
 */
public class MyProjectCalculate extends BaseYMCalculate {

    public static void editClick() {
        onEvent("my_project_edit");

    }


}
