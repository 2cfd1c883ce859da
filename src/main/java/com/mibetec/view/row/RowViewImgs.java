/*
 * Renders one row with a label, up to three small images loaded by URL and an optional count text,
 * all taken from a RowViewImgsDescriptor. initData stores the descriptor and listener.
 * notifyDataSetChanged then fills the inflated layout and, for clickable rows, wires the image
 * area to report a fixed row type to the listener. RowGroupView creates it for the Imgs format and
 * calls both methods in that order.
 */
package com.mibetec.view.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewImgsDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * describe a row view showing up to three imgs
 */
public class RowViewImgs extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout mSettingImageLayout;
    private TextView mSettingLabel;
    private ImageView mRowImgOne, mRowImgTwo, mRowImgThree;
    private RowViewImgsDescriptor descriptor;
    private OnRowViewClickListener listener;
    private TextView mSettingCount;

    public RowViewImgs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RowViewImgs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RowViewImgs(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.row_view_imgs, this);
        mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
        mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
        mRowImgOne = (ImageView) findViewById(R.id.mRowImgOne);
        mRowImgTwo = (ImageView) findViewById(R.id.mRowImgTwo);
        mRowImgThree = (ImageView) findViewById(R.id.mRowImgThree);
        mSettingCount = (TextView) findViewById(R.id.mSettingCount);
    }

    public void initData(BaseDescriptor base, OnRowViewClickListener listener) {
        this.listener = listener;
        // The cast requires a RowViewImgsDescriptor; a descriptor of another class throws
        // ClassCastException here.
        this.descriptor = (RowViewImgsDescriptor) base;
    }

    /**
     * Returns false and hides the row for a null descriptor, true otherwise.
     */
    public boolean notifyDataSetChanged() {
        boolean result = false;
        if (descriptor == null) {
            setVisibility(View.GONE);
        } else {
            // An empty label leaves whatever text the view already had; the count text below
            // behaves the same way.
            if (!TextUtils.isEmpty(descriptor.getLabel())) {
                mSettingLabel.setText(descriptor.getLabel());
            }

            // The click listener is attached only for clickable rows and is never removed, so a
            // refresh with a non-clickable descriptor keeps an earlier listener.
            if (descriptor.isRowClickable()) {
                mSettingImageLayout.setOnClickListener(this);
            }

            List<String> imageUrls = descriptor.getImageUrls();
            // The first min(size, 3) image views are loaded and shown, and the others are set to
            // GONE. For example, five URLs show the first three, while a null or empty list hides
            // all three.
            if (imageUrls !=null && imageUrls.size() ==1){
            	ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne, MyApplication.mAvatarOptions);
            	mRowImgOne.setVisibility(View.VISIBLE);
            	mRowImgTwo.setVisibility(View.GONE);
            	mRowImgThree.setVisibility(View.GONE);
            }else if (imageUrls !=null && imageUrls.size() == 2) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne, MyApplication.mAvatarOptions);
                ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo, MyApplication.mAvatarOptions);
                mRowImgOne.setVisibility(View.VISIBLE);
                mRowImgTwo.setVisibility(View.VISIBLE);
                mRowImgThree.setVisibility(View.GONE);
            } else if (imageUrls !=null && imageUrls.size() == 3) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne, MyApplication.mAvatarOptions);
                ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo, MyApplication.mAvatarOptions);
                ImageLoader.getInstance().displayImage(imageUrls.get(2), mRowImgThree, MyApplication.mAvatarOptions);
                mRowImgOne.setVisibility(View.VISIBLE);
                mRowImgTwo.setVisibility(View.VISIBLE);
                mRowImgThree.setVisibility(View.VISIBLE);
            } else if (imageUrls !=null && imageUrls.size() >= 4) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne, MyApplication.mAvatarOptions);
                ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo, MyApplication.mAvatarOptions);
                ImageLoader.getInstance().displayImage(imageUrls.get(2), mRowImgThree, MyApplication.mAvatarOptions);
                mRowImgOne.setVisibility(View.VISIBLE);
                mRowImgTwo.setVisibility(View.VISIBLE);
                mRowImgThree.setVisibility(View.VISIBLE);
                
            }else {
            	 mRowImgOne.setVisibility(View.GONE);
                 mRowImgTwo.setVisibility(View.GONE);
                 mRowImgThree.setVisibility(View.GONE);
			}
            
            // The count text is set only for counts above zero, with the number placed between
            // fixed prefix and suffix characters.
            if (descriptor.getCount() > 0) {
                mSettingCount.setText("共" + descriptor.getCount() + "人");
            }
            result = true;
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        // Reports DetailsCommonFriends whatever the descriptor holds. It needs the listener from
        // initData, because a null listener throws NullPointerException here.
        listener.onRowViewClick(RowType.DetailsCommonFriends);
    }
}
