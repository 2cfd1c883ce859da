/*
 * Filled by CommonUtil.getHeaderEntity and sent as the "header" member of upload bodies.
 */
package com.common.customanalyze;

/**
 * 上传数据的公共头：会话、用户和客户端信息
 */
class HeaderEntity {
    String sessionId;
    String token;
    String clientId;
    String appVersion;
    String osVersion;
    String deviceModel;
    String channel;
    String sdkVersion;
}
