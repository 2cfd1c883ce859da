/*
 * Supplies a CommonNavigator with its tabs: one colour-fading title per entry in titles, a
 * fixed-width theme-coloured line under the current tab, and a weight of 1.0 for every tab. It
 * keeps the ViewPager so that title clicks, routed through TabClickListener, can switch pages, and
 * b() reads the current page back.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

import com.mibetec.welian.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TabCommonNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * The indicator line's width in dp, whatever the name suggests. It is set to 60 in the
     * constructor and changed nowhere here.
     */
    private int pageSize;
    /**
     * The tab count comes from its length; null gives no tabs.
     */
    private String[] titles;
    private ViewPager pager;
    private Fragment[] fragments;

    static {
        fixHelper.fixfunchotfix(new int[]{3505, 3506, 3507, 3508, 3509, 3510});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TabCommonNavigatorAdapter(ViewPager viewPager, Fragment[] fragmentArr, String[] strArr) {
        pageSize = 60;
        pager = viewPager;
        fragments = fragmentArr;
        titles = strArr;
    }

    /**
     * One tab a title.
     */
    @Override
    public int a() {
        return titles == null ? 0 : titles.length;
    }

    /**
     * A line under the current tab, pageSize dp wide.
     */
    @Override
    public IPagerIndicator a(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line the width given below, rather than the width of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Example: 60 dp becomes 180 pixels on a screen of density 3. The line is 2 dp thick.
        indicator.setLineWidth(UIUtil.dip2px(context, pageSize));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.theme_color));
        return indicator;
    }

    /**
     * The title of tab i, in the theme colour while selected; a tap opens its page.
     */
    @Override
    public IPagerTitleView a(Context context, int i) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        // titles[i] throws if i is outside the array.
        titleView.setText(titles[i]);
        titleView.setNormalColor(context.getResources().getColor(R.color.text_color_dark));
        titleView.setSelectedColor(context.getResources().getColor(R.color.theme_color));
        // Each title gets its own listener carrying i, so a click knows which page to open.
        titleView.setOnClickListener(new TabClickListener(this, i));
        return titleView;
    }

    @Override
    public float b(Context context, int i) {
        // Returns the same weight, 1.0, for every index.
        return 1.0f;
    }

    /**
     * Opens page i.
     */
    public void a(int i) {
        pager.setCurrentItem(i);
    }

    /**
     * The page shown.
     */
    public int b() {
        return pager.getCurrentItem();
    }
}
