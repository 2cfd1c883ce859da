/*
 * Plain public fields only; values are set and read directly, with no checks.
 */
package org.jalvedex.selfui.datasource.local.db;

/**
 * 一页接口数据的缓存
 */
public class CacheData {
    public String api;
    public int size;
    public int page;
    public int totalPage;
    public String data;
}
