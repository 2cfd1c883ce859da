/*
 * Shows a full-screen, swipeable run of guide images, one page per drawable in guideImages, and
 * lets the user leave only from the last page. onCreate drops the title bar and sets fullscreen
 * before inflating the layout. initViews registers the activity as the pager's page-change
 * listener, and initPager attaches GuidePagerAdapter, which builds each page with createPage.
 * onPageSelected shows and arms the skip button only on the final index. onClick then opens the
 * main tabs when a user detail is loaded, otherwise the login chooser, and finishes this activity.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class GuideActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    
    /**
     * Array order is page order. getCount and the last-page test in onPageSelected both use its
     * length, so with three entries the skip button appears at index 2.
     */
    private final static int[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    private ViewPager viewPager;
    private TextView skipButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws. The
        // fullscreen flag is set on the same window before any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initViews();
        initPager();
    }
    
    protected void initViews(){
        viewPager = (ViewPager) findViewById(R.id.pager);
        skipButton = (TextView) findViewById(R.id.skip_button);
        viewPager.addOnPageChangeListener(this);
    }
    
    protected void initPager(){
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    private RelativeLayout createPage(Context context, int res) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundResource(res);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_button:
                if (MyApplication.getInstance().getUserDetail() != null) {// 当前用户已登录，进入主页面
                    MainTabsActivity.jumpToCurrentPage(parentActivity);
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(parentActivity);
                }
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        // Only index length - 1 shows the button and attaches the click handler. Any other page
        // hides it and clears the handler, so swiping back from the last page disables skipping
        // again.
        if (i == guideImages.length - 1) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(this);
        } else {
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
    
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh layout from the drawable at this position, and destroyItem
            // removes it again. The container therefore holds only the pages the pager currently
            // keeps.
            RelativeLayout layout = createPage(container.getContext(), guideImages[position]);
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
