/*
 * Presenter contract for completing a profile: load starting data, react to taps on name, company,
 * position and city, store chosen values and a logo image path, then commit.
 */
package com.mibetec.entity.presenter.ui.account;

public interface ICompleteInfoPresenter {

    void initData();

    void clickCompany(String company);

    void clickPosition(String position);

    void clickCity(String area);

    void clickCommit();

    /**
     * City and province each arrive as a numeric code plus a display name.
     */
    void setCity(int cityCode, String cityName, int provinceCode, String provinceName);

    void setCompany(String Company);

    void setName(String name);

    void setPosition(String position);

    void saveLogo(String imagePath);

    void clickName(String name);
}
