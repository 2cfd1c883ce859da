package com.common.net.model;

import com.common.bean.ResponseInfo;

/**
 * 列表中的一条数据
 */
public class DataItem extends ResponseInfo {
    /** The item's link (read by BaseHistorySearchFragment); not parsed here: beans that get one from the server declare their own. */
    public String link;
}
