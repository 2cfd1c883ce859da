/*
 * Banner pager that shows one full-width image per ad and hands taps to a BannerClickListener.
 * With more than one ad, getCount reports Integer.MAX_VALUE. instantiateItem maps each page to an
 * ad by taking the position modulo the list size, so the pages repeat the ads in a cycle. size()
 * gives the true count for callers that need it.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

public class IntroducePagerAdapter extends PagerAdapter {
    private ArrayList<AdEntity> items;
    private BannerClickListener listener;

    public IntroducePagerAdapter(ArrayList<AdEntity> items, BannerClickListener l) {
        this.items = items;
        listener = l;
    }

    /**
     * No ads give no pages; exactly one ad gives one page and no swiping; otherwise the count is
     * effectively endless so the banner can keep scrolling.
     */
    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size() != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page's ImageView itself as the key
        // object.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 ads, position 7 gives 7 % 3 = 1, the second ad. With one ad, every
        // position maps to index 0.
        AdEntity ad = items.get(position % items.size());

        ImageView img = new ImageView(container.getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImagesUtils.load(ALiYunPictureSizeUtil.getBanner(ad.imageUrl), img, ImagesUtils.defaultPlaceholder);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The listener from the constructor is used without a null check, so it must be
                // non-null by the time a banner is tapped.
                listener.onBannerClick(ad);
            }
        });

        // addView with explicit sizes replaces the WRAP_CONTENT params set above, so the page
        // fills the pager in both directions.
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The real ad count, 0 when items is null; unlike getCount, never endless.
     */
    public int size() {
        return items == null ? 0 : items.size();
    }

    public interface BannerClickListener {
        void onBannerClick(AdEntity ad);
    }
}
