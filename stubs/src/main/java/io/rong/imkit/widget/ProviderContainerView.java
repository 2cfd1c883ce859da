/*
 * Stand-in for RongCloud's io.rong.imkit.widget.ProviderContainerView: holds the view of one item
 * template; a(template) makes it on first use and returns it again for the same template.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.k;

public class ProviderContainerView extends FrameLayout {

    private k provider;
    private View providerView;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View a(k template) {
        if (template != provider || providerView == null) {
            removeAllViews();
            provider = template;
            providerView = template.a(getContext(), this);
            addView(providerView);
        }
        return providerView;
    }
}
