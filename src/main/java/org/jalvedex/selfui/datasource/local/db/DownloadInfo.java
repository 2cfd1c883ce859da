/*
 * Public mutable fields with no logic. Numbers start at zero and strings at null until a caller
 * assigns them.
 */
package org.jalvedex.selfui.datasource.local.db;

/**
 * 一次网页下载的记录
 */
public class DownloadInfo {
    public String url;
    public String mimeType;
    public long length;
    public long curLength;
    public int status;
    public String path;
    public long createTime;
    public long modifyTime;
    public long downloadId;
    public String verName;
    public int verCode;
    public String md5;
}
