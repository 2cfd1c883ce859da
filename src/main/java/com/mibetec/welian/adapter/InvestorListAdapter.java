/*
 * Binds a list of Investor entities to the rows of an Android list view. The constructor or
 * setList supplies the backing list, and getCount reports its size, or zero when it is null or
 * empty. getView inflates a row or reuses a recycled one, caching its child views in a Holder kept
 * as the view's tag. It then fills the avatar, name, position and company, badge visibility, city,
 * and the stage and case summaries from the Investor at that position. setList only swaps the
 * reference, so the caller must ask the list to redraw afterwards.
 */
package com.mibetec.welian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.utility.RoundedTransformation;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorCase;
import com.mibetec.welian.entity.InvestorStage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InvestorListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<Investor> list;
    private Context mContext;

    /**
     * The list is stored exactly as passed and may be null; getCount then reports zero, so getView
     * is never asked for a row.
     */
    public InvestorListAdapter(List<Investor> list, Context context) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    public void setList(List<Investor> list) {
        // Replaces null with an empty list, so later calls to getItem and getView never
        // dereference a null list.
        this.list = list != null ? list : new ArrayList<Investor>();
    }

    @Override
    public int getCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses List.get directly, so an out-of-range position throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow the position and not the Investor shown
        // there.
        return position;
    }

    /**
     * Holds one inflated row's child views so that findViewById runs only when a row is first
     * created, not on every bind.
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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Investor entity = list.get(position);
        Holder holder;
        if(convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.listitem_investor2, null);
            holder.mInvestorItemAvatar = (ImageView)convertView.findViewById(R.id.mInvestorItemAvatar);
            holder.mInvestorItemInvestorAuth = (ImageView)convertView.findViewById(R.id.mInvestorItemInvestorAuth);
            holder.mInvestorItemName = (TextView) convertView.findViewById(R.id.mInvestorItemName);
            holder.mBtnFriendShip = (Button)convertView.findViewById(R.id.bt_ship_relation);
            holder.mBtnCityName = (Button)convertView.findViewById(R.id.bt_location);
            holder.mInvestorItemPositionAndUnit = (TextView)convertView.findViewById(R.id.mInvestorItemPositionAndUnit);
            holder.mInvestorItemLabel = (TextView)convertView.findViewById(R.id.mInvestorItemLabel);
            holder.mTvCase = (TextView) convertView.findViewById(R.id.tv_case);


            // Storing the Holder as the tag lets the else branch recover it when the list hands
            // back a recycled convertView.
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        // Binding runs only when the entity has a user; otherwise the view is returned as inflated
        // or as last bound.
        if(holder != null && entity.user != null) {
            // An empty avatar string becomes null, so Picasso shows the user_small placeholder.
            // The image is resized to 60x60, centre-cropped, then rounded.
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(entity.user.avatar) ? null : entity.user.avatar)
                    .placeholder(com.mibetec.welian.R.drawable.user_small)
                    .resize(60, 60)
                    .centerCrop()
                    .transform(new RoundedTransformation())
                    .into(holder.mInvestorItemAvatar);
            holder.mInvestorItemName.setText(entity.user.name);
            String userPosition = "";
            // Blank or whitespace-only values become "". A non-blank value is kept untrimmed.
            if (!TextUtils.isEmpty(entity.user.position) && !TextUtils.isEmpty(entity.user.position.trim())) {
                userPosition = entity.user.position;
            }
            String company = "";
            if (!TextUtils.isEmpty(entity.user.company) && !TextUtils.isEmpty(entity.user.company.trim())) {
                company = entity.user.company;
            }
            // The two-space separator appears only if the position or the company is non-empty.
            // For example, position "CEO" with no company passes "CEO", "  ", "". With both empty,
            // it passes "", "", "".
            holder.mInvestorItemPositionAndUnit.setText(mContext.getString(R.string.investor_position_and_company, userPosition,
                    TextUtils.isEmpty(userPosition) && TextUtils.isEmpty(company) ? "" : "  ", company));

            // Only an investorauth of 1 shows the badge. Every other value sets GONE, which also
            // clears the badge on a recycled row.
            if(entity.user.investorauth==1){
                holder.mInvestorItemInvestorAuth.setVisibility(View.VISIBLE);
            }else{
                holder.mInvestorItemInvestorAuth.setVisibility(View.GONE);
            }
            // A friendship of 1 and a friendship of 2 select different labels. Any other value
            // hides the button.
            if(entity.user.friendship==1)
            {
                holder.mBtnFriendShip.setText(R.string.investor_friend);
                holder.mBtnFriendShip.setVisibility(View.VISIBLE);
            }else if(entity.user.friendship==2)
            {
                holder.mBtnFriendShip.setText(R.string.investor_friend_to_friend);
                holder.mBtnFriendShip.setVisibility(View.VISIBLE);
            }else{
                holder.mBtnFriendShip.setVisibility(View.GONE);
            }
            // A null, empty or whitespace-only city hides the city button.
            if(!TextUtils.isEmpty(entity.cityName) && !TextUtils.isEmpty(entity.cityName.trim())){
                holder.mBtnCityName.setText(entity.cityName);
                holder.mBtnCityName.setVisibility(View.VISIBLE);
            }else{
                holder.mBtnCityName.setVisibility(View.GONE);
            }
            // Each stage name is appended with a trailing comma. For stages "A" and "B" the buffer
            // holds "A,B,", and the substring below drops the last character to give "A,B".
            StringBuffer stageName=new StringBuffer("");
            if(entity.stages!=null && !entity.stages.isEmpty()){
                for(InvestorStage entity2: entity.stages){
                    stageName.append(entity2.investStageName + ",");
                }
            }
            // An empty buffer means the stage list was null or empty, so the
            // investor_not_available text is formatted in instead.
            if(!TextUtils.isEmpty(stageName.toString())){
                holder.mInvestorItemLabel.setText(mContext.getString(R.string.investor_stage, stageName.toString().substring(0,
                        stageName.toString().length() - 1)));
            }else{
                holder.mInvestorItemLabel.setText(mContext.getString(R.string.investor_stage, mContext.getString(R.string.investor_not_available)));
            }
            // Case items are joined the same way, trailing comma included, and the comma is
            // trimmed the same way below.
            StringBuffer caseName=new StringBuffer("");
            if(entity.cases!=null && !entity.cases.isEmpty()) {
                for (InvestorCase investorCase : entity.cases) {
                    caseName.append(investorCase.item + ",");
                }
            }
            if(!TextUtils.isEmpty(caseName.toString())){
                holder.mTvCase.setText(mContext.getString(R.string.investor_case, caseName.toString().substring(0, caseName.toString().length() - 1)));

            }else{
                holder.mTvCase.setText(mContext.getString(R.string.investor_case, mContext.getString(R.string.investor_not_available)));

            }
        }
        // Returns the view that was inflated or reused, whether or not it was bound.
        return convertView;
    }
}
