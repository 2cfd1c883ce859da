/*
 * Turns a photo of either Photo type into an ORMLite row of t_feed_photo, tagged with its feed fid
 * and a uid read from local storage when the row is built.
 */
package com.mibetec.entity;

import com.common.util.DataStoreUtils;
import com.mibetec.welian.entity.Photo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A photo of a feed, stored for the feed fid of the user uid.
 */
@DatabaseTable(tableName = "t_feed_photo")
public class DynamicPhotoEntity implements Serializable {

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String url;
	@DatabaseField
	public int picid;
	@DatabaseField
	public int fid;
	@DatabaseField
	public int uid;

	public DynamicPhotoEntity() {
	}

	/**
	 * The imported Photo exposes url and picid as fields; the fully qualified overload below reads
	 * the same two values through getters.
	 */
	public DynamicPhotoEntity(Photo photo, int fid) {
		this.url = photo.url;
		this.picid = photo.picid;
		this.fid = fid;
		this.uid = DataStoreUtils.readLocalInt("uid");
	}

	/** The same row from a photo of the old feed entity (its address is in photo). */
	public DynamicPhotoEntity(com.mibetec.entity.Photo photo, int fid) {
		this.url = photo.getPhoto();
		this.picid = photo.getPicid();
		this.fid = fid;
		this.uid = DataStoreUtils.readLocalInt("uid");
	}
}
