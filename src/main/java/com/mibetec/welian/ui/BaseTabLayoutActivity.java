/*
 * Base activity for screens with a tabbed ViewPager: subclasses supply the pagers and titles, and
 * onCreate builds the adapter and navigator and passes everything to ViewUtils.setTabLayout.
 * onCreate sets the layout, then asks for pagers and titles, then finds the views before building
 * the adapter, so each step has what it needs. A page-change listener tracks which pager is
 * showing through each pager's flagMap and reports show and hide to UmengUtil.
 */
package com.mibetec.welian.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.common.util.UmengUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.adapter.PagerFragmentAdapter;
import com.mibetec.welian.util.ViewUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.pager.BasePager;

public abstract class BaseTabLayoutActivity extends TitleToolBarActivity {

    protected CommonNavigator navigator;
    protected MagicIndicator magicIndicator;
    protected ViewPager viewPager;
    protected PagerFragmentAdapter adapter;
    protected BasePager[] pagers;
    protected String[] titles;

    protected abstract BasePager[] createPagers();

    protected abstract String[] createTitles();


    /**
     * The style value is passed unchanged to ViewUtils.setTabLayout and is 0 unless a subclass
     * overrides it.
     */
    protected int getTabStyle() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The pagers must exist before the adapter below is built from them.
        pagers = createPagers();
        titles = createTitles();
        initTabViews();
        adapter = new PagerFragmentAdapter(getSupportFragmentManager(), pagers);
        navigator = new CommonNavigator(parentActivity);
        ViewUtils.setTabLayout(viewPager, adapter, navigator, magicIndicator, pagers, titles, getTabStyle());

    }

    /**
     * An overriding layout must still contain magic_indicator and view_pager, because initTabViews
     * looks them up by those ids.
     */
    protected int getLayoutId() {
        return R.layout.layout_tab;
    }


    /**
     * Looks up the indicator and pager views and attaches the page listener. It needs the
     * content view set first, or viewPager is null.
     */
    protected void initTabViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returns early while the pagers are not yet created or when there are none.
                if(pagers==null || pagers.length==0)return;
                int count = pagers.length;
                for(int i=0; i<count; i++) {
                    // Example with three pagers, moving from 0 to 1: pager 1 is flagged and
                    // reported shown, pager 0 had its flag so it is cleared and reported hidden,
                    // and pager 2 was never flagged so it is left alone.
                    if(i == position) {
                        pagers[i].flagMap.put(pagers[i].toString(), true);
                        UmengUtil.onPageShow(pagers[i]);
                    }else if(pagers[i].flagMap.get(pagers[i].toString())!=null &&
                            pagers[i].flagMap.get(pagers[i].toString())) {
                        // Hidden is reported only for a pager flagged earlier, and removing the
                        // flag means it is reported once per showing.
                        pagers[i].flagMap.remove(pagers[i].toString());
                        UmengUtil.onPageHidden(pagers[i]);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
