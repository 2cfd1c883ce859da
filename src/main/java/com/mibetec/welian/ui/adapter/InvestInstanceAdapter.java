/*
 * Fills item_invest_instance rows from a list of GridItem, each showing the item's icon and name.
 */
package com.mibetec.welian.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * An investor's investment cases: the project's icon and name on each row.
 */
public class InvestInstanceAdapter extends BaseListAdapter<GridItem> {

    public InvestInstanceAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invest_instance, parent, false);
        }
        GridItem item = getItem(position);
        // ImagesUtils.defaultIcon is given as the default image for the icon.
        ImagesUtils.load(item.iconUrl, (ImageView) convertView.findViewById(R.id.invest_instance_icon), ImagesUtils.defaultIcon);
        ((TextView) convertView.findViewById(R.id.invest_instance_name)).setText(item.name);
        return convertView;
    }
}
