package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.util.SizeUtils;
import com.mibetec.welian.ui.fragment.activity.FinancingNewsFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ProjectAndFinancingEventListActivity extends CommonBaseActivity {

    private ProjectPagerAdapter pagerAdapter;

    /**
     * Both fragments are created once, when the activity instance is built, and the adapter hands
     * back these same instances; their order must match pageTitles.
     */
    private Fragment[] fragments = new Fragment[]{
            ProjectAllListFragment.newInstance(),
            FinancingNewsFragment.newInstance()
    };

    /**
     * Indexed by the same position as fragments. getCount reads fragments.length while
     * getPageTitle indexes this array, so both must keep the same length.
     */
    private String[] pageTitles = new String[]{
            "\u5168\u90e8\u9879\u76ee",
            "\u878d\u8d44\u4e8b\u4ef6"
    };

    /**
     * A non-static inner class, so it can read the outer activity's fragments and pageTitles
     * arrays.
     */
    public class ProjectPagerAdapter extends FragmentPagerAdapter {

        public ProjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The ViewPager asks only for positions from 0 to getCount() minus one.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backIcon;
    private ImageView searchIcon;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout searchLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * No extras are sent; the screen builds all its content from its own fields.
     */
    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectAndFinancingEventListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_and_financing_event_list);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar_layout);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        searchLayout = (LinearLayout)findViewById(R.id.search_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        backIcon = (ImageView)findViewById(R.id.back_icon);
        searchIcon = (ImageView)findViewById(R.id.search_icon);
        // The collapsing layout's own title is turned off so the toolbar title set below is the
        // one drawn.
        collapsingToolbar.setTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(org.jalvedex.R.color.white));
        toolbar.setTitle("\u9879\u76ee\u5e93");
        toolbar.setNavigationIcon(R.drawable.toolbar_back_selector);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, which puts its own navigation handling on the toolbar.
        // The toolbar arrow and backIcon both just finish the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fixed mode splits the available width evenly between the two tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set first.
        tabLayout.setupWithViewPager(viewPager);
        // The search layout and the search icon both open the same search page.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectSearchActivity.jumpToCurrentPage(ProjectAndFinancingEventListActivity.this);
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectSearchActivity.jumpToCurrentPage(ProjectAndFinancingEventListActivity.this);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar's vertical offset: 0 when fully expanded, more negative as it
                // collapses. If 104dp is 312px, an offset of -200 gives 112 > 0, so the icons hide
                // and the tabs fill the width. At -312 or lower the sum is at most 0, so the icons
                // show and the tabs wrap their content.
                if (SizeUtils.dip2px(104)+i > 0){
                    backIcon.setVisibility(View.INVISIBLE);
                    searchIcon.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                    // The width is reassigned only when it differs, so setLayoutParams, which
                    // requests a new layout, is not called on every scroll callback.
                    if (layoutParams.width != LinearLayout.LayoutParams.MATCH_PARENT) {
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        tabLayout.setLayoutParams(layoutParams);
                    }
                }else{
                    backIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                    // Same guard in the collapsed branch, which switches the tabs back to content
                    // width.
                    if (layoutParams.width != LinearLayout.LayoutParams.WRAP_CONTENT) {
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        tabLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }


}
