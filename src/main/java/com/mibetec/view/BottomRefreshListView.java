/*
 * Wraps a PullToRefreshListView taken from an inflated layout and adds a clickable footer row
 * whose label shows a title. Footer clicks are forwarded to an OnBtnClickListener. Callers store
 * the title and item listener with initializeData and apply them with notifyDataSetChanged.
 * setAdapter and setBottomViewVisible act on the inner list directly.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.welian.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BottomRefreshListView extends RelativeLayout{

    private PullToRefreshListView mTitleList;
    private TextView mTitleLabel;
    private String title;
    private AdapterView.OnItemClickListener listener;
    private View mFootLayout;
    private OnBtnClickListener onBtnClickListener;

    public PullToRefreshListView getmTitleList() {
        return mTitleList;
    }

    public void setmTitleList(PullToRefreshListView mTitleList) {
        this.mTitleList = mTitleList;
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public BottomRefreshListView(Context context) {
        super(context);
        initializeView(context);
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    private void initializeView(Context context) {
        // The layout is inflated into this view itself, so findViewById below can reach the list.
        // The footer is inflated without a parent so that it can be added as a list footer.
        LayoutInflater.from(context).inflate(R.layout.view_title_refresh_listview, this);
        mFootLayout = LayoutInflater.from(context).inflate(R.layout.texttview_item_footer_no_line, null);
        mTitleLabel = (TextView) mFootLayout.findViewById(R.id.mTitleLabel);
        // Footer clicks do nothing until setOnBtnClickListener is called.
        mFootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBtnClickListener != null){
                    onBtnClickListener.onBtnClick();
                }
            }
        });
        mTitleList = (PullToRefreshListView) findViewById(R.id.mRefreshList);
        // The footer is added during construction, so it shows by default.
        mTitleList.getRefreshableView().addFooterView(mFootLayout);
    }

    /**
     * Only stores the values; nothing changes on screen until notifyDataSetChanged.
     */
    public void initializeData(String title, AdapterView.OnItemClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    /**
     * A null or empty title leaves the label's current text. The item listener is applied even
     * when it is null, which clears any earlier one. Always returns true.
     */
    public boolean notifyDataSetChanged() {
        if (!TextUtils.isEmpty(title)) {
            mTitleLabel.setText(title);
        }
        mTitleList.setOnItemClickListener(listener);
        return true;
    }

    public void setAdapter(BaseAdapter adapter){
        // A null adapter is ignored and the previous adapter stays.
        if(adapter != null)
            mTitleList.setAdapter(adapter);
    }

    /**
     * Hiding also removes the footer from the list. Showing again makes it visible and adds the
     * footer back to the list.
     */
    public void setBottomViewVisible(boolean visible){
        if(visible){
            mFootLayout.setVisibility(VISIBLE);
            // Removing before adding keeps repeated calls with true from adding the footer twice.
            mTitleList.getRefreshableView().removeFooterView(mFootLayout);
            mTitleList.getRefreshableView().addFooterView(mFootLayout);
        }else {
            mFootLayout.setVisibility(GONE);
            mTitleList.getRefreshableView().removeFooterView(mFootLayout);
        }
    }

}
