/*
 * NetError subtype for a timed-out request; its constructors pass the message or cause straight to
 * NetError.
 */
package com.common.net.exception;

/**
 * 请求超时
 */
public class RequestTimeoutException extends NetError {

    public RequestTimeoutException() {
        super();
    }

    public RequestTimeoutException(String message) {
        super(message);
    }

    public RequestTimeoutException(Throwable cause) {
        super(cause);
    }
}
