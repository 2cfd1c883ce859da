/*
 * Pushes the page headers down as the app bar collapses, and pins the pager below the action bar
 * once the bar has scrolled past it. This behaviour is attached to a ViewPager that sits under an
 * AppBarLayout. On each app bar move, onDependentViewChanged collects the header view of every
 * FragmentPagerAdapter page once, caches sizes through initOffsets, sets each header's top margin
 * from how far the bar has collapsed, and then sets the pager's own top margin.
 * onInterceptTouchEvent compares against the cached actionBarHeight, which stays 0 until the first
 * dependent change has run.
 */
package com.mibetec.welian.ui.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.jalvedex.R;

public class DiscoverScrollBehavior extends AppBarLayout.ScrollingViewBehavior{
    private ViewPager viewPager;
    /**
     * Header view of each page, in adapter position order; filled only while empty and never
     * cleared, so later adapter changes are not picked up.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Collapse fraction above which the headers start sliding; below it they stay fully hidden at
     * baseMargin.
     */
    private float scrollThreshold = 0.7f;
    /**
     * True when the current gesture began with the child below the action bar; set on ACTION_DOWN
     * and reset on ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging = true;
    /**
     * Pixel sizes, where 0 means not read yet; initOffsets fills each one only while it is still
     * 0.
     */
    int headerHeight, tabHeight, actionBarHeight, baseMargin;

    public DiscoverScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewChanged(parent, child, dependency);

        if (dependency instanceof AppBarLayout && child instanceof ViewPager ){
            // Headers are gathered just once, by asking the adapter for the fragment at each
            // position and finding R.id.page_header in its view.
            if (pageViews.isEmpty()){
                ViewPager viewPager2 = (ViewPager) child;
                FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) viewPager2.getAdapter();
                for (int i = 0; i < pagerAdapter.getCount(); i++){
                    ViewGroup page = (ViewGroup)((Fragment)pagerAdapter.instantiateItem(viewPager2, i)).getView();
                    pageViews.add(page.findViewById(R.id.page_header));
                }
            }
            if (!pageViews.isEmpty()){
                initOffsets(pageViews.get(0), dependency);

                // Collapse fraction over the scrollable range: with headerHeight 600,
                // actionBarHeight 150 and bar y -360, factor = 360 / 450 = 0.8.
                float factor = -dependency.getY() / (headerHeight - actionBarHeight);
                if (factor >= scrollThreshold) {
                    // Maps factor 0.7..1 onto baseMargin..0; with tabHeight 120 (baseMargin -120)
                    // and factor 0.8: -120 + 0.1 * 120 / 0.3 = -80, and at factor 1 the margin
                    // reaches 0.
                    float targetMarginPx = baseMargin + (factor - scrollThreshold) * tabHeight / (1f - scrollThreshold);
                    for (View view : pageViews) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.topMargin = (int) targetMarginPx;
                        view.setLayoutParams(layoutParams);
                    }
                } else {
                    // Below the threshold every header is reset to baseMargin, so a quick scroll
                    // back does not leave a partial margin behind.
                    for (View view : pageViews) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.topMargin = baseMargin;
                        view.setLayoutParams(layoutParams);
                    }
                }

                // Keeps the first child seen; later calls reuse it for the margin work below.
                if (viewPager == null)
                    viewPager = (ViewPager) child;

                // The bar's bottom edge is headerHeight + y; once it reaches the action bar line,
                // the pager is pushed down by the overshoot: header 600, action bar 150, y -500
                // gives 150 + 500 - 600 = 50.
                if (headerHeight + dependency.getY() <= actionBarHeight){
                    float foo = actionBarHeight - dependency.getY() - headerHeight;
                    CoordinatorLayout.LayoutParams viewLp = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                    viewLp.topMargin = (int) foo;
                    viewPager.setLayoutParams(viewLp);
                }else {
                    // While the bar still reaches below the action bar line, the pager keeps no
                    // extra top margin.
                    CoordinatorLayout.LayoutParams viewLp2 = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                    viewLp2.topMargin = 0;
                    viewPager.setLayoutParams(viewLp2);
                }
            }
        }
        // The value returned comes from the base behaviour, after the margins above have been set.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    /**
     * Reads the tab height from resources, the header height from the app bar's current height and
     * the action bar size from the theme; a value that comes back 0, such as the height before
     * layout, is read again on the next call.
     */
    private void initOffsets(View pageView, View appBarLayout){
        if (tabHeight == 0){
            tabHeight = appBarLayout.getContext().getResources().getDimensionPixelSize(R.dimen.tab_height);
        }if (headerHeight == 0){
            headerHeight = appBarLayout.getHeight();
        }if (actionBarHeight == 0){
            // R.attr.actionBarSize is resolved against the theme, and the TypedArray is recycled
            // once the dimension has been read.
            TypedArray ta2 = appBarLayout.getContext().getTheme()
                    .obtainStyledAttributes(new int[] {R.attr.actionBarSize});
            actionBarHeight = (int)ta2.getDimension(0, 0);
            ta2.recycle();
        }if (baseMargin == 0){
            // The negative tab height hides each header above its page until the collapse passes
            // the threshold.
            baseMargin = -appBarLayout.getContext().getResources().getDimensionPixelSize(R.dimen.tab_height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // The ACTION_DOWN position decides for the whole gesture: only a gesture that started
        // below the action bar is stopped once the child reaches that line.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (child.getY() > actionBarHeight){
                    dragging = true;
                }else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false here skips the base behaviour's interception for the rest of
                // this move event.
                if (dragging && child.getY() <= actionBarHeight){
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
