package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.mibetec.entity.CircleEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 圈子列表的里面
 */
public interface ICircleListPresenter extends IRefreshPresenter {
    /**
     * 从Bundle中获取到圈子列表数据
     * @param bundle
     */
    void initDataFromPage(Bundle bundle);

    /**
     * 判断选中分类是否改变，并改变列表数据
     * @param categoryItem
     */
    List<CircleEntity> changeListByCategory(List<CircleEntity> list, CircleEntity categoryItem);

    /**
     * 根据关键字搜索指定类型圈子
     * @param searchContent
     */
    void searchCircle(String searchContent);

    /**
     * 显示圈子guide
     */
    void showGuidePop();


}
