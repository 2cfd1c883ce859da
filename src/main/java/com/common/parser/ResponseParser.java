/*
 * Turns a response InputStream into a T and reports failures as ParseException.
 */
package com.common.parser;

import com.common.net.exception.ParseException;

import java.io.InputStream;

/**
 * 把响应流解析成数据
 */
public interface ResponseParser<T> {

    T parse(InputStream stream) throws ParseException;
}
