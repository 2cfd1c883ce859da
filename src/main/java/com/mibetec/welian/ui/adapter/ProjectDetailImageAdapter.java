/*
 * Recycler adapter for a strip of project pictures. Each row is a bare ImageView sized to a square
 * a quarter of the screen wide and loaded from a three-column image URL. A tap opens
 * BigPictureActivity at the tapped index. The same base-adapter data list gives the URL in
 * bindHolder and is passed whole to the viewer on a tap.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.common.bean.ClientInfo;
import com.common.picmgr.BitmapMgr;
import com.common.util.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.ui.activity.BigPictureActivity;

import java.util.ArrayList;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ProjectDetailImageAdapter extends BaseRecyclerAdapter {

    public ProjectDetailImageAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public ImageViewHolder createHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, and the root of rv_image_item must be an ImageView, because
        // bindHolder casts itemView to one.
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_image_item, viewGroup, false));
    }

    public void bindHolder(ImageViewHolder imageViewHolder, int i) {
        ImageView imageView = (ImageView) imageViewHolder.itemView;
        // Example: on a screen 1080 pixels wide, 1080 / 4 gives a 270 by 270 pixel square. Integer
        // division drops any remainder.
        int i2 = ClientInfo.getInstance().screenWidth / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, i2);
        // The 5 dp right margin is the only gap between neighbouring pictures.
        layoutParams.rightMargin = SizeUtils.dip2px(5.0f);
        imageView.setLayoutParams(layoutParams);
        // The raw URL is rewritten by get3ColumnImg before loading, with the BitmapMgr default
        // size passed for both dimensions.
        ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(((FImage) data.get(i)).getUrl()), imageView, ImagesUtils.defaultPlaceholder, BitmapMgr.defaultImageSize, BitmapMgr.defaultImageSize);
        imageView.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{2968, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            /**
             * Opens the strip's pictures full size at the tapped one.
             */
            @Override
            public void onClick(View view) {
                // i is the position captured at bind time; a later bind of this view sets a fresh
                // listener with the new position.
                BigPictureActivity.jumpToCurrentPageFromImgs(activity, view, (ArrayList<FeedPicture>) data, i);
            }
        });
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because every holder here comes from createHolder.
        bindHolder((ImageViewHolder) baseViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class ImageViewHolder extends BaseViewHolder {
        public ImageViewHolder(View view) {
            super(view);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
