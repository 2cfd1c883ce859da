/*
 * Plain holder with public fields and no checks; callers fill start, end and text.
 */
package com.mibetec.welian.ui.span;

/**
 * One link found in a text: where it starts and ends, and its text.
 */
public class UrlMatch {
    public int start;
    public int end;
    public String text;
}
