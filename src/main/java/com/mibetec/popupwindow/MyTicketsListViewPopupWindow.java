/*
 * Shows a bottom-anchored list popup of the ActivityTicketEntity items passed to the constructor,
 * one row per ticket with its name, intro, price and count. The items are added to the parent's
 * list before initViewData builds the adapter and plays the slide-in animation. Rows are filled in
 * setDataAtPositon through a view holder and have no click handling here.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.welian.R;

import java.util.List;

/**
 * 我的票卷
 */
public class MyTicketsListViewPopupWindow extends ListViewWithAnimBottomPopupWindow<ActivityTicketEntity> {

    public MyTicketsListViewPopupWindow(Context context, List<ActivityTicketEntity> lisDatas) {
        super(context);
        // Items are added before initViewData so the adapter is created over the full list.
        mDatas.addAll(lisDatas);
        initViewData();
    }

    @Override
    public void initViewData() {
        mAdapter = new ListAdapter(mDatas);
        mPopupListView.setAdapter(mAdapter);

        // The bottom slide-in animation is played on the list as the popup is built.
        Animation popAnim = AnimationUtils.loadAnimation(context, R.anim.popup_bottom_in);
        mPopupListView.setAnimation(popAnim);
        mPopupListView.startAnimation(popAnim);
    }

    /**
     * Ticket rows are display-only here, so item clicks do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
    }

    @Override
    public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
        ActivityTicketEntity mActivityTicketEntity = mDatas.get(position);
        ViewHolder viewHolder = null;
        // Inflates a row and its holder only when no recycled view is given; otherwise the holder
        // is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_activity_my_ticket, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mActivityTicketName.setText(mActivityTicketEntity.getName());
        viewHolder.mActivityTicketDescriptor.setText(mActivityTicketEntity.getIntro());
        // Only a positive price is shown with the 元 suffix; a price of 0 shows 免费 instead.
        if (mActivityTicketEntity.getPrice() > 0){
            viewHolder.mActivityTicketMoney.setText(mActivityTicketEntity.getPrice() + "元");
        }else{
            viewHolder.mActivityTicketMoney.setText("免费");
        }
        // The count is shown after an x, for example x 2 for two tickets.
        viewHolder.mActivityTicketCount.setText("x " + mActivityTicketEntity.getCount());
        return convertView;
    }

    /**
     * Holds the four text views of a ticket row, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView mActivityTicketName, mActivityTicketDescriptor, mActivityTicketMoney, mActivityTicketCount;

        public ViewHolder(View view) {
            mActivityTicketName = (TextView) view.findViewById(R.id.mActivityTicketName);
            mActivityTicketDescriptor = (TextView) view.findViewById(R.id.mActivityTicketDescriptor);
            mActivityTicketMoney = (TextView) view.findViewById(R.id.mActivityTicketMoney);
            mActivityTicketCount = (TextView) view.findViewById(R.id.mActivityTicketCount);
        }
    }

}
