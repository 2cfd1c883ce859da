/*
 * Serializable holder for a web page to show: its URL, a display name, an image URL and an integer
 * id. The four constructors fill more fields in turn, from none to URL, name and id; anything not
 * passed stays null or 0, and imageUrl can only be filled through its setter or field.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * WebEntity
 * <ul>
 * 网页对象
 * </ul>
 */
public class WebEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String webSiteUrl;//网页地址
    public String displayName;//网页显示名称
    public String imageUrl;//头条图片地址
    public int toutiaoId;//头条id

    public WebEntity() {
    }

    /**
     * Sets only the name, leaving webSiteUrl null and toutiaoId 0.
     */
    public WebEntity(String displayName) {
        this.displayName = displayName;
    }

    /**
     * toutiaoId stays 0 and imageUrl null.
     */
    public WebEntity(String webSiteUrl, String displayName) {
        this.webSiteUrl = webSiteUrl;
        this.displayName = displayName;
    }

    /**
     * imageUrl is still left null here.
     */
    public WebEntity(String webSiteUrl, String displayName, int toutiaoId) {
        this.webSiteUrl = webSiteUrl;
        this.displayName = displayName;
        this.toutiaoId = toutiaoId;
    }

    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getToutiaoId() {
        return toutiaoId;
    }

    public void setToutiaoId(int toutiaoId) {
        this.toutiaoId = toutiaoId;
    }
}
