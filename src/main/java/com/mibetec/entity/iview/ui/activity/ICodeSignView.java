/*
 * Sign view that binds a SignUserResultEntity to both its main and bottom areas, initializes the
 * app's UserInfo, shows free or ticket details, and opens event detail by id.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.IBaseView;

public interface ICodeSignView extends IBaseView {
    void bindBottomInfo(SignUserResultEntity signUserResultEntity);
    void bindData(SignUserResultEntity signUserResultEntity);
    void initUserView(UserInfo userInfo);
    void showFreeInfo();
    void showTicketInfo();
    void jumpToActivityDetail(int activityId);
}
