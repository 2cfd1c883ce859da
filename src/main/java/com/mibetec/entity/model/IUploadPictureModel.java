/*
 * Declares file uploads: single files with or without a size, and a list of paths reported through
 * one OnNetResponseCallback. A BP upload by directory name reports through an UploadResultCallback
 * instead.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.UploadResultCallback;

import java.util.List;

public interface IUploadPictureModel {
	//单文件上传
	//size为文件所需要的图片大小
	public void uploadSingleFile(String filePath, String size, OnNetResponseCallback responseCallback);
	//单文件上传，不指定size
	public void uploadSingleFile(String filePath, OnNetResponseCallback responseCallback);
	//多文件上传
	public void uploadMultiFile(List<String> paths, OnNetResponseCallback responseCallback);
	//上传BP附件
	public void uploadBPFile(String dirName, UploadResultCallback resultCallback);
}
