/*
 * NetError subtype for bad requests; NetTask throws it for unsupported request types and for
 * encoding failures.
 */
package com.common.net.exception;

/**
 * 请求异常
 */
public class RequestException extends NetError {

    public RequestException() {
        super();
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
