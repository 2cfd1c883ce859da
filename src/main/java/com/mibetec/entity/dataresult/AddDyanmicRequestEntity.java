package com.mibetec.entity.dataresult;

import com.mibetec.entity.CardEntity;
import java.io.Serializable;
import java.util.List;

public class AddDyanmicRequestEntity implements Serializable {

	public CardEntity card;
	public int circleid;
	public String content;
	public List<String> photos;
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

	public long getUniqueFlag() {
		return uniqueFlag;
	}

	public void setUniqueFlag(long uniqueFlag) {
		this.uniqueFlag = uniqueFlag;
	}
}
