/*
 * Lists topics, each row showing creation time, title, intro and a picture that ImageLoader loads
 * from a size-adjusted URL. Entries come in through setData, which replaces or appends and then
 * redraws. getView binds each entry to a recycled row through the Holder kept in the view's tag.
 * The picture's height is tied to the screen height and is set once, when a row's views are looked
 * up.
 */
package com.mibetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创业专题
 */
public class EntrepreneurTopicAdapter extends BaseAdapter implements IDataAdapter<List<EntrepreneurTopicEntity>> {

  private List<EntrepreneurTopicEntity> list;
  private LayoutInflater inflater;
  /**
   * Screen height in pixels, read once in the constructor; the context must be an Activity for the
   * cast to succeed.
   */
  private int screenHeight;

  public EntrepreneurTopicAdapter(Context context) {
    list = new ArrayList<>();
    inflater = LayoutInflater.from(context);
    screenHeight = SizeUtils.getScreenHeight((Activity) context);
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
  public View getView(int position, View convertView, ViewGroup parent) {
    final EntrepreneurTopicEntity topicEntity = list.get(position);
    Holder holder;
    if (convertView == null) {
      // Inflated without a parent; Holder then forces the image height.
      convertView = inflater.inflate(R.layout.listitem_entrepreneur_topic, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    if (holder != null) {
      holder.mEntrepreneurTopicTime.setText(topicEntity.getCreated());
      holder.mEntrepreneurTopicTitle.setText(topicEntity.getTitle());
      holder.mEntrepreneurTopicIntro.setText(topicEntity.getIntro());
      // ALiYunPictureSizeUtil turns the stored photo into the URL of the list-size image before it
      // is loaded.
      ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getTopicListImg
              (topicEntity.getPhoto()),
          holder.mEntrepreneurTopicImg, MyApplication.mImageOptions);
    }
    return convertView;
  }

  @Override
  public void setData(List<EntrepreneurTopicEntity> data, boolean isRefresh) {
    // With isRefresh true all rows are replaced; with false the entries are appended, as for a
    // further page.
    if (isRefresh) {
      list.clear();
    }
    list.addAll(data);
    notifyDataSetChanged();
  }

  @Override
  public List<EntrepreneurTopicEntity> getData() {
    return list;
  }

  @Override
  public void clearData() {
    list.clear();
    notifyDataSetChanged();
  }

  class Holder {
    LinearLayout mEntrepreneurTopicLayout;
    TextView mEntrepreneurTopicTime;
    TextView mEntrepreneurTopicTitle;
    ImageView mEntrepreneurTopicImg;
    TextView mEntrepreneurTopicIntro;

    public Holder(View v) {
      mEntrepreneurTopicLayout = (LinearLayout) v.findViewById(R.id.mEntrepreneurTopicLayout);
      mEntrepreneurTopicTime = (TextView) v.findViewById(R.id.mEntrepreneurTopicTime);
      mEntrepreneurTopicTitle = (TextView) v.findViewById(R.id.mEntrepreneurTopicTitle);
      mEntrepreneurTopicImg = (ImageView) v.findViewById(R.id.mEntrepreneurTopicImg);
      mEntrepreneurTopicIntro = (TextView) v.findViewById(R.id.mEntrepreneurTopicIntro);

      // 图片高度按屏幕高度比例缩放
      ViewGroup.LayoutParams params = mEntrepreneurTopicImg.getLayoutParams();
      // The height scales with the screen: on a screen 1920 px high it is 0.2729 × 1920 ≈ 523.94,
      // truncated to 523 px. Only the height changes; the width stays as the layout sets it.
      params.height = (int)(0.272887323943662 * screenHeight);
      mEntrepreneurTopicImg.setLayoutParams(params);
    }
  }
}
