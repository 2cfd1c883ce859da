package com.mibetec.welian.statistics.youmeng;

/**
 * Sends one of two fixed ad event ids, one per method, through onEvent.
 */
public class AdCalculate extends BaseYMCalculate {

    public static void click() {
        onEvent("ad_click");
    }

    public static void jump() {
        onEvent("ad_jump");
    }

}
