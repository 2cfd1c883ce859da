/*
 * Shows a top-anchored list popup of five fixed date filters (all, today, tomorrow, recent week,
 * weekend). Each filter is an ActivityDateEntity with an id, and the entry whose id equals the
 * date given to the constructor starts out chosen. Rows are built in setDataAtPositon through a
 * view holder. Tapping a row dismisses the popup, moves the single chosen mark to that entry,
 * refreshes the list and reports the entry to the OnClickDateItemListener. The list, adapter, list
 * view and context come from the parent class.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.welian.R;

/**
 * 时间选择弹出框
 */
public class DateListViewPopupWindow extends ListViewWithAnimTopPopupWindow<ActivityDateEntity> {

    /**
     * Receives the tapped entry after the popup has been dismissed, whether or not that entry was
     * already chosen.
     */
    public interface OnClickDateItemListener {
        void clickItem(ActivityDateEntity dateEntity);
    }

    private OnClickDateItemListener listener;

    protected TranslateAnimation animation;

    /**
     * Id of the entry to preselect; initViewData compares it against each entry's date id.
     */
    private int date;

    public DateListViewPopupWindow(Context context, int date, OnClickDateItemListener listener) {
        super(context);
        this.listener = listener;
        this.date = date;
        // Runs after listener and date are assigned, because initViewData reads date to preselect
        // an entry.
        initViewData();
    }

    @Override
    public void initViewData() {
        // Ids used here are -1 for all, 0 for today, 1 for tomorrow, 7 for the recent week and -2
        // for the weekend; the order they are added in is the display order.
        ActivityDateEntity dateEntityFor1 = new ActivityDateEntity(-1, "全部");
        ActivityDateEntity dateEntityFor2 = new ActivityDateEntity(0, "今天");
        ActivityDateEntity dateEntityFor3 = new ActivityDateEntity(1, "明天");
        ActivityDateEntity dateEntityFor4 = new ActivityDateEntity(7, "最近一周");
        ActivityDateEntity dateEntityFor5 = new ActivityDateEntity(-2, "周末");
        mDatas.add(dateEntityFor1);
        mDatas.add(dateEntityFor2);
        mDatas.add(dateEntityFor3);
        mDatas.add(dateEntityFor4);
        mDatas.add(dateEntityFor5);

        int size = mDatas.size();
        // Marks only the first entry whose id matches; if date matches none (for example 3), no
        // row starts with the check mark.
        for (int i = 0; i < size; i++) {
            ActivityDateEntity activityDateEntity = mDatas.get(i);
            if (date == activityDateEntity.getDateId()){
                activityDateEntity.setChoosed(true);
                break;
            }
        }

        mAdapter = new ListAdapter(mDatas);
        mPopupListView.setAdapter(mAdapter);

        // Plays the top slide-in animation on the list itself while the popup is being built.
        Animation popAnim = AnimationUtils.loadAnimation(context, R.anim.popup_top_in);
        mPopupListView.setAnimation(popAnim);
        mPopupListView.startAnimation(popAnim);
    }

    /**
     * Row taps are handled by the click listener set on each row's layout in setDataAtPositon, so
     * this callback does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
    }

    @Override
    public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
        final ActivityDateEntity activityDateEntity = mDatas.get(position);
        ViewHolder viewHolder = null;
        // Reuses a recycled row and reads its holder back from the tag; otherwise inflates the
        // item layout and stores a new holder on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_activity_date, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mItemName.setText(activityDateEntity.getDateName());
        // Visibility is set in both branches because a recycled row may still show the mark of the
        // entry it displayed before.
        if (activityDateEntity.isChoosed()) {
            viewHolder.mItemChoosed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mItemChoosed.setVisibility(View.GONE);
        }
        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first on every tap; the selection is updated and the listener
                // notified afterwards.
                dismiss();

                // Tapping the entry that is already chosen only reports it again and changes
                // nothing in the list.
                if (activityDateEntity.isChoosed()) {
                    if (null != listener) {
                        listener.clickItem(activityDateEntity);
                    }
                } else {
                    // 清除所有选中
                    int datesSize = mDatas.size();
                    // Clearing every entry before marking the tapped one keeps at most one entry
                    // chosen.
                    for (int i = 0; i < datesSize; i++) {
                        ActivityDateEntity dateEntity = mDatas.get(i);
                        dateEntity.setChoosed(false);
                    }

                    activityDateEntity.setChoosed(true);
                    // Redraws the rows so the check mark moves to the new choice.
                    mAdapter.notifyDataSetChanged();

                    if (null != listener) {
                        listener.clickItem(activityDateEntity);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's layout, name text and check-mark image, so each is looked up once per
     * inflated row.
     */
    class ViewHolder {
        RelativeLayout mItemLayout;
        TextView mItemName;
        ImageView mItemChoosed;

        public ViewHolder(View view) {
            mItemName = (TextView) view.findViewById(R.id.mItemName);
            mItemChoosed = (ImageView) view.findViewById(R.id.mItemChoosed);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.mItemLayout);
        }
    }

}
