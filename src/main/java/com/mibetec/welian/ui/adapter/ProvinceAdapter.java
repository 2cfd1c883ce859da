/*
 * Puts CityEntity items in the BaseChooseAdapter choose list and supplies each row's text from the
 * entity's name field; everything else is left to the base class.
 */
package com.mibetec.welian.ui.adapter;

import com.mibetec.welian.datasource.net.bean.CityEntity;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * A province to choose, shown by its name.
 */
public class ProvinceAdapter extends BaseChooseAdapter<CityEntity> {

    public ProvinceAdapter(CommonBaseActivity context) {
        super(context);
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).name;
    }
}
