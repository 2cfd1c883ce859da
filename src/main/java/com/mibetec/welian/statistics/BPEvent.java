/*
 * Holds one business-plan event, made of a name, the target's id and a duration, and its type is
 * always 1.
 */
package com.mibetec.welian.statistics;

/**
 * One timed action on a business plan (e.g. how long a BP was read), stored by StatisticsUtils
 * and sent in batches.
 */
public class BPEvent {

    /** Stored as the type of the local statistics row. */
    public static final int TYPE_BP = 1;

    public String name;
    public int targetId;
    /** Milliseconds. */
    public long duration;

    public int getType() {
        return TYPE_BP;
    }
}
