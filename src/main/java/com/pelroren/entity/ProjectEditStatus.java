/*
 * Gson model of four integer states, one each for members, progress, financing history and BP,
 * read from lowercase JSON keys; a missing key leaves its state at 0.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目各部分的编辑状态
 */
public class ProjectEditStatus extends DataItem {
    @SerializedName("memberstate")
    public int memberState;
    @SerializedName("progressstate")
    public int progressState;
    @SerializedName("financinghistorystate")
    public int financingHistoryState;
    @SerializedName("bpstate")
    public int bpState;
}
