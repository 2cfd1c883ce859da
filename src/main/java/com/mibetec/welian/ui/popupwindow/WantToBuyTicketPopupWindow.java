/*
 * Bottom sheet for choosing how many tickets of each OrderItemResp to buy. The constructor copies
 * the items into the inherited list and calls show. show wires the close and confirm buttons,
 * builds the adapter, plays a slide-in, and sizes the sheet to fit up to three rows. Each row's
 * plus and minus buttons change buyCount directly on the item objects, within 0 to total minus
 * sold, and then refresh the confirm button's color. Confirm hands the listener every item whose
 * buyCount is not 0. Dismissal always runs through the slide-out animation, whose end closes the
 * window.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;

import java.util.ArrayList;

import org.jalvedex.R;

public class WantToBuyTicketPopupWindow extends BaseLayoutPopupWindow<OrderItemResp> {
    private Button confirmButton;
    private View contentView;
    private Animation dismissAnimation;
    private WantToBuyTicketPopupWindow.OnTicketsConfirmedListener listener;
    private Resources resources;

    public WantToBuyTicketPopupWindow(Context context, ArrayList<OrderItemResp> orderItemResps) {
        super(context, R.layout.popup_want_to_buy_ticket);
        this.resources = context.getResources();
        // Only references are added, so buyCount changes made here are visible on the caller's
        // OrderItemResp objects.
        this.items.addAll(orderItemResps);
        // show runs before any listener can be set. That is harmless because the listener is only
        // read when confirm is tapped.
        show();
    }

    public void setOnConfirmListener(WantToBuyTicketPopupWindow.OnTicketsConfirmedListener listener) {
        this.listener = listener;
    }

    public void show() {
        this.contentView = rootView.findViewById(R.id.layout_root);
        this.bindCloseButton();
        this.bindConfirmButton();
        // A sole item in stock starts with one ticket chosen, so the confirm button starts in its
        // non-empty state.
        if (items != null && 1 == items.size() && items.get(0).total - items.get(0).sold > 0) {
            items.get(0).buyCount = 1;
        }
        this.adapter = new BaseLayoutPopupWindow.ItemAdapter(this.items);
        int totalSold = 0;
        int totalTickets = 0;
        for (OrderItemResp item : items) {
            totalTickets += item.total;
            totalSold = totalSold + item.sold;
        }
        this.confirmButton.setText(R.string.text_confirm_signup);
        this.listView.setAdapter(this.adapter);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.popup_bottom_in);
        this.contentView.setAnimation(animation);
        this.contentView.startAnimation(animation);
        // The window is dismissed only when this animation ends, so the close button and the
        // background tap both go through startDismissAnimation.
        this.dismissAnimation = AnimationUtils.loadAnimation(this.context, R.anim.popup_bottom_out);
        this.dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WantToBuyTicketPopupWindow.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WantToBuyTicketPopupWindow.this.startDismissAnimation();
            }
        });
        // Runs after bindConfirmButton has set confirmButton, and after any preselection, so the
        // initial color matches buyCount.
        this.updateConfirmButton();
        // The sheet height is the header and footer dimensions plus the first min(count, 3) rows,
        // each with one divider. Five items measure three rows and two items measure two, so a
        // fourth row and beyond must be scrolled to.
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        float height = resources.getDimension(R.dimen.popup_ticket_header_height);
        height += resources.getDimension(R.dimen.popup_ticket_footer_height);
        int count = adapter.getCount() >= 3 ? 3 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh, without a convertView, just to measure it. measure(0, 0)
            // asks for its unconstrained size.
            View view = adapter.getView(i, null , listView);
            view.measure(0, 0);
            height += view.getMeasuredHeight() + listView.getDividerHeight();
        }

        layoutParams.height = ((int)height);
        this.contentView.setLayoutParams(layoutParams);
        LogUtil.d("mContent.height:" + this.contentView.getHeight());
    }

    public void startDismissAnimation() {
        this.contentView.setAnimation(dismissAnimation);
        this.contentView.startAnimation(dismissAnimation);
    }

    private void bindCloseButton() {
        ImageView closeButton = (ImageView) rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WantToBuyTicketPopupWindow.this.startDismissAnimation();
            }
        });
    }

    /**
     * Each tap rebuilds the list of items with a non-zero buyCount. The gray background does not
     * block the tap, so the listener can receive an empty list.
     */
    private void bindConfirmButton() {
        this.confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ArrayList<OrderItemResp> resultArray = new ArrayList<>();
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        OrderItemResp orderItemResp = items.get(i);
                        if (orderItemResp.buyCount != 0) {
                            resultArray.add(orderItemResp);
                        }
                    }
                    listener.onConfirm(resultArray);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WantToBuyTicketPopupWindow.TicketViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_want_to_buy_ticket, null);

            holder = new WantToBuyTicketPopupWindow.TicketViewHolder();
            holder.itemView = convertView.findViewById(R.id.layout_item);
            holder.background = convertView.findViewById(R.id.layout_background);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.txt_subtitle);
            holder.priceText = (TextView) convertView.findViewById(R.id.txt_price);
            holder.countText = (TextView) convertView.findViewById(R.id.txt_cheap_count);
            holder.counterLayout = (LinearLayout) convertView.findViewById(R.id.layout_counter);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.add);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.minusBtn);
            holder.quantityText = (TextView) convertView.findViewById(R.id.text);
            holder.remainingText = (TextView) convertView.findViewById(R.id.txt_restricting);
            convertView.setTag(holder);
        } else {
            holder = (WantToBuyTicketPopupWindow.TicketViewHolder) convertView.getTag();
        }

        // Only an unmeasured (freshly inflated) row is measured here, so that the title and
        // subtitle heights read further down come from a measured view.
        if (convertView.getMeasuredHeight() == 0) {
            convertView.measure(0, 0);
        }

        holder.titleText.setText(items.get(position).title);
        if (TextUtils.isEmpty(items.get(position).title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
        }

        holder.subtitleText.setText(items.get(position).subtitle);
        if (TextUtils.isEmpty(items.get(position).subtitle)) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
        }
        // The price is turned into a string and inserted into the ticket_price_format resource.
        holder.priceText.setText(String.format(resources.getString(R.string.ticket_price_format), "" + items.get(position).price));
        holder.quantityText.setText("" + items.get(position).buyCount);

        int total = items.get(position).total;
        int sold = items.get(position).sold;
        // remaining is the upper bound for buyCount. Zero or less takes the sold-out branch.
        final int remaining = total - sold;

        if (remaining > 0) {
            holder.countText.setText("" + remaining);
            holder.remainingText.setVisibility(View.VISIBLE);
            holder.counterLayout.setVisibility(View.VISIBLE);
            final WantToBuyTicketPopupWindow.TicketViewHolder rowHolder = holder;
            // Minus never takes buyCount below 0 and re-enables plus; at 0 it shows the disabled
            // minus icon. The item is looked up at click time, while remaining is fixed when the
            // row is bound.
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).buyCount > 0) {
                        items.get(position).buyCount = items.get(position).buyCount - 1;
                        rowHolder.quantityText.setText("" + items.get(position).buyCount);
                        rowHolder.plusButton.setBackgroundResource(R.color.bg_white);
                        if (items.get(position).buyCount <= 0) {
                            rowHolder.minusButton.setBackgroundResource(R.drawable.ic_minus_disabled);
                        }
                        updateConfirmButton();
                    }
                }
            });
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, total 5 and sold 3 give remaining 2. Plus raises 0 to 1 to 2,
                    // and at 2 it shows the disabled icon and ignores further taps.
                    if (items.get(position).buyCount < remaining) {
                        items.get(position).buyCount = items.get(position).buyCount + 1;
                        rowHolder.quantityText.setText("" + items.get(position).buyCount);
                        rowHolder.minusButton.setBackgroundResource(R.color.bg_white);
                        if (items.get(position).buyCount >= remaining) {
                            rowHolder.plusButton.setBackgroundResource(R.drawable.ic_plus_disabled);
                        }
                        updateConfirmButton();
                    }
                }
            });
            holder.itemView.setBackgroundResource(R.drawable.bg_ticket_item_available);
            holder.background.setBackgroundResource(R.drawable.ticket_mark_available);
            // The ticket mark is as tall as the title and subtitle together, with a fixed width
            // from ticket_mark_width.
            int background_height = holder.titleText.getMeasuredHeight() + holder.subtitleText.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = holder.background.getLayoutParams();
            layoutParams.width = (int)(resources.getDimension(R.dimen.ticket_mark_width));
            layoutParams.height = background_height;
            holder.background.setLayoutParams(layoutParams);
            holder.titleText.setTextColor(resources.getColor(R.color.text_color_dark));
            holder.priceText.setTextColor(resources.getColor(R.color.theme_color));
            holder.countText.setTextColor(resources.getColor(R.color.theme_color));
        } else {
            holder.countText.setText("0");
            holder.remainingText.setVisibility(View.VISIBLE);
            holder.counterLayout.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.bg_ticket_item_soldout);
            int background_height = holder.titleText.getMeasuredHeight() + holder.subtitleText.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = holder.background.getLayoutParams();
            layoutParams.width = (int)(resources.getDimension(R.dimen.ticket_mark_width));
            layoutParams.height = background_height;
            holder.background.setLayoutParams(layoutParams);
            holder.background.setBackgroundResource(R.drawable.ticket_mark_soldout);
            holder.titleText.setTextColor(resources.getColor(R.color.text_color_light));
            holder.priceText.setTextColor(resources.getColor(R.color.text_color_light));
            holder.countText.setTextColor(resources.getColor(R.color.text_color_dark));
            // Clearing both listeners stops a recycled row from keeping handlers bound to another
            // item's position.
            holder.minusButton.setOnClickListener(null);
            holder.plusButton.setOnClickListener(null);
        }

        // Both icons are recomputed from buyCount on every bind because rows are recycled. For a
        // sold-out item remaining is 0 or less, so plus always shows as disabled.
        if (items.get(position).buyCount <= 0) {
            holder.minusButton.setBackgroundResource(R.drawable.ic_minus_disabled);
        } else {
            holder.minusButton.setBackgroundResource(R.color.bg_white);
        }

        if (items.get(position).buyCount >= remaining) {
            holder.plusButton.setBackgroundResource(R.drawable.ic_plus_disabled);
        } else {
            holder.plusButton.setBackgroundResource(R.color.bg_white);
        }

        return convertView;

    }



    /**
     * Only the background color changes: gray when no item has a non-zero buyCount, theme color
     * otherwise. Call it after any buyCount change.
     */
    private void updateConfirmButton () {
        ArrayList<OrderItemResp> resultArray = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            OrderItemResp orderItemResp = items.get(i);
            if (orderItemResp.buyCount != 0) {
                resultArray.add(orderItemResp);
            }
        }
        if (resultArray.size() == 0) {
            this.confirmButton.setBackgroundResource(R.color.bg_disabled_gray);
        } else {
            this.confirmButton.setBackgroundResource(R.color.theme_color);
        }
    }

    class TicketViewHolder {
        View itemView;
        View background;
        TextView titleText;
        TextView subtitleText;
        TextView priceText;
        TextView countText;
        LinearLayout counterLayout;
        TextView quantityText;
        ImageView minusButton;
        ImageView plusButton;
        TextView remainingText;
    }

    public interface OnTicketsConfirmedListener {
        public void onConfirm(ArrayList<OrderItemResp> orderItemResps);
    }

}
