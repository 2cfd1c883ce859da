/*
 * A serializable pair of a display name and a web-site URL. The constructors take the name only or
 * both values, and plain getters and setters expose the fields.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class DiscoveryEntity implements Serializable {


	private static final long serialVersionUID = 1L;
	
	private String webSiteUrl;
	private String displayName;
	public DiscoveryEntity(){}
	
	/**
	 * Leaves webSiteUrl null.
	 */
	public DiscoveryEntity(String displayName){
		this.displayName = displayName;
	}
	
	public DiscoveryEntity(String webSiteUrl, String displayName){
		this.webSiteUrl = webSiteUrl;
		this.displayName = displayName;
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
}
