/*
 * View contract through which a presenter shows a city list and, separately, the GPS-located city
 * name.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.CityEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 根据首字母选择城市的启动类的View接口
 */

public interface IChooseCityByFirstLetterView extends IBaseView {

    void showList(List<CityEntity> list);
    void showGPSCity(String gpsCity);

}
