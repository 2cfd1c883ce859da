/*
 * Shows one friend tab bound to a TableFriendDescriptor. initData only stores the descriptor and
 * listener. notifyDataSetChanged copies icon, label and badge state from the descriptor into the
 * child views, so later descriptor changes appear only after it is called again. A click on the
 * root layout reports the descriptor's tableFriendViewType to the listener.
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

import com.mibetec.entity.TableFriendDescriptor;
import com.mibetec.itf.OnTabFriendClickListener;
import com.mibetec.welian.R;

public class TabFriendView extends RelativeLayout implements View.OnClickListener
{
	private RelativeLayout rootLayout;
	private ImageView mTabsImg;
	private TextView mTabsLabel;
	private TextView mTabsUnreadCount;
	private ImageView mTabsNewRemind;
	
	private TableFriendDescriptor descriptor;
	private OnTabFriendClickListener onTabClickListener;

	public TabFriendView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TabFriendView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public TabFriendView(Context context)
	{
		super(context);
		initViews(context);
	}

	private void initViews(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.view_tab_friend, this,
				true);

		rootLayout = (RelativeLayout) findViewById(R.id.mTabsLayout);
		mTabsImg = (ImageView) findViewById(R.id.mTabsImg);
		mTabsLabel = (TextView) findViewById(R.id.mTabsLabel);
		mTabsUnreadCount = (TextView) findViewById(R.id.mTabsUnreadCount);
		mTabsNewRemind = (ImageView) findViewById(R.id.mTabsNewRemind);

		rootLayout.setOnClickListener(this);
	}

	public void initData(TableFriendDescriptor descriptor,
			OnTabFriendClickListener onTabClickListener)
	{
		this.descriptor = descriptor;
		this.onTabClickListener=onTabClickListener;
	}

	/**
	 * Returns false and changes nothing when no descriptor has been set. A zero image id or empty
	 * label leaves the previous image or text in place.
	 */
	public boolean notifyDataSetChanged()
	{
		if (descriptor != null)
		{
			if (descriptor.resImgId != 0)
			{
				mTabsImg.setImageResource(descriptor.resImgId);
			}
			if (!TextUtils.isEmpty(descriptor.displayLabel))
			{
				mTabsLabel.setText(descriptor.displayLabel);
			}
			// The unread count takes priority over the remind dot. A positive count shows the
			// number and hides the dot. With a count of 0 and newRemind of 1, only the dot shows.
			if(descriptor.unReadShowCount>0)
			{
				mTabsUnreadCount.setText(descriptor.unReadShowCount+"");
				mTabsUnreadCount.setVisibility(View.VISIBLE);
				mTabsNewRemind.setVisibility(View.GONE);
			}else
			{
				mTabsUnreadCount.setText("");
				mTabsUnreadCount.setVisibility(View.GONE);
				if(descriptor.newRemind>0)
				{
					mTabsNewRemind.setVisibility(View.VISIBLE);
				}else
				{
					mTabsNewRemind.setVisibility(View.GONE);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mTabsLayout:
			// Uses descriptor and listener without null checks, so initData must have been called
			// before the tab can be clicked.
			onTabClickListener.onTabClick(descriptor.tableFriendViewType);
			break;
		}
	}
	
	public enum TableFriendViewType
	{
		/* 新朋友 */NewFriends
		/* 手机通讯录 */, MobileContacts
		/* 微信好友 */, WechatFriends
		/* 朋友的朋友*/, FriendOfFriend
	}
}
