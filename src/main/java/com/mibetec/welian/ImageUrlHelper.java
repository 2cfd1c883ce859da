/*
 * Maps many alias names onto a few ALiYunPictureSizeUtil calls. getImageUrl and webLogoUrl share
 * getIcon, getLogoUrl and projectLogoUrl share getProjectLogo, and buildSizedUrl and getResizedUrl
 * share getSizedImg. Each method passes its url straight through, with no null check of its own.
 */
package com.mibetec.welian;

/**
 * Image addresses as the other versions' screens ask for them; each size goes through
 * ALiYunPictureSizeUtil, and the "full" forms hand back the stored address unchanged.
 */
public class ImageUrlHelper {

    public static String getImageUrl(String url) {
        return ALiYunPictureSizeUtil.getIcon(url);
    }

    public static String getAvatarUrl(String url) {
        return ALiYunPictureSizeUtil.getAvatar(url);
    }

    public static String getLogoUrl(String url) {
        return ALiYunPictureSizeUtil.getProjectLogo(url);
    }

    public static String projectLogoUrl(String url) {
        return ALiYunPictureSizeUtil.getProjectLogo(url);
    }

    public static String activityLogoUrl(String url) {
        return ALiYunPictureSizeUtil.getActivityLogo(url);
    }

    public static String webLogoUrl(String url) {
        return ALiYunPictureSizeUtil.getIcon(url);
    }

    /** The cover of an activity: the screen's width; height is the view's, which the width sets. */
    public static String getThumbnailUrl(String url, int height) {
        // The height argument is never used; only the url reaches getActivityDetailImg, so any
        // height gives the same address.
        return ALiYunPictureSizeUtil.getActivityDetailImg(url);
    }

    /** width and height in px. */
    public static String buildSizedUrl(String url, int width, int height) {
        // Width and height are passed on as given, with no check for zero or negative values.
        return ALiYunPictureSizeUtil.getSizedImg(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return ALiYunPictureSizeUtil.getSizedImg(url, width, height);
    }

    /** A photo of a nine-image grid. */
    public static String getPhotoUrl(String url) {
        return ALiYunPictureSizeUtil.getNineImg(url);
    }

    public static String getFullUrl(String url) {
        // This and the two methods below return their argument unchanged, null included.
        return url;
    }

    public static String buildImageUrl(String url) {
        return url;
    }

    public static String toImageUrl(String url) {
        return url;
    }
}
