/*
 * Binds ad images into RecyclerView rows sized to half the screen width. The height comes from the
 * image's reported size or, failing that, from a fixed 1.7 width-to-height ratio.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.bean.ClientInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.util.ImagesUtils;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class AdAdapter extends BaseRecyclerAdapter {
    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AdViewHolder instances.
        bindAdItem((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }

    public AdAdapter(CommonBaseActivity context) {
        super(context);
    }

    public void bindAdItem(AdViewHolder holder, int position) {
        AdEntity ad = (AdEntity) getItem(position);
        int width = ClientInfo.getInstance().screenWidth / 2;
        int height;
        if (TextUtils.isEmpty(ad.imageUrl)) {
            // Fallback when there is no image URL: a 1080-pixel screen gives width 540 and height
            // (int)(540 / 1.7) = 317.
            height = (int) (width / 1.7);
        } else {
            ALiYunPictureSizeUtil.ImageProperty imageProperty = ALiYunPictureSizeUtil.getImageProperty(ad.imageUrl);
            // A zero dimension would divide by zero or give a zero height, so it takes the same
            // fallback.
            if (imageProperty.height == 0 || imageProperty.width == 0) {
                height = (int) (width / 1.7);
            } else {
                // Multiplying before dividing keeps integer precision: an 800x600 image at width
                // 540 gives 600 * 540 / 800 = 405.
                height = imageProperty.height * width / imageProperty.width;
            }
        }
        // The row is one pixel narrower than half the screen, while its height keeps the value
        // computed from the full half width.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width - 1, height));
        ImagesUtils.load(ad.imageUrl, holder.imageView);
    }

    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(inflater.inflate(R.layout.item_ad_image, parent, false));
    }

    class AdViewHolder extends BaseViewHolder {
        private ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_ad);
        }
    }
}
