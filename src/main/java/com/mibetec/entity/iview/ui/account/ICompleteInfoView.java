/*
 * Profile completion view. It shows logo, name, city, company and position, and opens a separate
 * page for each field, seeded with that field's current value.
 */
package com.mibetec.entity.iview.ui.account;

import com.mibetec.entity.iview.IBaseView;

public interface ICompleteInfoView extends IBaseView {
    void closeWithAnim();
    void showLogo(String imageId);
    void showName(String name);
    void showCity(String city);
    void showCompany(String company);
    void showPosition(String position);
    void jumpToPriName(String name);
    /**
     * City is passed as both an id and a display name, unlike the other fields, which pass a
     * single string.
     */
    void jumpToPriCity(int cityId,String cityName);
    void jumpToPriCompany(String company);
    void jumpToPriPosition(String position);
    void jumpToRecommendPage();
}
