/*
 * Shows a one-page introduction in a ViewPager whose page is built in code: a background image
 * with an enter button whose click goes to EnterWeChatListener. The adapter picks a page builder
 * by position parity. The dot indicator is set up with one dot and then hidden.
 */
package com.mibetec.welian.activity.login;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.ui.view.EmoDotView;
import com.mibetec.welian.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private ViewPager pager;
    private EmoDotView dotView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initViews() {
        pager = (ViewPager) findViewById(R.id.mMainPager);
        dotView = (EmoDotView) findViewById(R.id.mEmoDotView);
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        pager.setAdapter(new GuidePagerAdapter());
        // One dot, the first one selected; the view is hidden straight after, so updates from
        // onPageSelected are not visible.
        dotView.updateDots(1, 0);
        dotView.setDotColors(getResources().getColor(R.color.introduce_dot_normal), getResources().getColor(R.color.introduce_dot_choosed));
        dotView.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Reduces the index to 0 or 1 by parity, mirroring the adapter's choice of page.
        int position = i % 2;
        dotView.updateDots(1, position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A count of 1 means only position 0 is ever requested, so instantiateItem builds only
            // the button page.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout page = null;
            // Even positions give the button page and odd ones the plain page.
            switch (position % 2) {
                case 0:
                    page = createSecondPage(container.getContext(), R.drawable.login_two_picture, R.drawable.login_two_text);
                    container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                default:
                    page = createFirstPage(container.getContext());
                    container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    private RelativeLayout createFirstPage(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(getResources().getColor(R.color.introduce_bg));
        ImageView image = new ImageView(this);

        // -1, -1 is MATCH_PARENT for both sides, so the empty image fills the page over the
        // background colour.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
        layout.addView(image, params1);

        return layout;
    }

    private RelativeLayout createSecondPage(Context context, int bottomRes, int topRes) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(getResources().getColor(R.color.introduce_bg));

        int screenWidth = ScreenUtils.getScreenWidth(this);

        //背景图
        ImageView backImg = new ImageView(this);
        RelativeLayout.LayoutParams backImgParams = new RelativeLayout.LayoutParams(-1, -1);
        backImg.setBackgroundResource(R.drawable.guide_page_one);
        layout.addView(backImg, backImgParams);

        //进入按钮
        Button enterButton = new Button(this);
        enterButton.setText("进入微链2.6.0");
        enterButton.setTextSize(18f);
        enterButton.setTextColor(getResources().getColor(R.color.white));
        enterButton.setBackgroundResource(R.drawable.guide_button);
        enterButton.setOnClickListener(new EnterWeChatListener(GuideActivity.this));
        // -2, -2 is WRAP_CONTENT for both sides; the rule below centres the button horizontally.
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-2, -2);
        // The top margin scales with screen width: for 1080 px, 0.8274647887323944 * 1080 =
        // 893.68, which is truncated to 893 px.
        params5.topMargin = (int) (0.8274647887323944 * screenWidth);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(enterButton, params5);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
