package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 动态列表中的数据接口
 */
public class DataApi extends BaseModel {
}
