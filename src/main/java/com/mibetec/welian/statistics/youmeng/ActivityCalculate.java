/*
 * Each method sends one fixed event id through the inherited onEvent; the filter methods come in
 * pairs, one with a plain id and one whose id ends in _success.
 */
package com.mibetec.welian.statistics.youmeng;


public class ActivityCalculate extends BaseYMCalculate {

    public static void release() {
        onEvent("activity_release");
    }

    public static void timeFilter() {
        onEvent("activity_time_filter");
    }

    public static void timeFilterSuccess() {
        onEvent("activity_time_filter_success");
    }

    public static void locationFilter() {
        onEvent("activity_location_filter");
    }

    public static void locationFilterSuccess() {
        onEvent("activity_location_filter_success");
    }
}
