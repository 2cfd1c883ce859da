/*
 * Builds the request body for publishing a post: text content, an optional card, a circle id,
 * photo addresses and a long uniqueFlag, written by Gson under keys equal to the field names.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.CardEntity;
import java.io.Serializable;
import java.util.List;

public class AddDyanmicRequestEntity implements Serializable {

	@SerializedName("card")
	public CardEntity card;
	@SerializedName("circleid")
	public int circleid;
	@SerializedName("content")
	public String content;
	@SerializedName("photos")
	public List<String> photos;
	@SerializedName("uniqueFlag")
	public long uniqueFlag;

	public CardEntity getCard() {
		return card;
	}

	public void setCard(CardEntity card) {
		this.card = card;
	}

	public int getCircleid() {
		return circleid;
	}

	public void setCircleid(int circleid) {
		this.circleid = circleid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	/** The older publishing service's form: the photos' addresses. */
	public void setPhotos(java.util.ArrayList<com.mibetec.entity.Photo> photos) {
		// A bare null argument resolves to this overload, being the more specific one; null clears
		// photos, while an empty list yields an empty photos list, not null.
		if (photos == null) {
			this.photos = null;
			return;
		}
		// Builds a new list rather than reusing the argument, adding getPhoto() of each Photo in
		// order; a null element throws NullPointerException.
		this.photos = new java.util.ArrayList<String>();
		for (com.mibetec.entity.Photo photo : photos)
			this.photos.add(photo.getPhoto());
	}

	public long getUniqueFlag() {
		return uniqueFlag;
	}

	public void setUniqueFlag(long uniqueFlag) {
		this.uniqueFlag = uniqueFlag;
	}
}
