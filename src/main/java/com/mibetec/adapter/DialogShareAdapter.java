/*
 * Fills the share dialog's grid with items built from an image resource and a title. A tap on an
 * item's image passes that image resource id to the ClickShareItemListener, and the id serves as
 * the key for which item was chosen. The adapter is also the touch listener for every item image:
 * pressing darkens the image's background, and lifting or cancelling restores it. Data arrives
 * through setData, which replaces or appends before redrawing.
 */
package com.mibetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗适配器
 */
public class DialogShareAdapter extends BaseAdapter implements IDataAdapter<List<DialogShareEntitiy>>, View.OnTouchListener {

  private List<DialogShareEntitiy> list;
  private LayoutInflater inflater;
  private Context context;
  private int screenWidth;
  /**
   * Optional; while it is null, taps on item images do nothing.
   */
  private ShareDialog.ClickShareItemListener listener;

  public DialogShareAdapter(Context context) {
    list = new ArrayList<>();
    this.context = context;
    inflater = LayoutInflater.from(context);
    // The context must be an Activity or this cast throws.
    screenWidth = SizeUtils.getScreenWidth((Activity) context);
  }

  public void setListener(ShareDialog.ClickShareItemListener listener) {
    this.listener = listener;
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
    // Captured as final so the click listener below reports this row's image id, not one from a
    // row the view was earlier used for.
    final DialogShareEntitiy dialogShareEntitiy = list.get(position);
    Holder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.view_share_dialog_item, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    if (holder != null) {
      holder.mShareItemImg.setImageResource(dialogShareEntitiy.imgResId);
      holder.mShareItemText.setText(dialogShareEntitiy.title);
      // Set on every bind, replacing any listener from an earlier use of the view.
      holder.mShareItemImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(listener!=null){
            listener.onClickShareItemListener(dialogShareEntitiy.imgResId);
          }
        }
      });
    }
    return convertView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setFilter(v);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        removeFilter(v);
        break;
    }
    // Returning false leaves the event unconsumed, so the click listener still runs after the
    // filter change.
    return false;
  }

  /**
   * Multiplying the background by gray darkens it while pressed; the image source itself is left
   * as is. With no background, nothing happens.
   */
  private void setFilter(View v) {
    ImageView iv = (ImageView) v;
    if (iv != null) {
      Drawable d = iv.getBackground();
      if (d != null) {
        d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
      }
    }
  }

  /**
   * 取消灰色蒙板
   */
  private void removeFilter(View v) {
    // The cast holds because this adapter is registered only on the item ImageView in Holder.
    ImageView iv = (ImageView) v;
    if (iv != null) {
      Drawable d = iv.getBackground();
      if (d != null) {
        d.clearColorFilter();
      }
    }
  }

  @Override
  public void setData(List<DialogShareEntitiy> data, boolean isRefresh) {
    if (isRefresh) {
      list.clear();
    }
    list.addAll(data);
    notifyDataSetChanged();
  }

  @Override
  public List<DialogShareEntitiy> getData() {
    return list;
  }

  @Override
  public void clearData() {
    list.clear();
    notifyDataSetChanged();
  }

  class Holder {
    private ImageView mShareItemImg;
    private TextView mShareItemText;

    public Holder(View v) {
      mShareItemImg = (ImageView) v.findViewById(R.id.mShareItemImg);
      mShareItemText = (TextView) v.findViewById(R.id.mShareItemText);
      // Registered once for each inflated view, so recycled views keep the press effect.
      mShareItemImg.setOnTouchListener(DialogShareAdapter.this);
    }
  }
}
