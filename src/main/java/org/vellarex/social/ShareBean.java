/*
 * Holds the data for one share: title, description and summary text, plus an image given either as
 * a Uri or as a resource id. imageType decides which of these the share code reads.
 */
package org.vellarex.social;

import a.does.not.Exists0;

import android.net.Uri;
import android.os.Build;

public class ShareBean {

    public static enum ImageType {
        LOCAL, URL, ASSETS, RES;

        ImageType() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }

    public ShareBean() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Read as a file path for LOCAL and as a web address for URL.
     */
    public Uri imageUri;

    public String title;
    public String description;
    public String summary;
    /**分享的图片源*/
    public ImageType imageType;

    /**
     * Read only when imageType is RES.
     */
    public int imageResId;


    /**
     * Parses the string as given, with no check that the file exists.
     */
    public static Uri getLocalUri(String path) {
        return Uri.parse(path);
    }

    public static Uri getWebUri(String uri) {
        return Uri.parse(uri);
    }
}
