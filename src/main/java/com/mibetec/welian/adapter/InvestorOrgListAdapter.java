/*
 * Binds a list of InvestOrg entities to Android list rows, inflating or reusing each row with its
 * child views cached in a Holder tag. Each bound row shows the organisation's logo and name, its
 * comma-joined stage names and industry names, and a case-count line. That line is built from the
 * investor count and the number of cases and rendered from HTML markup. As in the other adapter,
 * setList only replaces the reference, and the caller must trigger a redraw.
 */
package com.mibetec.welian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.utility.SquareTransformation;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InvestorOrgListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<InvestOrg> list;
    private Context mContext;

    /**
     * The list may be null here; getCount then returns zero.
     */
    public InvestorOrgListAdapter(List<InvestOrg> list, Context context) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    /**
     * Null becomes an empty list, so getView and getItem never see a null list after this call.
     */
    public void setList(List<InvestOrg> list) {
        this.list = list != null ? list : new ArrayList<InvestOrg>();
    }

    @Override
    public int getCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * Caches one row's child views, filled once when the row is inflated.
     */
    class Holder {

        ImageView mIvLogon;

        TextView mTvName;

        TextView mTvInvestStage;

        TextView mTvInvestIndustry;

        TextView mTvNum;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        InvestOrg entity = list.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.listitem_investor_org, null);

            holder.mIvLogon = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvInvestStage = (TextView) convertView.findViewById(R.id.tv_invest_stage);
            holder.mTvInvestIndustry = (TextView) convertView.findViewById(R.id.tv_invest_industry);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_investor_case_num);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its Holder as the tag set above.
            holder = (Holder) convertView.getTag();
        }
        // A null entity skips binding, and the view is returned with whatever it last showed.
        if (holder != null && entity != null) {
            // An empty logo is passed as null, so the placeholder is shown. The 60x60
            // centre-cropped image gets a square transformation instead of a rounded one.
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(entity.logo) ? null : entity.logo)
                    .placeholder(com.mibetec.welian.R.drawable.user_small)
                    .resize(60, 60)
                    .centerCrop()
                    .transform(new SquareTransformation())
                    .into(holder.mIvLogon);
            holder.mTvName.setText(entity.name);

            // Stage names are joined with a trailing comma; "Seed" and "A" give "Seed,A," before
            // the last character is cut off.
            StringBuffer stageName = new StringBuffer("");
            if (entity.stages != null && !entity.stages.isEmpty()) {
                for (InvestorStage entity2 : entity.stages) {
                    stageName.append(entity2.investStageName + ",");
                }
            }
            if (!TextUtils.isEmpty(stageName.toString())) {
                holder.mTvInvestStage.setText(mContext.getString(R.string.investor_stage, stageName.toString().substring(0,
                        stageName.toString().length() - 1)));
            } else {
                holder.mTvInvestStage.setText(mContext.getString(R.string.investor_stage, mContext.getString(R.string.investor_not_available)));
            }
            // Industry names are joined the same way. The result is formatted through the
            // investor_case string resource.
            StringBuffer indusName = new StringBuffer("");
            if (entity.industrys != null && !entity.industrys.isEmpty()) {
                for (InvestorIndustry investorIndustry : entity.industrys) {
                    indusName.append(investorIndustry.industryname + ",");
                }
            }
            // A buffer that is still empty means there were no industries, so
            // investor_not_available is shown.
            if (!TextUtils.isEmpty(indusName.toString())) {
                holder.mTvInvestIndustry.setText(mContext.getString(R.string.investor_case, indusName.toString().substring(0, indusName.toString().length() - 1)));
            } else {
                holder.mTvInvestIndustry.setText(mContext.getString(R.string.investor_case, mContext.getString(R.string.investor_not_available)));
            }
            // Html.fromHtml renders any markup in the investor_case_num resource. A null cases
            // list counts as 0 cases.
            holder.mTvNum.setText(Html.fromHtml(mContext.getString(R.string.investor_case_num,
                    entity.invetorcount, entity.cases == null ? 0 : entity.cases.size())));
        }
        return convertView;
    }
}
