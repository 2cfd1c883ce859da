/*
 * One bottom-tab cell made of an icon, a label, an unread count and a new-remind dot, filled from
 * a TableDescriptor. setDescriptor only stores the descriptor and listener; the views change only
 * when refresh is called. A tap on the cell reports the descriptor's TableViewType to the
 * OnTabClickListener, so setDescriptor has to be called before the first tap, because onClick
 * reads both stored fields.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.TableDescriptor;
import com.mibetec.itf.OnTabClickListener;
import com.mibetec.welian.R;

public class TableView extends RelativeLayout implements View.OnClickListener {

    /**
     * Values that a descriptor's getTableViewType carries back to the tab listener.
     */
    public static enum TableViewType {
        Dynamic, Conversation, Discovery, Me
    }

    private TextView tabLabel;
    private TextView unreadCount;

    private RelativeLayout tabLayout;

    private ImageView tabIcon;
    private ImageView newRemindDot;

    private TableDescriptor descriptor;

    private OnTabClickListener tabListener;


    public TableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TableView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tab, this);

        tabLayout = (RelativeLayout)findViewById(R.id.mTabsLayout);
        tabIcon = (ImageView) findViewById(R.id.mTabsImg);
        tabLabel = (TextView) findViewById(R.id.mTabsLabel);
        unreadCount = (TextView) findViewById(R.id.mTabsUnreadCount);
        newRemindDot = (ImageView) findViewById(R.id.mTabsNewRemind);

        tabLayout.setOnClickListener(this);
    }

    public void setDescriptor(TableDescriptor descriptor, OnTabClickListener tabListener) {
        this.descriptor = descriptor;
        this.tabListener = tabListener;
    }

    public boolean refresh() {
        if (this.descriptor != null) {
            // A zero resource id or an empty label leaves the icon or text from before in place.
            if(this.descriptor.getResImgId() != 0){
                this.tabIcon.setImageResource( this.descriptor.getResImgId() );
            }

            if(!TextUtils.isEmpty(this.descriptor.getDisplayLabel())){
                this.tabLabel.setText( this.descriptor.getDisplayLabel() );
            }

            // The unread count takes priority over the dot. E.g. 150 shows "99+", and 7 shows "7"
            // and hides the dot. A count of 0 or less hides the number and shows the dot only when
            // getNewRemind is above 0.
            if(this.descriptor.getUnReadShowCount() > 0){
                if(this.descriptor.getUnReadShowCount() > 99){
                    unreadCount.setText( "99+" );
                }else{
                    unreadCount.setText( "" + this.descriptor.getUnReadShowCount() );
                }
                unreadCount.setVisibility( VISIBLE );
                newRemindDot.setVisibility(GONE);
            }else{
                unreadCount.setText( "" );
                unreadCount.setVisibility( GONE );
                if(this.descriptor.getNewRemind() > 0) {
                    newRemindDot.setVisibility(VISIBLE);
                }
                else {
                    newRemindDot.setVisibility(GONE);
                }
            }

            // The label color is set again on every refresh from the descriptor's flag.
            if (this.descriptor.isSetTextColorBlue()) {
                tabLabel.setTextColor(getResources().getColor(R.color.color_04a6e9));
            } else {
                tabLabel.setTextColor(getResources().getColor(R.color.tabs_normal_text));
            }
            return true;
        } else {
            // Without a descriptor, no view is touched and false is returned.
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.mTabsLayout:
                tabListener.onTabClick(this.descriptor.getTableViewType());
                break;
        }
    }
}
