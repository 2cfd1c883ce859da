/*
 * The index i of imageUrls and of thumbUrls describe the same picture, and position indexes into
 * both.
 */
package com.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组要浏览的图片：大图地址、缩略图地址（同序）与当前位置
 */
public class PictureBean implements Serializable {
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<String> thumbUrls = new ArrayList<String>();
    public int position;

    /**
     * Returns the field itself, so edits to the result change the bean.
     */
    public ArrayList<String> getPictures() {
        return imageUrls;
    }

    public ArrayList<String> getThumbnails() {
        return thumbUrls;
    }
}
