/*
 * Recycler adapter for investor organisations. Each row is a SearchInvestOrgItemView filled with a
 * FinancingTag and the optional keyword. The row at position 0 is styled apart from the rest
 * before its data is set and refreshed. onCreateViewHolder and bindItem from the base adapter
 * forward to createHolder and bindHolder.
 */
package com.mibetec.welian.ui.adapter;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;
import com.mibetec.welian.ui.view.SearchInvestOrgItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class InvestorOrgListAdapter extends BaseRecyclerAdapter {

    /**
     * Null when the one-argument constructor is used; each row receives it as is.
     */
    private String keyword;

    public InvestorOrgListAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public InvestorOrgListAdapter(CommonBaseActivity commonBaseActivity, String str) {
        super(commonBaseActivity);
        keyword = str;
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout_ attributes on the row's root element in the
        // XML are not applied.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_invest_org_list, null));
    }

    public void bindHolder(ViewHolder viewHolder, int i) {
        // Reads the base adapter's data list directly; every element must be a FinancingTag.
        FinancingTag financingTag = (FinancingTag) data.get(i);
        // Both branches are needed: a recycled holder that once showed position 0 must be switched
        // back when it is bound to any other position.
        if (i == 0) {
            viewHolder.item.showAsFirstItem();
        } else {
            viewHolder.item.showAsOtherItem();
        }
        viewHolder.item.setData(financingTag, this.keyword);
        viewHolder.item.refresh();
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because every holder here is made by createHolder.
        bindHolder((ViewHolder) baseViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class ViewHolder extends BaseViewHolder {
        private SearchInvestOrgItemView item;

        public ViewHolder(View view) {
            super(view);
            item = (SearchInvestOrgItemView) view.findViewById(R.id.invest_org_item);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
