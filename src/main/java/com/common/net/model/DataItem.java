package com.common.net.model;

import com.common.bean.ResponseInfo;

/**
 * 列表中的一条数据
 */
public class DataItem extends ResponseInfo {
}
