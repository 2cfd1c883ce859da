/*
 * Shows the detail screen for one investment organization passed in the launching intent as a
 * parcelable InvestOrg. initData reads that extra, builds a two-page pager of fragments keyed by
 * the org's uuid and links the tab strip to it. It then fills the header views and swaps in custom
 * tab views labeled with counts. When the extra is absent or null nothing is set up, so the header
 * stays empty and pagerAdapter stays unassigned. The statistics agent is told about each resume
 * and pause.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.RoundedTransformation;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.squareup.picasso.Picasso;

public class InvestOrgDetailActivity extends BaseActivity {
    /**
     * Key under which callers put the InvestOrg parcelable; initData looks for it and sets nothing
     * up without it.
     */
    public static final String EXTRA_INVEST_ORG_INFO = "Invest_Org_Info";

    private TopTitleView topTitle;
    private InvestOrgPagerAdapter pagerAdapter;

    private ImageView logoView;
    private TextView nameView;
    private TextView introView;
    private TextView stageView;
    private TextView industryView;

    protected ViewPager pager;
    private TabLayout tabs;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invest_org_detail);
    }

    @Override
    protected void initViews() {
        // Each lookup needs the content view set in initLayout, otherwise findViewById returns
        // null.
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        logoView = (ImageView) findViewById(R.id.iv_invest_org_logo);
        nameView = (TextView) findViewById(R.id.tv_name);
        introView = (TextView)findViewById(R.id.tv_invest_org_intro);
        stageView = (TextView) findViewById(R.id.tv_invest_stage);
        industryView = (TextView) findViewById(R.id.tv_invest_industry);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_INVEST_ORG_INFO) &&
                intent.getParcelableExtra(EXTRA_INVEST_ORG_INFO) != null) {
            InvestOrg investOrg = (InvestOrg) intent.getParcelableExtra(EXTRA_INVEST_ORG_INFO);

            // Fixed mode lays the two tabs out side by side at equal width instead of in a
            // scrolling strip.
            tabs.setTabMode(TabLayout.MODE_FIXED);
            pagerAdapter = new InvestOrgPagerAdapter(getSupportFragmentManager(), investOrg.uuid);
            pager.setAdapter(pagerAdapter);
            // This creates one tab per pager page, so it must follow setAdapter and come before
            // updateTabCounts, which walks tabs.getTabCount().
            tabs.setupWithViewPager(pager);

            bindInvestOrg(investOrg);
            // The order matches the adapter's titles array: index 0 is the investor count, index 1
            // the case count.
            updateTabCounts(new Integer[]{investOrg.invetorcount, investOrg.casesount});
        }
    }

    private void bindInvestOrg(InvestOrg investOrg) {
        initTopTitle(investOrg.name);
        Picasso.with(this).load(ImageUrlHelper.getImageUrl(investOrg.logo)).placeholder(R.color.color_f7f7f7).resize(DensityUtil.dpToPx(this, 60.0F), DensityUtil.dpToPx(this, 60.0F)).transform(new RoundedTransformation()).into(logoView);
        // Falls back to the not-available string when the name is null or empty, while the top
        // title still receives the raw name.
        nameView.setText(TextUtils.isEmpty(investOrg.name) ? getString(R.string.investor_not_available):investOrg.name);
        introView.setText(investOrg.intro);
        // Stage names are joined with commas. A null list, an empty list, or a list whose names
        // are all empty hides the row, though placeholder text is still set on it.
        if (investOrg.stages != null && ((!investOrg.stages.isEmpty()))) {
            StringBuffer stageBuffer = new StringBuffer("");
            for (InvestorStage investorStage : investOrg.stages) {
                if (!TextUtils.isEmpty(investorStage.investStageName)) {
                    stageBuffer.append(investorStage.investStageName + ",");
                }
            }
            if (TextUtils.isEmpty(stageBuffer.toString())) {
                stageView.setText(getString(R.string.investor_stage,getString(R.string.investor_not_available)));
                stageView.setVisibility(View.GONE);
            } else {
                // Drops the trailing comma: stage names A and B build "A,B," and the row shows
                // "A,B".
                stageView.setText(getString(R.string.investor_stage, stageBuffer.toString().substring(0, stageBuffer.toString().length() - 1)));
                stageView.setVisibility(View.VISIBLE);
            }
        } else {
            stageView.setText(getString(R.string.investor_stage,getString(R.string.investor_not_available)));
            stageView.setVisibility(View.GONE);
        }

        // Uses the same joining as stages, but null entries in the list are also skipped.
        if (investOrg.industrys != null && ((!investOrg.industrys.isEmpty()))) {
            StringBuffer industryBuffer = new StringBuffer("");
            for (InvestorIndustry investorIndustry : investOrg.industrys) {
                if (investorIndustry != null) {
                    if (!TextUtils.isEmpty(investorIndustry.industryname)) {
                        industryBuffer.append(investorIndustry.industryname + ",");
                    }
                }
            }
            if (TextUtils.isEmpty(industryBuffer.toString())) {
                industryView.setText(getString(R.string.investor_industry,getString(R.string.investor_not_available)));
                industryView.setVisibility(View.GONE);
            } else {
                industryView.setText(getString(R.string.investor_industry, industryBuffer.toString().substring(0, industryBuffer.toString().length() - 1)));
                industryView.setVisibility(View.VISIBLE);
            }
        } else {
            industryView.setText(getString(R.string.investor_industry,getString(R.string.investor_not_available)));
            industryView.setVisibility(View.GONE);
        }
    }

    private void initTopTitle(String title) {
        // Binds the descriptor with a back-click listener that holds this activity, then refresh
        // redraws the title bar with the org name.
        TopTitleDescriptor descriptor = new TopTitleDescriptor("返回",title,false);
        topTitle.bind(descriptor,new BackClickListener(InvestOrgDetailActivity.this));
        topTitle.refresh();
    }

    /**
     * Supplies the investor list and case list fragments for one org. titles and counts are
     * parallel arrays indexed by page position. counts starts at zero, so tabs show bare titles
     * until setCounts is called.
     */
    public class InvestOrgPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"投资人", "投资案例"};
        private Integer[] counts = {0, 0};
        private int orgUuid;

        public InvestOrgPagerAdapter(FragmentManager fm, int orgUuid) {
            super(fm);
            this.orgUuid = orgUuid;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment2 fragment;
            switch (position) {
                case 0 :
                    fragment = InvestOrgInvestorListFragment.newInstance(orgUuid);
                    break;
                case 1 :
                    fragment = InvestOrgCaseListFragment.newInstance(orgUuid);
                    break;
                default:
                    fragment = InvestOrgInvestorListFragment.newInstance(orgUuid);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows titles, so adding a page means adding a title, a count and a
            // getItem case.
            return titles.length;
        }

        /**
         * Stores the given array as is. Existing tab views keep their old labels until
         * createTabView builds new ones.
         */
        public void setCounts(Integer[] counts) {
            this.counts = counts;
        }

        public View createTabView(int position) {
            View view = LayoutInflater.from(InvestOrgDetailActivity.this).inflate(R.layout.tab_single_text, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            // A count above zero appends the formatted count to the title before Html.fromHtml
            // renders it; zero or a negative count shows the title alone.
            if (counts[position] > 0) {
                textView.setText(Html.fromHtml(titles[position] + StringUtils.formatCount(counts[position])));
            } else {
                textView.setText(Html.fromHtml(titles[position]));
            }
            return view;
        }
    }

    /**
     * Public so other code can push new counts. It relies on pagerAdapter from initData, and it
     * replaces every tab's custom view with a freshly built one, so each call re-inflates all tab
     * views.
     */
    public void updateTabCounts(Integer[] counts) {
        pagerAdapter.setCounts(counts);

        for (int i = 0; i < tabs.getTabCount(); i ++) {
            tabs.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onDetailResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onDetailPause(this);
    }
}
