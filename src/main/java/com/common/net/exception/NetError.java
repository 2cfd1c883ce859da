/*
 * Checked base exception for network failures; NetTask catches it so that any subtype goes to
 * onError.
 */
package com.common.net.exception;

/**
 * 网络请求错误的基类
 */
public class NetError extends Exception {

    public NetError() {
        super();
    }

    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
