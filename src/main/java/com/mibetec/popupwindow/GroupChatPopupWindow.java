/*
 * Wraps a list of GroupChatPopupItemEntity items in a popup sized to its content. The constructor
 * inflates the layout, finds the list and attaches a GroupChatPopupAdapter. setListData feeds that
 * adapter, and setOnItemClickListener installs a handler that closes the popup before passing the
 * click on. The three init hooks from the base class do nothing here.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibetec.adapter.chat.GroupChatPopupAdapter;
import com.mibetec.entity.GroupChatPopupItemEntity;
import com.mibetec.welian.R;

import java.util.List;

public class GroupChatPopupWindow extends BasePopupWindow {

    private Context context;

    private ListView mPopupListView;

    private GroupChatPopupAdapter mAdapter;

    public GroupChatPopupWindow(Context context) {
        // The contentView used below is provided by the base class from the view inflated and
        // passed to super.
        super(LayoutInflater.from(context).inflate(R.layout.include_popup_list_group_chat, null), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.context = context;
        mPopupListView = (ListView) contentView.findViewById(R.id.mPopupListView);
        mAdapter = new GroupChatPopupAdapter(context);
        mPopupListView.setAdapter(mAdapter);

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        // Every item tap dismisses the popup, even when the given listener is null; a non-null
        // listener then receives the original parent, view, position and id.
        mPopupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    /**
     * 数据适配
     *
     * @param list
     */
    public void setListData(List<GroupChatPopupItemEntity> list) {
        // A null list is ignored, which leaves the adapter's current data in place.
        if (list != null) {
            mAdapter.setData(list, true);
        }
    }

}
