package com.mibetec.welian.ui.activity.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Base for the filter screens: a pager whose pages and page count come from the subclass.
 */
public abstract class ScreenConditionBaseActivity extends CommonBaseActivity implements View.OnClickListener{

    protected ViewPager viewPager;
    protected ScreenConditionPagerAdapter pagerAdapter;

    private View rootView;

    // The native method bodies are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{2964, 2965, 2966});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public abstract int getPageCount();
    public abstract Fragment createFragment(int position, ArrayList<ScreenCondition> allCondition);

    /**
     * FragmentPagerAdapter calls getItem only for positions without a fragment in the
     * FragmentManager, so createFragment does not run on every swipe.
     */
    public class ScreenConditionPagerAdapter extends FragmentPagerAdapter {

        ArrayList<ScreenCondition> cards;

        public ScreenConditionPagerAdapter(FragmentManager fm, ArrayList<ScreenCondition> cards) {
            super(fm);
            // Every page receives this same cards list.
            this.cards = cards;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position, cards);
        }

        @Override
        public int getCount() {
            // The count comes from the subclass, not from cards.size().
            return getPageCount();
        }

    }

    @Override
    public native void onClick(View v);


    @Override
    protected native void onCreate(Bundle saveInstanceState);

    @Override
    public native void finish();
}
