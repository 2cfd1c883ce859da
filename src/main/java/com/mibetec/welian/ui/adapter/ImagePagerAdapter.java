/*
 * Pager adapter for pictures, one URL per page; most of its members are native. The helper
 * callbacks in this package reach it in two ways: through the package-visible listener field, and
 * through the static loadImage bridge, which forwards to the private loader that takes the
 * position third. ImageLoadCallback, ImageLoadRetryCallback and PageTapListener report loads and
 * taps back through these.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ali.fixHelper;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> urls;    // 图片地址
    /**
     * Package-visible so ImageLoadCallback and PageTapListener can report selection and taps. It
     * may be null, and every use in those classes checks first.
     */
    PageListener listener;

    static {
        fixHelper.fixfunchotfix(new int[]{193, 194, 195, 196, 197, 198, 199, 200});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // lets the load callbacks reach the private loader
    static void loadImage(ImagePagerAdapter adapter, String url, ImageView imageView, int position, ProgressBar progressBar) {
        adapter.a(url, imageView, position, progressBar);
    }

    public native void a(PageListener pageListener);

    // 建立图片list集合
    public native void a(ArrayList<String> list);

    /**
     * The two private loaders take the same values in a different order. loadImage calls this one,
     * with the position third.
     */
    private native void a(String str, ImageView imageView, int i, ProgressBar progressBar);

    private native void a(String str, ImageView imageView, ProgressBar progressBar, int i);

    @Override
    public native boolean isViewFromObject(View view, Object obj);

    @Override
    public native int getCount();

    // viewPager控件显示的图片位置
    @Override
    public native Object instantiateItem(ViewGroup viewGroup, final int i);

    @Override
    public native void destroyItem(ViewGroup viewGroup, int i, Object obj);

    public interface PageListener {
        void onPageTap(View view, float f, float f1);

        void onPageSelected(int i);
    }

}
