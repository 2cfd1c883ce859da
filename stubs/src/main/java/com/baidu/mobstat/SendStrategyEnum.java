/* Stand-in for Baidu mobile statistics' send strategy (com.baidu.mobstat). */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
