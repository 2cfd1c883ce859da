/*
 * Holds one topic entry with id, title, intro, photo, link url and creation time, all mapped by
 * Gson under keys equal to the field names. created is kept as the string that was sent, with no
 * parsing into a date, and photo and url are plain strings as well.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EntrepreneurTopicEntity implements Serializable {

	@SerializedName("created")
	public String created;
	@SerializedName("id")
	public int id;
	@SerializedName("intro")
	public String intro;
	@SerializedName("photo")
	public String photo;
	@SerializedName("title")
	public String title;
	@SerializedName("url")
	public String url;

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
