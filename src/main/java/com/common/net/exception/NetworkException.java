/*
 * NetError subtype for network failures; its constructors pass the message or cause straight to
 * NetError.
 */
package com.common.net.exception;

/**
 * 网络异常
 */
public class NetworkException extends NetError {

    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
