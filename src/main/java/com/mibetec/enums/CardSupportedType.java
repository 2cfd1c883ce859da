/*
 * Gives each card kind a fixed int code and a static lookup from a code back to its constant.
 */
package com.mibetec.enums;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CardSupportedType {
    ACTIVITY(3),
    PROJECT(10),
    WEB(11),
    DeliveryProject(13),
    InvtestorInfo(15),

    ;


    private int value;

    CardSupportedType(int value) {
        this.value = value;
    }

    /**
     * Filled once from values() in the static block below. The lookup returns null for any
     * unlisted code, for example 12.
     */
    private static final Map<Integer, CardSupportedType> map = new ConcurrentHashMap<Integer, CardSupportedType>();

    static {
        for (CardSupportedType value : CardSupportedType.values()) {
            map.put(value.getValue(), value);
        }
    }

    public static CardSupportedType getValue(int value) {
        return map.get(value);
    }

    public int getValue() {
        return value;
    }
}
