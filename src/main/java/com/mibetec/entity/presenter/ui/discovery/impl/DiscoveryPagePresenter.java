/*
 * Presenter for the discovery tab. Row clicks go straight to the view's jump methods, while
 * banners are loaded through GetBannerListModelImpl with one shared callback. Loads from the
 * cache, from all cities and from the user's city all end in bannerCallback, which hands the list
 * to the view only until onDestroy; whichever answer arrives last is the one shown. A tapped
 * banner is turned into the entity the view needs by switching on banner.type.
 */
package com.mibetec.entity.presenter.ui.discovery.impl;

import android.app.Activity;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.RemindTypeCountEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.maintab.IDiscoveryPageView;
import com.mibetec.entity.model.impl.GetBannerListModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.discovery.IDiscoveryPagePresenter;
import com.mibetec.utility.AppPreferences;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Banner;

import java.util.List;

/**
 * The older discovery page: its rows open their lists; the carousel shows the banners of the
 * cache, then of the user's city, then of all cities, and a tapped banner opens what it names.
 */
public class DiscoveryPagePresenter extends BasePresenter<IDiscoveryPageView> implements IDiscoveryPagePresenter {

    /**
     * Created in initModel during BasePresenter's constructor, so it is set before any other
     * method can run.
     */
    private GetBannerListModelImpl bannerModel;
    /**
     * Set by onDestroy and never cleared, so banner answers that arrive later are dropped instead
     * of reaching the view.
     */
    private boolean destroyed;

    public DiscoveryPagePresenter(IDiscoveryPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        bannerModel = new GetBannerListModelImpl();
    }

    @Override
    public void clickProjectLayout() {
        mView.jumpToProjectList();
    }

    @Override
    public void clickProjectCollectionLayout() {
        mView.jumpToProjectCollectionList();
    }

    @Override
    public void clickActivityLayout() {
        mView.jumpToActivityList();
    }

    @Override
    public void clickTopicLayout() {
        mView.jumpToTopicList();
    }

    @Override
    public void clickInvestOrgLayout() {
        mView.jumpToInvestOrgList();
    }

    @Override
    public void clickInvestorLayout() {
        mView.jumpToInvestorList();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void getBannerListFromNet() {
        // City id 0 is the value that getBannerListFromGps also falls back to when no user is
        // known.
        bannerModel.getBannerListFromNet(0, bannerCallback);
    }

    /** The banners of the user's city (all cities while it is not known). */
    @Override
    public void getBannerListFromGps() {
        UserInfo user = MyApplication.getInstance().getCurrentUser();
        // With no current user the request uses 0, the same id that getBannerListFromNet sends.
        bannerModel.getBannerListFromNet(user == null ? 0 : user.getCityid(), bannerCallback);
    }

    @Override
    public void requestBannersFromGPSResult(int resultCode) {
        // Any other result code, such as a cancel, leaves the banners that are already shown in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            getBannerListFromGps();
        }
    }

    /** The rows' new-item marks, from the counts the user's session keeps. */
    @Override
    public void getDisplayCounts() {
        AppPreferences preferences = MyApplication.getInstance().getUserSession();
        // Only the project and news counts are filled in; every other count in the entity is left
        // unset.
        RemindTypeCountEntity counts = new RemindTypeCountEntity();
        counts.setProjectnewcount(preferences.getProjectCount());
        counts.setToutiaonewcount(preferences.getTodayNewsTipCount());
        mView.setDisplayCount(counts);
    }

    @Override
    public void clickBanner(Banner banner) {
        // Type 0 opens a web page from the banner's url and title. Types 1 and 2 build an entity
        // that carries only the banner's bid as its id. Type 3 passes the classification on, and
        // any other type does nothing.
        switch (banner.type) {
            case 0:
                mView.clickBannerToJumpWebDetail(new WebEntity(banner.url, banner.title));
                break;
            case 1:
                ProjectEntity project = new ProjectEntity();
                project.setPid(banner.bid);
                mView.clickBannerToJumpProjectDetail(project);
                break;
            case 2:
                ActivityDetailEntity activity = new ActivityDetailEntity();
                activity.setActiveid(banner.bid);
                mView.clickBannerToJumpActivityDetail(activity);
                break;
            case 3:
                // A type-3 banner with no classification is ignored instead of opening an empty
                // collection.
                if (banner.classification != null) {
                    mView.clickBannerToJumpProjectCollection(banner.classification);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getBannerListFromCache() {
        bannerModel.getBannerListFromCache(bannerCallback);
    }

    /**
     * One callback instance serves every banner source. It is a field initializer, so it exists
     * only after BasePresenter's constructor has returned, which is too late for anything
     * initModel might start.
     */
    private final OnNetResponseCallback bannerCallback = new OnNetResponseCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            // Anything that is not a List, including null, is ignored; the cast is unchecked, so
            // the elements are taken to be Banner.
            if (!destroyed && result instanceof List) {
                mView.setDisplayBanner((List<Banner>) result);
            }
        }

        @Override
        public void onFailure(BaseErrorResponseEntity error) {
        }
    };
}
