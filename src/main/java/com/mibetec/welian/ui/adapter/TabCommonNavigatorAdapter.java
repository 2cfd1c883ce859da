package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Builds tab titles and the indicator for the pager over the given fragments.
 */
public class TabCommonNavigatorAdapter extends CommonNavigatorAdapter {

    private int pageSize;
    private String[] titles;
    private ViewPager pager;
    private Fragment[] fragments;

    static {
        fixHelper.fixfunchotfix(new int[]{3505, 3506, 3507, 3508, 3509, 3510});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * pageSize is always 60 here; the arrays and pager are kept as passed, not copied, so the
     * caller's later edits show up.
     */
    public TabCommonNavigatorAdapter(ViewPager viewPager, Fragment[] fragmentArr, String[] strArr) {
        pageSize = 60;
        pager = viewPager;
        fragments = fragmentArr;
        titles = strArr;
    }

    @Override
    public native int a();

    @Override
    public native IPagerIndicator a(Context context);

    @Override
    public native IPagerTitleView a(Context context, int i);

    @Override
    public native float b(Context context, int i);

    public native void a(int i);

    public native int b();
}
