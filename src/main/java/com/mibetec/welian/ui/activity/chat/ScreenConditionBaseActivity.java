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
import com.mibetec.welian.R;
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

    /** A tap on the dimmed area around the pages closes the screen. */
    @Override
    public void onClick(View v) {
        if (v == rootView) {
            finish();
        }
    }

    /**
     * The pages share the condition list passed as "screenConditionInMessageResps"; the screen
     * slides in from the bottom over a dimmed background.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_screen_condition);
        rootView = findViewById(R.id.screen_condition_root);
        rootView.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.screen_condition_pager);
        ArrayList<ScreenCondition> allCondition =
                (ArrayList<ScreenCondition>) getIntent().getSerializableExtra("screenConditionInMessageResps");
        pagerAdapter = new ScreenConditionPagerAdapter(getSupportFragmentManager(), allCondition);
        viewPager.setAdapter(pagerAdapter);
    }

    /** The screen slides out to the bottom. */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.screen_in_no_translation, R.anim.screen_out_to_bottom);
    }
}
