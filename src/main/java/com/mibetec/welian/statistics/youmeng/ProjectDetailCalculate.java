package com.mibetec.welian.statistics.youmeng;


/**
 * Sends the project detail events (viewing, collecting, a successful comment and sharing), one
 * fixed id per method through onEvent.
 */
public class ProjectDetailCalculate extends BaseYMCalculate {

    public static void detail() {
        onEvent("project_detail");
    }

    public static void collect() {
        onEvent("project_detail_collect");
    }

    public static void commentSuccess() {
        onEvent("project_detail_comment_success");
    }

    public static void share() {
        onEvent("project_detail_share");
    }
}
