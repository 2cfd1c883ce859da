package com.mibetec.welian.statistics.youmeng;

/**
 * Sends a search event id and a separate search-success id, each as one onEvent call.
 */
public class InvestmentArmsCalculate extends BaseYMCalculate {

    public static void search() {
        onEvent("investment_arms_search");
    }

    public static void searchSuccess() {
        onEvent("investment_arms_search_success");
    }
}
