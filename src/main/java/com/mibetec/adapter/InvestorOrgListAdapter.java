/*
 * Binds a list of InvestOrg entries to listitem_investor_org rows. Each row shows the
 * organization's logo and name, its joined stage and industry names, and one line combining its
 * investor and case counts. Entries are held in one list that setData appends to or replaces and
 * clearData empties, each followed by notifyDataSetChanged. getView reuses rows through a Holder
 * kept as the row tag.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvestorOrgListAdapter extends BaseAdapter implements IDataAdapter<List<InvestOrg>> {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Owned by the adapter; the only constructor leaves it as this empty list, so setData always
	 * fills it.
	 */
	private List<InvestOrg> list = new ArrayList<InvestOrg>();

	public InvestorOrgListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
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
		Holder holder=null;
		final InvestOrg entity = list.get(position);

		// On a fresh row the Holder constructor does all view lookups, so they happen once per
		// inflated row; recycled rows fetch it back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_investor_org,null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (holder != null) {
			// The logo URL goes through getInvestOrgLogo and loads with mImageOptions, not the
			// avatar options.
			ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getInvestOrgLogo(entity.logo), holder.mIvLogon, MyApplication.mImageOptions);
			holder.mTvName.setText(entity.name);

			// Stage names are joined with commas and the trailing one is removed: "Seed,Angel,"
			// becomes "Seed,Angel". With no stages the line shows the not-available text.
			StringBuffer sb = new StringBuffer("");
			if(entity.stages!=null&&!entity.stages.isEmpty()){
				for(InvestorStage stage:entity.stages){
					sb.append( stage.investStageName+",");
				}
			}
			if(!TextUtils.isEmpty(sb.toString())) {
				holder.mTvInvestStage.setText(mContext.getString(R.string.investor_stage, sb.toString().substring(0, sb.toString().length() - 1)));
			}else{
				holder.mTvInvestStage.setText(mContext.getString(R.string.investor_stage, mContext.getString(R.string.investor_not_available)));
			}

			// Industry names are joined the same way, with the same not-available fallback.
			StringBuffer sbIndustry = new StringBuffer("");
			if(entity.industrys!=null&&!entity.industrys.isEmpty()){
				for(InvestorIndustry industry:entity.industrys){
					sbIndustry.append( industry.industryname+",");
				}
			}
			if(!TextUtils.isEmpty(sbIndustry.toString())) {
				holder.mTvInvestIndustry.setText(mContext.getString(R.string.investor_industry, sbIndustry.toString().substring(0, sbIndustry.toString().length() - 1)));
			}else{
				holder.mTvInvestIndustry.setText(mContext.getString(R.string.investor_industry, mContext.getString(R.string.investor_not_available)));
			}

			// investor_case_num receives the investor count and the case count. Html.fromHtml
			// renders any markup in that string resource.
			holder.mTvNum.setText(Html.fromHtml(mContext.getString(R.string.investor_case_num, entity.invetorcount, entity.casesount)));
		}
		return convertView;
	}

	/**
	 * 设置数据源，数据发生改变后刷新列表
	 */
	@Override
	public void setData(List<InvestOrg> data, boolean isRefresh) {
		// isRefresh clears the list first, so the call replaces the contents; otherwise data is
		// appended after the existing entries.
		if (isRefresh) {
			list.clear();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public List<InvestOrg> getData() {
		return list;
	}
	@Override
	public void clearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Every view is set on each bind, so a recycled row needs no separate clearing step.
	 */
	class Holder {
		ImageView mIvLogon;
		TextView mTvName;
		TextView mTvInvestStage;
		TextView mTvInvestIndustry;
		TextView mTvNum;

		public Holder(View convertView)
		{
			mIvLogon = (ImageView) convertView.findViewById(R.id.iv_logo);
			mTvName = (TextView)convertView.findViewById(R.id.tv_name);
			mTvInvestStage = (TextView)convertView.findViewById(R.id.tv_invest_stage);
			mTvInvestIndustry = (TextView)convertView.findViewById(R.id.tv_invest_industry);
			mTvNum = (TextView)convertView.findViewById(R.id.tv_investor_case_num);
		}
	}

}
