/*
 * One network-type reading together with the time it was taken.
 */
package com.common.customanalyze;

/**
 * 一次客户端数据：时间和网络类型
 */
class ClientSnapshot {
    long timestamp;
    int networkCategory;
}
