package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * Circle recommendation view; a join request needs both the circle id and its name, which is shown
 * in the dialog.
 */
public interface ICircleRecommendView extends IBaseView {

    /**
     * 申请加入其他圈子
     * @param circleId 圈子id
     * @param circleName 圈子name
     */
    void showCircleRequestDialog(int circleId, String circleName);

    /**
     * 刷新列表
     * @param list 推荐列表
     */
    void refreshComplete(List<CircleEntity> list);
}
