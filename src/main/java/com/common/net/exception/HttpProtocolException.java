/*
 * NetError subtype for HTTP protocol failures; its constructors pass the message or cause straight
 * to NetError.
 */
package com.common.net.exception;

/**
 * 协议异常
 */
public class HttpProtocolException extends NetError {

    public HttpProtocolException() {
        super();
    }

    public HttpProtocolException(String message) {
        super(message);
    }

    public HttpProtocolException(Throwable cause) {
        super(cause);
    }
}
