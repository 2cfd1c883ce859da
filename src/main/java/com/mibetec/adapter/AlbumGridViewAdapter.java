/*
 * Shows a grid of photos in which the first cell acts as a camera button and the others can be
 * checked or unchecked, up to nine at once. The entity list and the list of chosen photos both
 * come from the caller and are shared. The adapter flips each entity's checked flag itself but
 * leaves the chosen list to the caller. Each toggle is reported through
 * OnImageCountChangedListener with the entity and its new state, and a tap on the first cell goes
 * to OnCamreaClickListener. Cell size is fixed in the constructor so that four cells fill the
 * screen width.
 */
package com.mibetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CameraChooseEntity;
import com.mibetec.entity.Photo;
import com.mibetec.itf.OnCamreaClickListener;
import com.mibetec.itf.OnImageCountChangedListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
  private Context context;
  private ArrayList<CameraChooseEntity> dataList;
  /**
   * Read only for its size, to enforce the limit of nine; no code here adds to it or removes from
   * it.
   */
  private ArrayList<Photo> imageUrlsChoosed;
  /**
   * Side of each square cell, in pixels.
   */
  private int imageSizePx;

  private OnCamreaClickListener camreaClickListener;
  private OnImageCountChangedListener changedListener;
  public AlbumGridViewAdapter(Context context, ArrayList<CameraChooseEntity> dataList, ArrayList<Photo> imageUrlsChoosed) {
    this.context = context;
    this.dataList = dataList;
    this.imageUrlsChoosed = imageUrlsChoosed;
    // The context must be an Activity or the cast throws. For example, on a screen 1080 px wide
    // where 7 dp gives 21 px, the cell is (1080 - 21) / 4 = 264 px, rounded down by integer
    // division.
    imageSizePx = (SizeUtils.getScreenWidth((Activity) context) - SizeUtils.dip2px(context, 7.0F)) / 4;
  }

  public OnCamreaClickListener getCamreaClickListener() {
    return camreaClickListener;
  }

  public void setCamreaClickListener(OnCamreaClickListener camreaClickListener) {
    this.camreaClickListener = camreaClickListener;
  }

  public OnImageCountChangedListener getChangedListener() {
    return changedListener;
  }

  public void setChangedListener(OnImageCountChangedListener changedListener) {
    this.changedListener = changedListener;
  }

  @Override
  public int getCount() {
    return dataList != null ? dataList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final CameraChooseEntity entity = dataList.get(position);
    ViewHolder viewHolder = null;
    if (convertView == null) {
      // Inflating against the parent without attaching keeps the layout's params right for the
      // grid.
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_select_imageview, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    ImageLoader.getInstance().displayImage(entity.getPhoto().getPhoto(), viewHolder.imageView, MyApplication.mImageOptions);
    // Position 0 is the camera cell whatever entity is stored there, and its image is still loaded
    // from that entity's photo.
    if (position == 0) {
      // With the box hidden, any check listener left on a recycled cell cannot be tapped.
      viewHolder.check.setVisibility(View.GONE);
      viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (camreaClickListener != null) {
            camreaClickListener.onCamreaClick();
          }
        }
      });
    } else {
      viewHolder.check.setVisibility(View.VISIBLE);
      if (entity.isChecked()) {
        viewHolder.check.setImageResource(R.drawable.home_picture_add_selected);
      } else {
        viewHolder.check.setImageResource(R.drawable.home_picture_add_unselected);
      }

      // A final copy so the click listeners can reach this cell's views.
      final ViewHolder holder = viewHolder;
      viewHolder.check.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The limit counts the chosen list, not the checked entities. If that list already holds
          // 9, checking another is refused with a toast, while unchecking is always allowed.
          if ((!entity.isChecked()) && (imageUrlsChoosed.size() == 9)) {
            Toaster.getInstance().displayToast("只能选择9张图片", -1);
            return;
          }
          if (entity.isChecked()) {
            holder.check.setImageResource(R.drawable.home_picture_add_unselected);
            entity.setChecked(false);
            if (changedListener != null) {
              changedListener.onImageCountChanged(entity, false);
            }
          } else {
            holder.check.setImageResource(R.drawable.home_picture_add_selected);
            entity.setChecked(true);
            if (changedListener != null) {
              changedListener.onImageCountChanged(entity, true);
            }
          }
        }
      });
      // Tapping the photo toggles it the same way as tapping the box.
      viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if ((!entity.isChecked()) && (imageUrlsChoosed.size() == 9)) {
            Toaster.getInstance().displayToast("只能选择9张图片", -1);
            return;
          }
          if (entity.isChecked()) {
            holder.check.setImageResource(R.drawable.home_picture_add_unselected);
            entity.setChecked(false);
            if (changedListener != null) {
              changedListener.onImageCountChanged(entity, false);
            }
          } else {
            holder.check.setImageResource(R.drawable.home_picture_add_selected);
            entity.setChecked(true);
            if (changedListener != null) {
              changedListener.onImageCountChanged(entity, true);
            }
          }
        }
      });
    }
    return convertView;
  }

  private class ViewHolder {

    private ImageView check;
    private ImageView imageView;

    public ViewHolder(View view) {
      imageView = (ImageView) view.findViewById(R.id.mItemImg);
      check = (ImageView) view.findViewById(R.id.mItemBox);
      // Layout params are fixed once for each inflated cell, so every recycled cell keeps the
      // square size.
      ViewGroup.LayoutParams mLayoutParams = imageView.getLayoutParams();
      mLayoutParams.width = imageSizePx;
      mLayoutParams.height = imageSizePx;
      imageView.setLayoutParams(mLayoutParams);
    }
  }
}
