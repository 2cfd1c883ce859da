package com.mibetec.welian.statistics.youmeng;


/**
 * Each method sends one fixed investor event id through the inherited onEvent; the filter action
 * has both a plain id and a _success id, so attempts and successes are counted apart.
 */
public class InvestorCalculate extends BaseYMCalculate {

    public static void feedback() {
        onEvent("investor_feedback");
    }

    public static void newest() {
        onEvent("investor_newest");
    }

    public static void hot() {
        onEvent("investor_hot");
    }

    public static void filter() {
        onEvent("investor_filter");
    }

    public static void filterSuccess() {
        onEvent("investor_filter_success");
    }

    public static void authenticationSuccess() {
        onEvent("invester_authentication_success");
    }
}
