package com.mibetec.welian.ui.view.feed;

import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.pelroren.entity.feed.GuideAd;

/**
 * Ad view whose method bodies are all native. They depend on the static initializer having run,
 * which the language guarantees before any constructor.
 */
public class FeedItemImageAdFeed extends LinearLayout {
    Context context;
    private Resources resources;
    GuideAd data;
    private View rootView;

    View.OnClickListener clickListener;

    static {
        // the native method bodies are installed by fixHelper
        fixHelper.fixfunchotfix(new int[]{852, 853, 854, 855, 856});
        // SDK_INT is never 0 or below on a device, so this branch never runs. It only keeps a
        // reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors end in the same native a(Context) call after super.
     */
    public FeedItemImageAdFeed(Context context) {
        super(context);
        a(context);
    }

    public FeedItemImageAdFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public FeedItemImageAdFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context);
    }

    private native void a(Context context);

    private native void b(Context context);

    public native void a();

    public native void a(GuideAd guideAd, View.OnClickListener onCLickListener);

    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
