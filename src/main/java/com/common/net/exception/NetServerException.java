/*
 * NetError subtype for server-side failures; its constructors pass the message or cause straight
 * to NetError.
 */
package com.common.net.exception;

/**
 * 服务器异常
 */
public class NetServerException extends NetError {

    public NetServerException() {
        super();
    }

    public NetServerException(String message) {
        super(message);
    }

    public NetServerException(Throwable cause) {
        super(cause);
    }
}
