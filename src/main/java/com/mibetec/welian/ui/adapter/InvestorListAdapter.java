/*
 * Recycler adapter that lists investors as SearchInvestorItemView rows, each given the optional
 * search keyword. The base adapter's onCreateViewHolder and bindItem forward to
 * createItemViewHolder and bindHolder. Those inflate item_investor_list and push each investor and
 * the keyword into the row view.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.ui.view.SearchInvestorItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class InvestorListAdapter extends BaseRecyclerAdapter {

    /**
     * Null when the one-argument constructor is used. It is passed unchanged to every row.
     */
    private String keyword;

    static {
        fixHelper.fixfunchotfix(new int[]{162, 163, 164, 165});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public InvestorListAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public InvestorListAdapter(CommonBaseActivity commonBaseActivity, String str) {
        super(commonBaseActivity);
        keyword = str;
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; the RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_investor_list, viewGroup, false));
    }

    /**
     * Shows the investor at position i, its matches of the keyword marked.
     */
    public void bindHolder(ViewHolder viewHolder, int i) {
        // The cast requires every item held by the base adapter to be an InvestorResp, or a
        // ClassCastException is thrown here.
        viewHolder.item.setData((InvestorResp) getItem(i), keyword);
        viewHolder.item.refresh();
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because every holder this adapter creates comes from
        // createItemViewHolder.
        bindHolder((ViewHolder) baseViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public class ViewHolder extends BaseViewHolder {
        private SearchInvestorItemView item;

        public ViewHolder(View view) {
            super(view);
            item = (SearchInvestorItemView) view.findViewById(R.id.item);
        }
    }
}
