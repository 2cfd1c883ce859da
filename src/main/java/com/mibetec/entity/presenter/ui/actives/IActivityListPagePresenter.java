package com.mibetec.entity.presenter.ui.actives;

import com.belbebex.view.IRefreshPresenter;
import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;

/**
 * Presenter for the activity list page, filtered by city and date.
 */
public interface IActivityListPagePresenter extends IRefreshPresenter {

    /**
     * Loads the city data the list filter uses.
     */
    void getCityData();

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 关闭(退出)的时候调用
     */
    void onDestroy();

    /**
     * 修改城市, 并刷新界面
     *
     * @param cityEntity
     */
    void reviseCityToRefresh(CityEntity cityEntity);

    /**
     * 修改时间, 并刷新界面
     *
     * @param dateEntity
     */
    void reviseDateToRefresh(ActivityDateEntity dateEntity);

    /**
     * 初始化获取城市列表数据
     */
    void initCityListDataToPopup();

    /**
     * 获取选中的城市
     */
    void getChoosedCity();

    /**
     * 开始定位
     */
    void startLocation();

    /**
     * 从网络获取城市数据
     *
     * @param isRefresh 是否为刷新
     * @param isTop     如果刷新则选择从第一位开始
     * @param isFirst   是否第一次加载
     */
    void getCityListFromNet(final boolean isRefresh,
                            boolean isTop,
                            boolean isFirst,
                            boolean isShowProgress);
}
