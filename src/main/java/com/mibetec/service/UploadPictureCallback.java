/*
 * The result must be a List. Each element becomes a Photo whose address is the element's
 * String.valueOf text, kept in the list's order. For example, a result of two paths gives two
 * Photo objects, sent with the content and flag to sendDynamicRequest.
 */
package com.mibetec.service;

import com.mibetec.entity.Photo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * BackPublishDynamicService: once every picture is uploaded, the dynamic is sent with the
 * uploaded addresses; a failed upload stops the service.
 */
class UploadPictureCallback implements OnNetResponseCallback {

	private final BackPublishDynamicService service;
	private final String content;
	private final long uniqueFlag;

	UploadPictureCallback(BackPublishDynamicService service, String content, long uniqueFlag) {
		this.service = service;
		this.content = content;
		this.uniqueFlag = uniqueFlag;
	}

	@Override
	public void onSuccess(Object result) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		// A result that is not a List throws ClassCastException here.
		for (Object path : (List<?>) result) {
			Photo photo = new Photo();
			photo.setPhoto(String.valueOf(path));
			photos.add(photo);
		}
		service.sendDynamicRequest(content, uniqueFlag, photos);
	}

	@Override
	public void onFailure(BaseErrorResponseEntity error) {
		service.stopSelf();
	}
}
