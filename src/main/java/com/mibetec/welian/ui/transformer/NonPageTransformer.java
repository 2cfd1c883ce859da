/*
 * A page transformer that ignores the position and sets every page's X scale to 0.999; INSTANCE is
 * a shared instance.
 */
package com.mibetec.welian.ui.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();
    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
