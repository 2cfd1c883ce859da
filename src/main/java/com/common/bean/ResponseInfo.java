package com.common.bean;

import java.io.Serializable;

/**
 * 请求与响应数据的基类
 */
public class ResponseInfo implements Serializable {
}
