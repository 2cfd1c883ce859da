/*
 * One share event; ShareUploader serialises its fields to JSON under "share".
 */
package com.common.customanalyze;

/**
 * 一次分享
 */
public class ShareEntry {
    public long time;
    public Integer count;
    public Integer shareTo;
    public int networkCategory;
    public int eventId;
    public String pageName;
}
