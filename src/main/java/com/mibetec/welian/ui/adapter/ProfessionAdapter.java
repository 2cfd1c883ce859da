/*
 * Puts ProfessionBean items in the BaseChooseAdapter choose list and supplies only each row's
 * text, which is the item's name field.
 */
package com.mibetec.welian.ui.adapter;

import com.mibetec.welian.datasource.net.bean.resp.ProfessionBean;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * A profession to choose, shown by its name.
 */
public class ProfessionAdapter extends BaseChooseAdapter<ProfessionBean> {

    public ProfessionAdapter(CommonBaseActivity context) {
        super(context);
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).name;
    }
}
