/* Stand-in for RongCloud's io.rong.imkit.widget.AsyncImageView: an avatar view that keeps the url it was given. */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    private String avatarUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the default image; the url is kept (images are not fetched). */
    public void setAvatar(String url, int defaultResId) {
        avatarUrl = url;
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
