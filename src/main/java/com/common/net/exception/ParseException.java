/*
 * NetError subtype for parse failures, as declared by ResponseParser.parse; its constructors only
 * delegate.
 */
package com.common.net.exception;

/**
 * 数据解析异常
 */
public class ParseException extends NetError {

    public ParseException() {
        super();
    }

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
