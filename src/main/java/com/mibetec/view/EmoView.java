/*
 * Shows a five-page emoji keyboard: a ViewPager whose adapter builds one EmoPageView per page from
 * EmoRepository.emoPages, plus five indicator images that track the selected page. initView
 * inflates the layout, wires the pager and then looks up the indicators. onPageSelected swaps the
 * indicator drawables each time the pager settles on a page. The tap listener is held on the outer
 * view and handed to each page as the adapter builds it.
 */
package com.mibetec.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.itf.OnEmoTapListener;
import com.mibetec.welian.R;

public class EmoView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Kept so the inner adapter can build pages with the same context this view was created with.
     */
    private Context context;
    private ViewPager pager;

    private ImageView indicator0;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;

    /**
     * Read by the adapter when it builds a page, not when a tap happens.
     */
    private OnEmoTapListener emoTapListener;

    public EmoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmoView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Pages receive the listener only when they are built, and with the offscreen limit below all
     * five are built in one pass. Set it before the pager first lays out its pages, because a
     * later call does not reach pages already built.
     */
    public void setOnEmoTapListener(OnEmoTapListener emoTapListener) {
        this.emoTapListener = emoTapListener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.emo_view, this);
        this.pager = (ViewPager) this.findViewById(R.id.mEmoPager);
        this.pager.setOnPageChangeListener(this);
        // Any two of the indexes 0 to 4 differ by at most 4, so a limit of 4 keeps every page
        // attached around any current page, and built pages are not torn down while swiping.
        this.pager.setOffscreenPageLimit(4);
        // The adapter is an inner class so it can read context and emoTapListener from this view.
        this.pager.setAdapter(new EmoPagerAdapter());

        this.indicator0 = (ImageView) this.findViewById(R.id.page0);
        this.indicator1 = (ImageView) this.findViewById(R.id.page1);
        this.indicator2 = (ImageView) this.findViewById(R.id.page2);
        this.indicator3 = (ImageView) this.findViewById(R.id.page3);
        this.indicator4 = (ImageView) this.findViewById(R.id.page4);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Exactly one indicator gets yd_curt and the other four get yd_cu. For example, selecting
        // page 2 marks indicator2 and clears 0, 1, 3 and 4. An index outside 0 to 4 matches no
        // case and leaves the indicators as they were.
        switch (i) {
            case 0:
                this.indicator0.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_curt));
                this.indicator1.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator2.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator3.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator4.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                break;
            case 1:
                this.indicator1.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_curt));
                this.indicator0.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator2.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator3.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator4.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                break;
            case 2:
                this.indicator2.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_curt));
                this.indicator1.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator0.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator3.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator4.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                break;
            case 3:
                this.indicator3.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_curt));
                this.indicator1.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator2.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator0.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator4.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                break;
            case 4:
                this.indicator4.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_curt));
                this.indicator1.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator2.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator3.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                this.indicator0.setImageDrawable(this.getResources().getDrawable(R.drawable.yd_cu));
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    class EmoPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            // Fixed at five to match the five indicators, so EmoRepository.emoPages must hold an
            // entry for each index 0 to 4.
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a fresh page view on each call; EmoView.this reaches the outer view's context
            // and listener.
            EmoPageView emoPageView = new EmoPageView(EmoView.this.context);
            emoPageView.bindEmos(EmoRepository.emoPages.get(position), EmoView.this.emoTapListener);
            container.addView(emoPageView);
            return emoPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, using the key it returned.
            container.removeView((View) object);
        }

    }

}
