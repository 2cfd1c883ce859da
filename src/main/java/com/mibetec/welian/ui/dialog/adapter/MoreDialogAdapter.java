/*
 * Lists share and action entries as icon-and-title cells and reports which entry's icon was tapped
 * through an ItemClickListener. getView reuses recycled rows through a Holder stored in the view
 * tag, and it rebinds the icon, title and click listener on each call. The adapter is also the
 * touch listener that darkens an icon's background while it is pressed.
 */
package com.mibetec.welian.ui.dialog.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.dialog.bean.MoreItemBean;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class MoreDialogAdapter extends BaseListAdapter<MoreItemBean> implements View.OnTouchListener {

    /**
     * Optional; while it is null, taps on icons are ignored.
     */
    private ItemClickListener itemClickListener;

    public MoreDialogAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        final MoreItemBean item = data.get(position);
        Holder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_more_type,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row carries the Holder set when it was first inflated, so findViewById
            // runs only once per row.
            holder = (Holder) convertView.getTag();
        }

        if(holder != null){
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.titleRes);

            // Replaced on every bind because rows are recycled. The new listener captures this
            // position's item, so a reused row reports the current entry's type rather than an
            // earlier one.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(item.type);
                    }
                }
            });
        }

        return convertView;
    }

    class Holder{
        private ImageView icon;
        private TextView title;
        public Holder(View view){
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_text);
            // Registered once per row, when the holder is created; the listener only tints the
            // icon.
            icon.setOnTouchListener(MoreDialogAdapter.this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                applyPressedFilter(v);
                break;
            case MotionEvent.ACTION_UP:
                clearPressedFilter(v);
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPressedFilter(v);
                break;
        }
        // Returning false leaves the event unconsumed, so the icon's click listener set in getView
        // still fires after the tint.
        return false;
    }

    private void applyPressedFilter(View view){
        ImageView im = (ImageView)view;
        if(im != null){
            Drawable background = im.getBackground();
            if(background != null){
                // Multiplying by gray darkens the background drawable while the finger is down. UP
                // and CANCEL both clear the tint, so dragging away does not leave the icon dark.
                background.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    private void clearPressedFilter(View view){
        ImageView im = (ImageView)view;
        if(im != null){
            Drawable background = im.getBackground();
            if(background != null){
                background.clearColorFilter();
            }
        }
    }

    public interface ItemClickListener{
        void onItemClick(int type);
    }
}
