/*
 * Puts UnitBean items in the BaseChooseAdapter choose list. Unlike the other choose adapters, it
 * uses the unitName field as each row's text.
 */
package com.mibetec.welian.ui.adapter;

import com.mibetec.welian.datasource.net.bean.resp.UnitBean;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * A company to choose, shown by its name.
 */
public class UnitAdapter extends BaseChooseAdapter<UnitBean> {

    public UnitAdapter(CommonBaseActivity context) {
        super(context);
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).unitName;
    }
}
