/*
 * Holds an item id, an image resource id and a title, all set by the only constructor.
 */
package com.mibetec.entity;

public class GroupChatPopupItemEntity {
    public int id;
	public int resImgId;
	public String title;
	
	public GroupChatPopupItemEntity(int id,int resImgId,String title){
		this.id = id;
		this.resImgId = resImgId;
		this.title = title;
	}
}
