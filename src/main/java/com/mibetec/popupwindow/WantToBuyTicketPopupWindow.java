/*
 * Bottom popup that lists an activity's ticket types, gives each row a quantity stepper, and puts
 * a buy button in the footer. The constructor copies the ticket references into mDatas and calls
 * initViewData, which adds the footer, binds the adapter and plays the slide-in animation;
 * setDataAtPositon draws each row. The add and minus buttons change each ActivityTicketEntity's
 * num in place. The footer click then reads those same objects and reports every ticket with a
 * nonzero num to OnSignUpBtnClickListener, so quantities chosen here stay on the caller's
 * entities.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

public class WantToBuyTicketPopupWindow extends ListViewWithAnimBottomPopupWindow<ActivityTicketEntity> {
    /**
     * Receives the chosen tickets on footer click; while it is null the buy button does nothing.
     */
    private OnSignUpBtnClickListener signUpBtnClickListener;
    /**
     * Assigned in addFooterView, which initViewData runs before the sold-out check reads this
     * field.
     */
    private Button mBuyBtn;

    public OnSignUpBtnClickListener getSignUpBtnClickListener() {
        return signUpBtnClickListener;
    }

    public void setSignUpBtnClickListener(OnSignUpBtnClickListener signUpBtnClickListener) {
        this.signUpBtnClickListener = signUpBtnClickListener;
    }

    public interface OnSignUpBtnClickListener {
        /**
         * The list holds only the entries whose num is nonzero, in list order, and is empty when
         * nothing was selected.
         */
        void onSignUpBtnClick(ArrayList<ActivityTicketEntity> ticketEntitiesChoosed);
    }

    public WantToBuyTicketPopupWindow(Context context, List<ActivityTicketEntity> datas) {
        super(context);
        mDatas.addAll(datas);
        // Runs after addAll so the sold-out check and the adapter see the tickets; it uses
        // context, mDatas and mPopupListView, which the superclass constructor must already have
        // set up.
        initViewData();
    }

    @Override
    public void initViewData() {
        // Must run first, because it assigns mBuyBtn, which the sold-out branch below
        // dereferences.
        addFooterView();
        mAdapter = new ListAdapter(mDatas);
        //判断票是否卖完,是则设置按钮不可点击
        int allCount = 0, joined = 0;
        // Sums capacity and sold counts over all ticket types, so the button is disabled only when
        // the totals match. For example, counts 10 and 5 with joined 10 and 5 give 15 == 15. An
        // empty list gives 0 == 0 and also shows the sold-out state.
        for (ActivityTicketEntity ticketEntity : mDatas) {
            allCount += ticketEntity.getCount();
            joined += ticketEntity.getJoined();
        }
        if (allCount == joined) {
            mBuyBtn.setBackgroundResource(R.color.color_c1cacd);
            mBuyBtn.setText("已售罄");
            // This must come after setOnClickListener in addFooterView, because on Android that
            // call makes the view clickable again; reversing the order would re-enable a sold-out
            // button.
            mBuyBtn.setClickable(false);
        }
        mPopupListView.setAdapter(mAdapter);

        // The slide-in animation plays on the list itself each time initViewData runs.
        Animation mAni = AnimationUtils.loadAnimation(context, R.anim.popup_bottom_in);
        mPopupListView.setAnimation(mAni);
        mPopupListView.startAnimation(mAni);
    }

    private void addFooterView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then attached as a ListView footer so the button scrolls with
        // the rows.
        View mView = inflater.inflate(R.layout.list_and_bottom_layout, null);
        mBuyBtn = (Button) mView.findViewById(R.id.buyTicketBtn);
        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signUpBtnClickListener != null) {
                    // Collects from the live entities rather than from row views, so selections on
                    // rows scrolled off screen are still counted.
                    ArrayList<ActivityTicketEntity> ticketEntitiesChoosed = new ArrayList<>();
                    for (int i = 0, count = mDatas.size(); i < count; i++) {
                        ActivityTicketEntity ticketEntity = mDatas.get(i);
                        if (ticketEntity.getNum() != 0) {
                            ticketEntitiesChoosed.add(ticketEntity);
                        }
                    }
                    signUpBtnClickListener.onSignUpBtnClick(ticketEntitiesChoosed);
                }
            }
        });
        mPopupListView.addFooterView(mView);
    }

    class ViewHolder {
        TextView mNameTextView, mIntroTextView, mPriceTextView, mSurplusNumTextView, mNumEditText, mSellOutTextView;
        ImageView mAddImageView, mMinusImageView;
        LinearLayout mTicketSelectLayout;

        public ViewHolder(View convertView) {
            mNameTextView = (TextView) convertView.findViewById(R.id.ticket_name);
            mIntroTextView = (TextView) convertView.findViewById(R.id.ticket_intro);
            mPriceTextView = (TextView) convertView.findViewById(R.id.ticket_price);
            mSurplusNumTextView = (TextView) convertView.findViewById(R.id.ticket_surplus_num);
            mTicketSelectLayout = (LinearLayout) convertView.findViewById(R.id.ticket_num_select);
            mAddImageView = (ImageView) convertView.findViewById(R.id.add);
            mMinusImageView = (ImageView) convertView.findViewById(R.id.minus);
            mNumEditText = (TextView) convertView.findViewById(R.id.text);
            mSellOutTextView = (TextView) convertView.findViewById(R.id.sell_out);
        }
    }

    /**
     * Row taps are ignored; quantities change only through the add and minus images.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Recycled rows reuse the ViewHolder stored in the tag instead of looking up their child
        // views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_list_and_bottom, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final ActivityTicketEntity ticketEntity = mDatas.get(position);
        mHolder.mNameTextView.setText(ticketEntity.getName());
        mHolder.mIntroTextView.setText(ticketEntity.getIntro());
        mHolder.mPriceTextView.setText(ticketEntity.getPrice() + "");
        mHolder.mNumEditText.setText(ticketEntity.getNum() + "");
        // Remaining seats for this type: count 50 with joined 48 gives 2, and the add button then
        // stops num at 2.
        final int Surplus = ticketEntity.getCount() - ticketEntity.getJoined();
        if (Surplus > 0) {
            mHolder.mSurplusNumTextView.setText("剩余" + Surplus + "张");
            mHolder.mSellOutTextView.setVisibility(View.GONE);
            mHolder.mTicketSelectLayout.setVisibility(View.VISIBLE);

            // Listeners are reassigned on every bind, so a recycled row always acts on the entity
            // at its current position, not the one it last showed.
            final ViewHolder holder = mHolder;
            mHolder.mMinusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps num from going below zero.
                    if (ticketEntity.getNum() > 0) {
                        ticketEntity.setNum(ticketEntity.getNum() - 1);
                        holder.mNumEditText.setText(ticketEntity.getNum() + "");
                    }
                }
            });

            mHolder.mAddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caps num at the remaining count; a stored num already above Surplus can only
                    // be lowered.
                    if (ticketEntity.getNum() < Surplus) {
                        ticketEntity.setNum(ticketEntity.getNum() + 1);
                        holder.mNumEditText.setText(ticketEntity.getNum() + "");
                    }
                }
            });
        } else {
            // Sold-out rows hide the stepper, so any listeners left from an earlier bind cannot be
            // reached.
            mHolder.mSurplusNumTextView.setText("剩余0张");
            mHolder.mSellOutTextView.setText("已售罄");
            mHolder.mSellOutTextView.setVisibility(View.VISIBLE);
            mHolder.mTicketSelectLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
