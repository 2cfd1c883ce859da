/*
 * Wires a ViewPager to a MagicIndicator tab strip in one call.
 */
package com.mibetec.welian.util;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.mibetec.welian.ui.adapter.TabCommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Joins a pager with its tab titles.
 */
public class ViewUtils {

    /**
     * The pages stay loaded (all of them are kept off screen), the titles share the width, and
     * the pager opens on startIndex.
     */
    public static void setTabLayout(ViewPager viewPager, PagerAdapter adapter, CommonNavigator navigator,
                                    MagicIndicator indicator, Fragment[] fragments, String[] titles, int startIndex) {
        // The pager gets its adapter before the navigator is built, since the tab adapter reads
        // the same pager.
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive while others are
        // shown.
        viewPager.setOffscreenPageLimit(fragments.length);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TabCommonNavigatorAdapter(viewPager, fragments, titles));
        indicator.setNavigator(navigator);
        // bind relays the pager's scrolls and selections to the indicator; it must follow
        // setNavigator so the indicator has a navigator to drive.
        ViewPagerHelper.bind(indicator, viewPager);
        // Selecting the start page last lets the already bound indicator follow it.
        viewPager.setCurrentItem(startIndex);
    }
}
