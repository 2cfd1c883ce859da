/*
 * Public fields with no logic; callers fill and read them directly.
 */
package org.jalvedex.selfui.datasource.local.db;

/**
 * 一条待上报的统计数据
 */
public class StatisticsData {
    public long id;
    public String uid;
    public int type;
    public long optTime;
    public String data;
}
