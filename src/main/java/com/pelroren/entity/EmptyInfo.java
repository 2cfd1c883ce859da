/*
 * Plain holder with no defaults beyond Java's null and 0 for unset fields.
 */
package com.pelroren.entity;


/**
 * 空内容页的提示
 */
public class EmptyInfo {
    public String text;
    public int imageResId;
    public int bgColor;
}
