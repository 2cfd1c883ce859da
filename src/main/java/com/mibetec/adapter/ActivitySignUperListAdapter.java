/*
 * Binds a list of activity sign-up entries to rows showing name, position and company, an investor
 * badge, an avatar and a friend button whose look depends on the entry. Data comes in through
 * setData, which either replaces or appends to the shared list and then asks the list view to
 * redraw. getView then reads each entry by position. Rows are recycled through a ViewHolder stored
 * in the view's tag, so each branch of getView resets the views it touches. Only rows that offer
 * adding a friend forward clicks, with the user id and row position, to the listener set by
 * setOnAddFriendBtnClickListener.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.adapter.me.UserInfoAdapter;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivitySignUperEntity;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名用户信息
 */
public class ActivitySignUperListAdapter extends BaseAdapter implements IDataAdapter<List<ActivitySignUperEntity>> {

  /**
   * Backing list, created empty in the constructor and never replaced, so it is not null while the
   * adapter lives; getData hands out this same object.
   */
  private List<ActivitySignUperEntity> list;
  private LayoutInflater inflater;
  private Context context;
  /**
   * Padding in pixels for the friend button, 12 dp converted once here by SizeUtils so getView
   * does not convert it for every row.
   */
  private int px;
  /**
   * Optional; while it is null, add clicks do nothing.
   */
  private UserInfoAdapter.OnAddFriendBtnClickListener onAddFriendBtnClickListener;

  public ActivitySignUperListAdapter(Context context) {
    list = new ArrayList<>();
    inflater = LayoutInflater.from(context);
    this.context = context;
    px = SizeUtils.dip2px(context, 12.0F);
  }

  public void setOnAddFriendBtnClickListener(UserInfoAdapter.OnAddFriendBtnClickListener onAddFriendBtnClickListener) {
    this.onAddFriendBtnClickListener = onAddFriendBtnClickListener;
  }

  @Override
  public int getCount() {
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Throws if position is outside the list; the list view only asks for positions below
    // getCount.
    final ActivitySignUperEntity signUpEntity = list.get(position);
    ViewHolder holder = null;
    // A new row is inflated only when the list view has no recycled one; a recycled row carries
    // its ViewHolder in its tag, which avoids repeating the findViewById lookups.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_activity_signup, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.mRequestItemName.setText(signUpEntity.getName());
    // Two spaces separate position and company; a null field would print as the word null.
    holder.mRequestItemPositionAndUnit.setText(signUpEntity.getPosition() + "  " + signUpEntity.getCompany());
    // Only the value 1 shows the badge; GONE is set otherwise so a recycled row does not keep a
    // badge from an earlier entry.
    if (signUpEntity.getInvestorauth() == 1) {
      holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
    } else {
      holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
    }
    //判断是否为微链用户
    if (signUpEntity.getUid() != 0) {
      //加载头像
      ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(signUpEntity.getAvatar()),
          holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
      // Each case sets visibility, text, colour, background and click listener, because a recycled
      // row may still hold the state of another case.
      switch (signUpEntity.getFriendship()) {
        //好友关系处理
        case -2://自己发起的请求
          holder.mRequestItemMoreAdd.setVisibility(View.GONE);
          holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
          holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
          holder.mRequestItemFriendAddLabel.setText("已发送");
          holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
          holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
          // Padding is set again after the background, because setting a background resource can
          // replace the view's padding with the drawable's own.
          holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
          // Clearing the listener stops a recycled row from still firing an add click bound to an
          // earlier entry.
          holder.mRequestItemMoreAddLayout.setOnClickListener(null);
          break;
        case 1://好友
          holder.mRequestItemMoreAdd.setVisibility(View.GONE);
          holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
          holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
          holder.mRequestItemFriendAddLabel.setText("微链好友");
          holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.color_3474ba));
          holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
          holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
          holder.mRequestItemMoreAddLayout.setOnClickListener(null);
          break;
        // 0 and 2 share one branch: both show the add icon and label and make the button
        // clickable.
        case 0:
        case 2://可添加好友
          holder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
          holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
          holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
          holder.mRequestItemFriendAddLabel.setText("添加");
          holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.color_3474ba));
          holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
          holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
          // A fresh listener on each bind captures this row's entry and position; for example,
          // clicking row 3 reports that entry's uid and 3.
          holder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (onAddFriendBtnClickListener != null) {
                onAddFriendBtnClickListener.onAddFriendBtnClick(signUpEntity.getUid(), position);
              }
            }
          });
          break;
        // -1 and any unknown value hide the whole button area; the label and icon inside keep
        // their last state but cannot be seen.
        case -1:
        default:
          holder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
          break;
      }
    } else {//显示为微信用户
      // The avatar loads the same way as in the other branch; only the button area differs.
      ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(signUpEntity.getAvatar()),
          holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
      holder.mRequestItemMoreAdd.setVisibility(View.GONE);
      holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
      holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
      holder.mRequestItemFriendAddLabel.setText("微信用户");
      holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
      holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
      holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
      holder.mRequestItemMoreAddLayout.setOnClickListener(null);
    }
    return convertView;
  }

  @Override
  public void setData(List<ActivitySignUperEntity> activitySignUperEntities, boolean isRefresh) {
    if (isRefresh) {
      list.clear();
    }
    list.addAll(activitySignUperEntities);
    // Notifying after the change makes the list view call getCount and getView again.
    notifyDataSetChanged();
  }

  @Override
  public List<ActivitySignUperEntity> getData() {
    return list;
  }

  @Override
  public void clearData() {
    // Empties the list and redraws, leaving zero rows.
    list.clear();
    notifyDataSetChanged();
  }

  /**
   * Holds the row's child views, looked up once for each inflated row.
   */
  class ViewHolder {
    public TextView mRequestItemName;
    public TextView mRequestItemPositionAndUnit;
    public ImageView mRequestItemAvatar;
    public ImageView mRequestItemInvestorAuth;
    public RelativeLayout mRequestItemMoreAddLayout;
    public TextView mRequestItemFriendAddLabel;
    public ImageView mRequestItemMoreAdd;

    public ViewHolder(View v) {
      mRequestItemName = (TextView) v.findViewById(R.id.mRequestItemName);
      mRequestItemPositionAndUnit = (TextView) v.findViewById(R.id.mRequestItemPositionAndUnit);
      mRequestItemAvatar = (ImageView) v.findViewById(R.id.mRequestItemAvatar);
      mRequestItemInvestorAuth = (ImageView) v.findViewById(R.id.mRequestItemInvestorAuth);
      //发起好友
      mRequestItemMoreAddLayout = (RelativeLayout) v.findViewById(R.id.mRequestItemMoreAddLayout);
      mRequestItemFriendAddLabel = (TextView) v.findViewById(R.id.mRequestItemFriendAddLabel);
      mRequestItemMoreAdd = (ImageView) v.findViewById(R.id.mRequestItemMoreAdd);
    }
  }
}
