/*
 * Binds a list of Investor entries to ListView rows, inflating one listitem_investor2 row per
 * entry and reusing rows through a Holder stored as the row tag. The entries live in one list
 * field. getCount, getItem and getView read it, and setData and clearData change it, each ending
 * with notifyDataSetChanged so the list redraws. getView takes the avatar, name, title,
 * verification icon and relationship label from the entry's user. It takes the city, the joined
 * stage and case names and three counters from the entry itself; two of the counters are shown as
 * percentages of the received count.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorCase;
import com.mibetec.welian.entity.InvestorStage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvestorListAdapter extends BaseAdapter implements IDataAdapter<List<Investor>> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so the one-argument constructor can accept setData at once. The two-argument
     * constructor swaps in the caller's own list (no copy), which setData and clearData then
     * change in place.
     */
    private List<Investor> list = new ArrayList<Investor>();
    public InvestorListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public InvestorListAdapter(List<Investor> entityList, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = entityList;
    }

    @Override
    public int getCount() {
        // The null check matters because the two-argument constructor stores whatever list it is
        // given, including null.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with an entry when the list is refilled
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        final Investor entity = list.get(position);

        // A recycled row already carries its Holder as its tag, so the findViewById lookups below
        // run once per inflated row, not on every bind.
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so layout_ attributes on the row's root element are not
            // applied from the XML.
            convertView = inflater.inflate(R.layout.listitem_investor2, null);
            holder.mInvestorItemAvatar = (ImageView) convertView.findViewById(R.id.mInvestorItemAvatar);
            holder.mInvestorItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mInvestorItemInvestorAuth);
            holder.mInvestorItemName = (TextView) convertView.findViewById(R.id.mInvestorItemName);
            holder.mBtnFriendShip = (Button)convertView.findViewById(R.id.bt_ship_relation);
            holder.mBtnCityName = (Button)convertView.findViewById(R.id.bt_location);
            holder.mInvestorItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mInvestorItemPositionAndUnit);
            holder.mInvestorItemLabel = (TextView) convertView.findViewById(R.id.mInvestorItemLabel);
            holder.mTvCase = (TextView)convertView.findViewById(R.id.tv_case);
            holder.mInvestorItemProjectBeDeliveriedCount = (TextView) convertView.findViewById(R.id.mInvestorItemProjectBeDeliveriedCount);
            holder.mInvestorItemProjectFeedback = (TextView) convertView.findViewById(R.id.mInvestorItemProjectFeedback);
            holder.mInvestorItemProjectTalk = (TextView) convertView.findViewById(R.id.mInvestorItemProjectTalk);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Every field in a row comes from entity.user or from counts shown beside it. When user is
        // null, the row's fields are cleared instead.
        if (holder != null&&entity.user!=null) {

            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(entity.user.avatar), holder.mInvestorItemAvatar, MyApplication.mAvatarOptions);
            holder.mInvestorItemName.setText(entity.user.name);
            // Position and company fall back to empty strings when null, empty or whitespace-only.
            // Kept values are trimmed only when they are formatted below.
            String pos="";
            String company="";
            if(!TextUtils.isEmpty(entity.user.position)&&!TextUtils.isEmpty(entity.user.position.trim())){
                pos = entity.user.position;
            }
            if(!TextUtils.isEmpty(entity.user.company)&&!TextUtils.isEmpty(entity.user.company.trim())){
                company = entity.user.company;
            }
            // The two-space separator appears only when at least one part is present. Position
            // "Partner" with no company passes "Partner", "  ", "", while both empty passes three
            // empty arguments to investor_position_and_company.
            holder.mInvestorItemPositionAndUnit.setText(mContext.getString(R.string.investor_position_and_company, pos.trim(), (TextUtils.isEmpty(pos) && TextUtils.isEmpty(company)) ? "" : "  ", company.trim()));
            // Only investorauth 1 shows the icon; every other value hides it.
            if (entity.user.investorauth == 1) {
                holder.mInvestorItemInvestorAuth.setVisibility(View.VISIBLE);
            } else {
                holder.mInvestorItemInvestorAuth.setVisibility(View.GONE);
            }

            // friendship 1 and 2 choose two different labels, and any other value hides the
            // button, so a recycled row never keeps an old label.
            if (entity.user.friendship==1) {
                holder.mBtnFriendShip.setText(R.string.investor_friend);
                holder.mBtnFriendShip.setVisibility(View.VISIBLE);
            }else if (entity.user.friendship==2) {
                holder.mBtnFriendShip.setText(R.string.investor_friend_to_friend);
                holder.mBtnFriendShip.setVisibility(View.VISIBLE);
            }else{
                holder.mBtnFriendShip.setVisibility(View.GONE);
            }
            // The city button is shown only for a non-blank name.
            if(!TextUtils.isEmpty(entity.cityName)&&!TextUtils.isEmpty(entity.cityName.trim())){
                holder.mBtnCityName.setText(entity.cityName);
                holder.mBtnCityName.setVisibility(View.VISIBLE);
            }else{
                holder.mBtnCityName.setVisibility(View.GONE);
            }

            // Each stage name is appended with a trailing comma, and the last character is cut off
            // below. Stages "A" and "B" build "A,B," and show "A,B". With no stages the buffer
            // stays empty and the not-available text is used instead.
            StringBuffer sb = new StringBuffer("");
            if(entity.stages!=null&&!entity.stages.isEmpty()){
                for(InvestorStage stage:entity.stages){
                    sb.append( stage.investStageName+",");
                }
            }
            if(!TextUtils.isEmpty(sb.toString())) {
                holder.mInvestorItemLabel.setText(mContext.getString(R.string.investor_stage, sb.toString().substring(0, sb.toString().length() - 1)));
            }else{
                holder.mInvestorItemLabel.setText(mContext.getString(R.string.investor_stage, mContext.getString(R.string.investor_not_available)));
            }

            // Case names are joined the same way as stage names, with the same not-available
            // fallback.
            StringBuffer sbCase = new StringBuffer("");
            if(entity.cases!=null&&!entity.cases.isEmpty()){
                for(InvestorCase caseItem:entity.cases){
                    sbCase.append( caseItem.item+",");
                }
            }
            if(!TextUtils.isEmpty(sbCase.toString())){
                holder.mTvCase.setText(mContext.getString(R.string.investor_case, sbCase.toString().substring(0, sbCase.toString().length() - 1)));
            }else{
                holder.mTvCase.setText(mContext.getString(R.string.investor_case, mContext.getString(R.string.investor_not_available)));
            }

            StringBuffer sbDL = new StringBuffer();
            sbDL.append(mContext.getString(R.string.investor_project_received));
            // received becomes text by concatenation with "" and is wrapped by
            // addHtmlStyleToString before Html.fromHtml renders the whole line.
            sbDL.append(StringUtils.addHtmlStyleToString(""+entity.received));
            holder.mInvestorItemProjectBeDeliveriedCount.setText(Html.fromHtml(sbDL.toString()));

            StringBuffer sbFDBK = new StringBuffer();
            sbFDBK.append(mContext.getString(R.string.investor_feedback_persent));
            // Feedback as a share of received, computed in float and rounded to the nearest whole
            // percent. Feedback 3 with received 8 gives 300 / 8 = 37.5, shown as 38%.
            sbFDBK.append(StringUtils.addHtmlStyleToString(Integer.toString(Math.round(entity.feedback * 100.0F / entity.received))));
            sbFDBK.append("%");
            holder.mInvestorItemProjectFeedback.setText(Html.fromHtml(sbFDBK.toString()));

            StringBuffer sbITV = new StringBuffer();
            sbITV.append(mContext.getString(R.string.investor_talk_persent));
            // Interview share uses the same rounding: interview 1 with received 3 gives 33.33,
            // shown as 33%.
            sbITV.append(StringUtils.addHtmlStyleToString(Integer.toString(Math.round(entity.interview * 100.0F / entity.received))));
            sbITV.append("%");
            holder.mInvestorItemProjectTalk.setText(Html.fromHtml(sbITV.toString()));

        } else if (holder != null) {
            // A null URI goes to ImageLoader, which handles it according to mAvatarOptions. Every
            // other view is blanked or hidden so nothing from the row's previous entry stays
            // visible.
            ImageLoader.getInstance().displayImage(null, holder.mInvestorItemAvatar, MyApplication.mAvatarOptions);
            holder.mInvestorItemName.setText("");
            holder.mInvestorItemPositionAndUnit.setText("");
            holder.mInvestorItemInvestorAuth.setVisibility(View.GONE);
            holder.mBtnFriendShip.setVisibility(View.GONE);
            holder.mBtnCityName.setVisibility(View.GONE);
            holder.mInvestorItemLabel.setText("");
            holder.mTvCase.setText("");
            holder.mInvestorItemProjectBeDeliveriedCount.setText("");
            holder.mInvestorItemProjectFeedback.setText("");
            holder.mInvestorItemProjectTalk.setText("");
        }
        return convertView;
    }

    /**
     * 设置数据源，数据发生改变后刷新列表
     */
    @Override
    public void setData(List<Investor> data, boolean isRefresh) {
        // With isRefresh the current entries are dropped first, so the call replaces the list.
        // Without it the new entries are appended after the existing ones, as when another page
        // loads.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<Investor> getData() {
        // Returns the adapter's own list, not a copy. Changes made to it outside setData or
        // clearData need a notifyDataSetChanged call before the list redraws.
        return list;
    }
    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views after a single lookup; getView sets or clears every one of them on
     * each bind.
     */
    class Holder {
        public ImageView mInvestorItemAvatar;
        public ImageView mInvestorItemInvestorAuth;
        public TextView mInvestorItemName;
        public Button mBtnFriendShip;
        public Button mBtnCityName;
        public TextView mInvestorItemPositionAndUnit;
        public TextView mInvestorItemLabel;
        public TextView mTvCase;
        public TextView mInvestorItemProjectBeDeliveriedCount;
        public TextView mInvestorItemProjectFeedback;
        public TextView mInvestorItemProjectTalk;
    }
}
