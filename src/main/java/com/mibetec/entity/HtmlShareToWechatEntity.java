/*
 * Content for a WeChat share: a title, a description, an image URL, a click-through URL and a
 * share ID.
 */
package com.mibetec.entity;

public class HtmlShareToWechatEntity {

	/**
	 * 分享项目的ID
	 */
	public int shareId;
	public String shareTitle;
	public String shareDescription;
	public String shareImageUrl;
	public String shareContentClickUrl;


    /**
     * Sets the four text fields only, so shareId stays 0 until it is assigned directly.
     */
    public HtmlShareToWechatEntity(String shareTitle, String shareDescription, String shareImageUrl, String shareContentClickUrl) {
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareImageUrl = shareImageUrl;
        this.shareContentClickUrl = shareContentClickUrl;
    }

    public HtmlShareToWechatEntity() {
    }

}
