/*
 * Backs a list of an investment organisation's past investment cases, one row per case with an
 * HTML-formatted title line, an amount-and-stage line and a bottom divider. The rows come from a
 * single list that getView reads by position. setData appends to that list or replaces its
 * contents, and clearData empties it. Each of these changes calls notifyDataSetChanged so the
 * attached list view redraws.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrgCase;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: InvestOrgCaseListAdapter
 * @Description:投资机构投资案例
 */
public class InvestOrgCaseListAdapter extends BaseAdapter implements
        IDataAdapter<List<InvestOrgCase>> {

    /**
     * Starts empty so the context-only constructor can take setData at once; the two-argument
     * constructor and setList swap in a different list object instead.
     */
    private List<InvestOrgCase> list = new ArrayList<InvestOrgCase>();
    private LayoutInflater inflater;
    private Context mContext;

    public InvestOrgCaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /** Shows the caller's list itself, as the other list adapters of the investor pages do. */
    public InvestOrgCaseListAdapter(List<InvestOrgCase> list, Context context) {
        this(context);
        // Runs after this(context) so the inflater and context already exist; from here on setData
        // and clearData change the caller's list object in place.
        this.list = list;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must notify afterwards
     * for the view to show the new rows.
     */
    public void setList(List<InvestOrgCase> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list from setList reports zero rows.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        final InvestOrgCase entity = list.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.listitem_invest_org_case,
                    null);
            holder.mTitleTextView = (TextView) convertView
                    .findViewById(R.id.tv_main_title);
            holder.mSubTitleTextView = (TextView) convertView
                    .findViewById(R.id.tv_sub_title);
            holder.mDrivider = convertView.findViewById(R.id.end_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder != null) {
            // The title and invest time fill the format arguments of the string resource, and the
            // result is parsed as HTML so any markup in the resource styles the line.
            holder.mTitleTextView.setText(Html.fromHtml(mContext.getString(R.string.invest_org_case_name,
                    entity.title, entity.investtime)));
            // With amount "10M" and stage "Seed" the line reads "10M  Seed" with two spaces; an
            // empty amount drops both the amount and the spacer, leaving only the stage.
            String amount = TextUtils.isEmpty(entity.amount) ? "" : entity.amount;
            String divider = TextUtils.isEmpty(entity.amount) ? "" : "  ";
            holder.mSubTitleTextView.setText(amount + divider + entity.stage);

            // Only the last row hides its divider; both branches set visibility because a recycled
            // row keeps whatever state its previous position left.
            if (position == (list.size() - 1)) {
                holder.mDrivider.setVisibility(View.INVISIBLE);
            } else {
                holder.mDrivider.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    @Override
    public void setData(final List<InvestOrgCase> investOrgCases,
                        boolean isRefresh) {
        // A refresh replaces the rows, otherwise the new page is appended after them;
        // investOrgCases must not be null.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(investOrgCases);
        notifyDataSetChanged();
    }

    @Override
    public List<InvestOrgCase> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    class Holder {
        public TextView mTitleTextView;
        public TextView mSubTitleTextView;
        public View mDrivider;
    }

}
