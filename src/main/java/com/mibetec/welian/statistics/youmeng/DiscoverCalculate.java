package com.mibetec.welian.statistics.youmeng;

/**
 * Holds a single method that sends the fixed discover event id through onEvent.
 */
public class DiscoverCalculate extends BaseYMCalculate {
    public static void discover() {
        onEvent("discover");
    }
}
