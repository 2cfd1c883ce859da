/*
 * Carries one picture through Gson and Java serialization; photo, picid and imageloadUrl are
 * private behind getters and setters, while width and height are public and read directly.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture of a post or project in the old versions: its address (a URL, or a local file while it
 * is being picked), the picture id and the address it was loaded from.
 */
public class Photo implements Serializable {

	@SerializedName("photo")
	private String photo;
	@SerializedName("picid")
	private int picid;
	@SerializedName("imageloadUrl")
	private String imageloadUrl;
	/** The picture's size in pixels when known (0 otherwise): the viewer then asks for that size. */
	@SerializedName("width")
	public int width;
	/**
	 * Paired with width, and likewise 0 when the size is unknown.
	 */
	@SerializedName("height")
	public int height;

	public Photo() {
	}

	/**
	 * Copies only the entity's url into photo and its picid; imageloadUrl stays null and width and
	 * height stay 0, so a picture built this way always counts as having no known size.
	 */
	public Photo(DynamicPhotoEntity entity) {
		this.photo = entity.url;
		this.picid = entity.picid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getPicid() {
		return picid;
	}

	public void setPicid(int picid) {
		this.picid = picid;
	}

	public String getImageloadUrl() {
		return imageloadUrl;
	}

	public void setImageloadUrl(String imageloadUrl) {
		this.imageloadUrl = imageloadUrl;
	}
}
