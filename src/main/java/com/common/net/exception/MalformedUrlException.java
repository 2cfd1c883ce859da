/*
 * NetError subtype for a badly formed URL; its constructors pass the message or cause straight to
 * NetError.
 */
package com.common.net.exception;

/**
 * URL格式错误
 */
public class MalformedUrlException extends NetError {

    public MalformedUrlException() {
        super();
    }

    public MalformedUrlException(String message) {
        super(message);
    }

    public MalformedUrlException(Throwable cause) {
        super(cause);
    }
}
