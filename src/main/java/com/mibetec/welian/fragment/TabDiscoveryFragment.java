/*
 * Shows the discovery tab: a header with a scan button, an auto-advancing banner carousel, and six
 * rows whose summary text and red dots come from a RemindTypeCountEntity. initViews looks up the
 * views and creates the presenter. initData then sets up the header, creates the carousel timer
 * and asks the presenter for banners through its cache, GPS and net methods, and onResume asks it
 * for counts each time the tab returns. Row, header and banner clicks go to
 * DiscoveryPagePresenter. The view interface methods below redraw the rows (setDisplayCount),
 * rebuild the carousel (setDisplayBanner) or open a screen and record a statistic (the jump
 * methods). An EventBus subscription refetches banners from the net when the city is revised.
 */
package com.mibetec.welian.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.RemindTypeCountEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.maintab.IDiscoveryPageView;
import com.mibetec.entity.presenter.ui.discovery.IDiscoveryPagePresenter;
import com.mibetec.entity.presenter.ui.discovery.impl.DiscoveryPagePresenter;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.view.EmoDotView;
import com.mibetec.view.row.RowViewWithLeftImg;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.codereader.QRCodeReaderActivity;
import com.mibetec.welian.activity.discovery.activity.ActivityListActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionDetailListActivity;
import com.mibetec.welian.entity.Banner;
import com.nostra13.universalimageloader.core.ImageLoader;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Serves as the presenter's view, since it passes itself to DiscoveryPagePresenter, and as the
 * click listener for every row and for the scan button.
 */
public class TabDiscoveryFragment extends BaseFragment2 implements OnRowViewClickListener, View.OnClickListener, IDiscoveryPageView {

    // =========================控件=============================
    /**
     * 创业头条
     */
    private RowViewWithLeftImg mEntrepreneurTopicView;
    /**
     * 活动
     */
    private RowViewWithLeftImg mActivityView;
    /**
     * 创业项目
     */
    private RowViewWithLeftImg mProjectView;
    /**
     * 项目集
     */
    private RowViewWithLeftImg mProjectCollectionView;
    /**
     * 认证投资者
     */
    private RowViewWithLeftImg mInvestorView;
    /**
     * 投资机构
     */
    private RowViewWithLeftImg mInvestOrgView;
    /**
     * 标题
     */
    private TopTitleRightImgView mTopTitle;

    //广告页相关变量
    private ViewPager mViewPager;
    /**
     * Dot indicator for the carousel; it is reset to the banner count and first dot on every
     * rebuild, then moved to the selected page modulo the count.
     */
    private EmoDotView mEmoDotView;
    /**
     * Container for the carousel; sized in initViews and hidden whenever no banners are available.
     */
    private RelativeLayout mBannerLayout;

    // ===========================presenter===============================
    private IDiscoveryPagePresenter discoveryPagePresenter;
    //广告轮播定时器
    private TimeCount timeCount;

    /**
     * Takes no arguments, so the fragment needs no Bundle setup before being shown.
     */
    public static BaseFragment2 newInstance() {
        TabDiscoveryFragment fragment = new TabDiscoveryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both are needed so the bus stops delivering
        // events to this fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initViews(View view) {
        mEntrepreneurTopicView = (RowViewWithLeftImg) view.findViewById(R.id.mEntrepreneurTopicView);
        mActivityView = (RowViewWithLeftImg) view.findViewById(R.id.mActivityView);
        mProjectView = (RowViewWithLeftImg) view.findViewById(R.id.mProjectView);
        mProjectCollectionView = (RowViewWithLeftImg) view.findViewById(R.id.mProjectCollectionView);
        mInvestorView = (RowViewWithLeftImg) view.findViewById(R.id.mInvestorView);
        mInvestOrgView = (RowViewWithLeftImg) view.findViewById(R.id.mInvestOrgView);

        mBannerLayout = (RelativeLayout) view.findViewById(R.id.mBannerLayout);
        // Height is the screen width times 0.4807692307692308, truncated by the int cast; a 1080
        // px wide screen gives 519 px (519.23 truncated).
        mBannerLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(getActivity()), (int) (0.4807692307692308 * DensityUtil.getScreenWidth(getActivity()))));

        mTopTitle = (TopTitleRightImgView) view.findViewById(R.id.mTopTitle);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        mEmoDotView = (EmoDotView) view.findViewById(R.id.mEmoDotView);

        // Created last so every view field is already set when the presenter, holding this
        // fragment, is used by initData and the callbacks.
        discoveryPagePresenter = new DiscoveryPagePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTopTitle();
        // Created before the banner requests below so that setDisplayBanner, which skips starting
        // a null timer, finds one to start. Integer.MAX_VALUE ms is about 24.8 days of ticks, one
        // every 5000 ms.
        timeCount = new TimeCount(Integer.MAX_VALUE, 5000);

        // 获取广告列表
        discoveryPagePresenter.getBannerListFromCache();
        // The three requests are issued back to back; setDisplayBanner tolerates repeated calls
        // because it cancels the timer and replaces the adapter each time.
        discoveryPagePresenter.getBannerListFromGps();
        discoveryPagePresenter.getBannerListFromNet();
    }

    /**
     * 设置数据
     */
    private void initPage(RemindTypeCountEntity remindTypeCountEntity) {
        // 创业头条
        RowViewWithImgDescriptor pointViewDes;
        // The count entity must be non-null, as it is read here without a check. A count of zero
        // or less shows the bare title; any positive count adds an "unread articles" line with the
        // count passed through StringUtils.addHtmlStyleToString.
        if (remindTypeCountEntity.getToutiaonewcount() <= 0) {
            pointViewDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_viewpoint,
                    getString(R.string.entrepreneur_topic),
                    RowType.DiscoveryEntrepreneurTopicView);
        } else {
            // Always true in this branch, so the topic row shows a red dot exactly when its unread
            // count is positive.
            boolean isShowTouTiaoRedPoint = true;
            pointViewDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_viewpoint,
                    getString(R.string.entrepreneur_topic),
                    "",
                    true,
                    RowType.DiscoveryEntrepreneurTopicView,
                    "您有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getToutiaonewcount()) + "篇文章未阅读", 0, 0, isShowTouTiaoRedPoint);

        }
        // Each row takes this fragment as its listener, so its clicks arrive in onRowViewClick;
        // notifyDataSetChanged redraws it with the new descriptor.
        mEntrepreneurTopicView.initData(pointViewDes, this);
        mEntrepreneurTopicView.notifyDataSetChanged();

        // 活动
        boolean isShowActiveRedPoint = false;
        // The red dot depends only on the new-item count, independent of the total that picks the
        // descriptor below.
        if (remindTypeCountEntity.getActivenewcount() > 0) {
            isShowActiveRedPoint = true;
        }
        RowViewWithImgDescriptor activityDes;
        // Example: activecount 3 with activenewcount 0 gives a row reading "有3个活动可以参加" with no red
        // dot; activecount 0 with activenewcount 2 gives the bare title with a red dot.
        if (remindTypeCountEntity.getActivecount() <= 0) {
            activityDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_activity,
                    getString(R.string.activity),
                    RowType.DiscoveryActivity, isShowActiveRedPoint);
        } else {
            activityDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_activity,
                    getString(R.string.activity),
                    "",
                    true,
                    RowType.DiscoveryActivity,
                    "有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getActivecount()) + "个活动可以参加", 0, 0, isShowActiveRedPoint);
        }
        mActivityView.initData(activityDes, this);
        mActivityView.notifyDataSetChanged();

        // 项目
        boolean isShowProjectRedPoint = false;
        if (remindTypeCountEntity.getProjectnewcount() > 0) {
            isShowProjectRedPoint = true;
        }
        RowViewWithImgDescriptor projectDes;
        if (remindTypeCountEntity.getProjectcount() <= 0) {
            projectDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_xiangmu,
                    getString(R.string.project),
                    RowType.DiscoveryProject, isShowProjectRedPoint);
        } else {
            projectDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_xiangmu,
                    getString(R.string.project),
                    "",
                    true,
                    RowType.DiscoveryProject,
                    "有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getProjectcount()) + "个创业项目可查看", 0, 0, isShowProjectRedPoint);
        }
        mProjectView.initData(projectDes, this);
        mProjectView.notifyDataSetChanged();

        // 项目集
        boolean isShowProjectCollectionRedPoint = false;
        if (remindTypeCountEntity.getProject_collection_new_count() > 0) {
            isShowProjectCollectionRedPoint = true;
        }
        RowViewWithImgDescriptor projectCollectionDes;
        if (remindTypeCountEntity.getProject_collection_count() <= 0) {
            projectCollectionDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_xiangmuji,
                    getString(R.string.project_collection),
                    RowType.DiscoveryProjectCollection, isShowProjectCollectionRedPoint);
        } else {
            projectCollectionDes = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_xiangmuji,
                    getString(R.string.project_collection),
                    "",
                    true,
                    RowType.DiscoveryProjectCollection,
                    "有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getProject_collection_count()) + "个项目集", 0, 0, isShowProjectCollectionRedPoint);
        }
        mProjectCollectionView.initData(projectCollectionDes, this);
        mProjectCollectionView.notifyDataSetChanged();

        // 认证投资者
        boolean isShowInvestorRedPoint = false;
        if (remindTypeCountEntity.getInvestornewcount() > 0) {
            isShowInvestorRedPoint = true;
        }
        RowViewWithImgDescriptor rowViewWithImgDescriptorInvestor;
        // For this row the bare-title form is used only when the count is exactly zero; any other
        // value shows the summary line.
        if (remindTypeCountEntity.getInvestorcount() == 0) {
            rowViewWithImgDescriptorInvestor = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_touzi,
                    getString(R.string.investor),
                    RowType.DiscoveryInvestor, isShowInvestorRedPoint);
        } else {
            rowViewWithImgDescriptorInvestor = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.me_touzi,
                    getString(R.string.investor),
                    "",
                    true,
                    RowType.DiscoveryInvestor,
                    "已有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getInvestorcount()) + "位认证投资人", 0, 0, isShowInvestorRedPoint);
        }
        mInvestorView.initData(rowViewWithImgDescriptorInvestor, this);
        mInvestorView.notifyDataSetChanged();

        // 投资机构
        boolean isShowInvestOrgRedPoint = false;
        if (remindTypeCountEntity.getInvest_org_new_count() > 0) {
            isShowInvestOrgRedPoint = true;
        }
        RowViewWithImgDescriptor rowViewWithImgDescriptorInvestOrg;
        if (remindTypeCountEntity.getInvest_org_count() <= 0) {
            rowViewWithImgDescriptorInvestOrg = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_touzijigou,
                    getString(R.string.invest_org),
                    RowType.DiscoveryInvestOrg, isShowInvestOrgRedPoint);
        } else {
            rowViewWithImgDescriptorInvestOrg = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.discovery_touzijigou,
                    getString(R.string.invest_org),
                    "",
                    true,
                    RowType.DiscoveryInvestOrg,
                    "共有" + StringUtils.addHtmlStyleToString(remindTypeCountEntity.getInvest_org_count()) + "个投资机构", 0, 0, isShowInvestOrgRedPoint);
        }
        mInvestOrgView.initData(rowViewWithImgDescriptorInvestOrg, this);
        mInvestOrgView.notifyDataSetChanged();

    }

    /**
     * 初始化顶部标题
     */
    private void initTopTitle() {
        // Left text is empty; the right slot holds the scan image, whose click is handled below.
        TopTitleRightImgDescriptor topDescriptor = new TopTitleRightImgDescriptor("", getString(R.string.discovery),
                R.drawable.navbar_saoyisao, true);
        mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                // Only the RIGHT click type is handled; other click types fall through with no
                // action.
                switch (clickType) {
                    case RIGHT:
                        QRCodeReaderActivity.start(getActivity(), "");
                        // Records the scan statistic after the reader screen is launched.
                        MyApplication.mCalculateManager.getDiscoverCalculate().discoverScan();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    public void onRowViewClick(RowType rowType) {
        // Forwards each row type to its presenter handler; navigation comes back through the
        // jumpTo methods below. Unlisted row types are ignored.
        switch (rowType) {
            case DiscoveryEntrepreneurTopicView:
                discoveryPagePresenter.clickTopicLayout();
                break;
            case DiscoveryActivity:
                discoveryPagePresenter.clickActivityLayout();
                break;
            case DiscoveryProject:
                discoveryPagePresenter.clickProjectLayout();
                break;
            case DiscoveryProjectCollection:
                discoveryPagePresenter.clickProjectCollectionLayout();
                break;
            case DiscoveryInvestor:
                discoveryPagePresenter.clickInvestorLayout();
                break;
            case DiscoveryInvestOrg:
                discoveryPagePresenter.clickInvestOrgLayout();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts and red dots are refreshed each time the tab returns to
        // the foreground.
        discoveryPagePresenter.getDisplayCounts();
    }

    /**
     * 点击banner后切换到相应的页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Acts only on an ImageView whose tag is a Banner; any other view is ignored.
        if (v != null && v instanceof ImageView && v.getTag() instanceof Banner) {
            final Banner banner = (Banner) v.getTag();
            // Type 0 opens the banner URL in a web page, 1 a project, 2 an activity detail and 3 a
            // project collection by its classification; other values do nothing.
            switch (banner.type) {
                case 0://----------------------网页
                    WebEntity entity = new WebEntity();
                    entity.setDisplayName(banner.title);
                    entity.setWebSiteUrl(banner.url);
                    UIHelper.jumpToWebDetail(getActivity(), entity, getString(R.string.discovery));
                    break;
                case 1://----------------------项目
                    ProjectEntity projectEntity = new ProjectEntity();
                    projectEntity.setPid(banner.bid);
                    // Same arguments as clickBannerToJumpProjectDetail, with only the project id
                    // filled in.
                    ProjectDetailActivity.start(getActivity(), projectEntity, 3, 0);
                    break;
                case 2://----------------------活动
                    ActivityDetailEntity actEntity = new ActivityDetailEntity();
                    actEntity.setActiveid(banner.bid);
                    UIHelper.jumpToActivityDetail(getActivity(), actEntity, getString(R.string.discovery));
                    break;
                case 3://----------------------项目集
                    ProjectCollectionDetailListActivity.start(getActivity(),
                            banner.classification);
                    break;
            }
        }
    }

    /**
     * 设置显示的条目数
     *
     * @param remindTypeCountEntity
     */
    @Override
    public void setDisplayCount(RemindTypeCountEntity remindTypeCountEntity) {
        // Every call rebuilds all six rows from the given counts.
        initPage(remindTypeCountEntity);
    }

    /**
     * 刷新广告位
     *
     * @param banners
     */
    @Override
    public void setDisplayBanner(final List<Banner> banners) {
        // isAdded guards getResources and getActivity below, which fail or return null once the
        // fragment is detached. A null or empty list hides the carousel instead.
        if (banners != null && !banners.isEmpty() && isAdded()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            if (timeCount != null) {
                // Stops auto-advancing while the adapter is swapped, so no tick moves a pager that
                // is being reset.
                timeCount.cancel();
            }
            //设置小圆点
            mEmoDotView.setPos(banners.size(), 0);
            mEmoDotView.setColor(getResources().getColor(R.color.introduce_dot_normal), getResources().getColor(R.color.introduce_dot_choosed));
            //设置页面适配器
            IntroducePagerAdapter introducePagerAdapter = new IntroducePagerAdapter(banners);
            // A fresh adapter per call means the latest list always replaces any earlier cache,
            // GPS or net result.
            mViewPager.setAdapter(introducePagerAdapter);
            /**
             * 当页面被选中时，显示对应的小圆点
             */
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The pager index grows without bound, so it is reduced to a banner index;
                    // with 3 banners, position 7 selects dot 1.
                    int pos = position % banners.size();
                    mEmoDotView.setPos(banners.size(), pos);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (timeCount != null) {
                // CountDownTimer.start after cancel restarts the full countdown, so ticks resume
                // 5000 ms apart.
                timeCount.start();
            }
        } else {
            // Both the container and the pager are hidden, so no blank banner area remains.
            mBannerLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到创业头条
     */
    @Override
    public void jumpToTopicList() {
        // Launches the topic list, then records its statistic.
        UIHelper.jumpToEntrepreneurTopicList(getActivity(), getString(R.string.discovery));
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverEntrepreneurshipHeadline();
    }

    /**
     * 跳转到活动列表
     */
    @Override
    public void jumpToActivityList() {
        // Launches the activity list, then records its statistic.
        ActivityListActivity.start(getActivity());
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverActivity();
    }

    /**
     * 跳转到项目列表
     */
    @Override
    public void jumpToProjectList() {
        // Opens the project list; two statistics are recorded, one for the discovery entry and one
        // under the project statistics.
        UIHelper.jumpToProject(getActivity());
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverProject();
        MyApplication.mCalculateManager.getProjectCalculate().newest();
    }

    /**
     * 跳转到项目集列表
     */
    @Override
    public void jumpToProjectCollectionList() {
        // Launches the project collection list, then records its statistic.
        UIHelper.jumpToProjectCollectionList(getActivity(), getString(R.string.discovery));
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverProjects();
    }

    /**
     * 跳转到投资机构列表
     */
    @Override
    public void jumpToInvestOrgList() {
        // Launches the investment organisation list, then records its statistic.
        UIHelper.jumpToInvestOrgList(getActivity());
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverInvestmentArms();
    }

    /**
     * 跳转到认证投资者列表
     */
    @Override
    public void jumpToInvestorList() {
        // Opens the investor list and records both a discovery statistic and an investor
        // statistic.
        UIHelper.jumpToInvestorList(getActivity());
        MyApplication.mCalculateManager.getDiscoverCalculate().discoverInvestor();
        MyApplication.mCalculateManager.getInvestorCalculate().feedback();
    }

    /**
     * 跳转到一起玩页面
     */
    @Override
    public void jumpToPlayTogether(WebEntity togetherEntity) {
        // Uses the same web detail screen as banner web links, with the discovery title as the
        // back label.
        UIHelper.jumpToWebDetail(getActivity(), togetherEntity, getString(R.string.discovery));
    }

    /**
     * 跳转到网页详情
     *
     * @param discoveryEntity
     */
    @Override
    public void clickBannerToJumpWebDetail(WebEntity discoveryEntity) {
        UIHelper.jumpToWebDetail(getActivity(), discoveryEntity, getString(R.string.discovery));
    }

    /**
     * 跳转到项目集详情
     *
     * @param projectCollectionEntity
     */
    @Override
    public void clickBannerToJumpProjectCollection(ProjectCollectionEntity projectCollectionEntity) {
        // Unlike the type 3 branch of onClick, this passes a whole ProjectCollectionEntity rather
        // than a classification.
        ProjectCollectionDetailListActivity.start(getActivity(), projectCollectionEntity);
    }

    /**
     * 跳转到活动详情
     *
     * @param actEntity
     */
    @Override
    public void clickBannerToJumpActivityDetail(ActivityDetailEntity actEntity) {
        UIHelper.jumpToActivityDetail(getActivity(), actEntity, getString(R.string.discovery));
    }

    /**
     * 跳转到项目详情
     *
     * @param projectEntity
     */
    @Override
    public void clickBannerToJumpProjectDetail(ProjectEntity projectEntity) {
        // Same arguments as the project branch of onClick.
        ProjectDetailActivity.start(getActivity(), projectEntity, 3, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from calling into mViewPager after the fragment is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //定时器
    public class TimeCount extends CountDownTimer {
        /**
         * Takes the total duration and tick interval in milliseconds; initData passes
         * Integer.MAX_VALUE and 5000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Nothing restarts the timer here, so auto-advance stops once the full duration has
         * elapsed.
         */
        @Override
        public void onFinish() {//计时完毕时触发

        }

        @Override
        public void onTick(long millisUntilFinished) {//切换到下一张广告
            // Always moves one page forward and never wraps; the adapter's Integer.MAX_VALUE count
            // and the modulo in instantiateItem map the growing index back to a banner, and each
            // move fires onPageSelected to update the dots.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * ViewPager的适配器
     */

    public class IntroducePagerAdapter extends PagerAdapter {

        /**
         * Held as given; the same list is captured by the page change listener, so both use the
         * same size for the modulo.
         */
        List<Banner> banners;

        public IntroducePagerAdapter(List<Banner> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            // An effectively endless count lets the pager keep moving forward; the real banner is
            // chosen by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the pager position to a list index; with 3 banners, position 5 uses banner 2.
            // The list must be non-empty, which setDisplayBanner checks before building this
            // adapter.
            int size = position % banners.size();
            final Banner banner = banners.get(size);
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Requests the banner photo sized for the screen width through ALiYunPictureSizeUtil,
            // loaded asynchronously into the ImageView.
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getBanner(banner.photo, SizeUtils.getScreenWidth(getActivity()))
                    , imageView, MyApplication.mImageOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banner clicks go to the presenter, which reports back through the
                    // clickBannerToJump methods.
                    discoveryPagePresenter.clickBanner(banner);
                }
            });
            // Both -1 values are MATCH_PARENT, so each page fills the pager in width and height.
            container.addView(imageView, -1, -1);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page created in instantiateItem, keeping only nearby pages in the
            // container.
            container.removeView((View) object);
        }
    }

//-----------------------------------请求Eventbus的数据处理-----------------------------------------------------------

    public void onEventMainThread(RevisePrivateInfoEventBusEntity revisePrivateInfoEventBusEntity) {
        // Only a city revision triggers work: a banner refetch through the net method; other
        // revise types are ignored.
        if(revisePrivateInfoEventBusEntity!=null){
            switch (revisePrivateInfoEventBusEntity.getReviseType()){
                case ReviseCity:
                    discoveryPagePresenter.getBannerListFromNet();
                    break;
            }
        }
    }

}
