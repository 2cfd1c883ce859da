package com.mibetec.utility;

import org.vellarex.oss.OSSUtil;

/**
 * The older screens' constants.
 */
public class AppConstants {

	/** Pictures go to the app's image bucket. */
	public static final String OSS_PICTURE_BUCKET = OSSUtil.BUCKET_IMAGE;
	/** Business plans go to the resource bucket. */
	public static final String OSS_BP_BUCKET = OSSUtil.BUCKET_RES;
	/** Page that shows the plain text of a scanned QR code (the scanner's H5_OTHER_URL); the text is appended. */
	public static final String QRCODE_CONTENT_URL = "http://h5.scanhost.example/text/i/";
}
