/*
 * Shows up to nine photo thumbnails as equally sized squares in up to three rows, and passes a tap
 * on any thumbnail, with its index, to a listener. The constructors inflate the layout and size
 * every cell once. initData only stores the photo list and listener, so notifyDataSetChanged must
 * be called afterwards to load images, hide unused cells and rows, and attach the click handling.
 * onClick then maps the tapped cell's id back to its position in the stored list.
 */
package com.mibetec.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.Photo;
import com.mibetec.itf.OnNineImageItemClickListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NineImagesViewNoFour extends RelativeLayout implements View.OnClickListener {

    /**
     * Cells in reading order: index i here is the photo index used by both notifyDataSetChanged
     * and onClick.
     */
    private ImageView[] mImgs = new ImageView[9];
    private Context context;
    private ArrayList<Photo> imageUrls;
    private OnNineImageItemClickListener listener;
    /**
     * Row containers that are shown or set to GONE as whole rows, so rows with no photos take no
     * height.
     */
    private LinearLayout mLayoutOne,mLayoutTwo,mLayoutThree;

    public NineImagesViewNoFour(Context context) {
        super(context);
        initViews(context);
    }

    public NineImagesViewNoFour(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NineImagesViewNoFour(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The context must be an Activity, because the screen width lookup casts it; any other Context
     * throws ClassCastException here.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_nine_imgs_no_four, this);
        mImgs[0] = (ImageView) findViewById(R.id.mImgOne);
        mImgs[1] = (ImageView) findViewById(R.id.mImgTwo);
        mImgs[2] = (ImageView) findViewById(R.id.mImgThree);
        mImgs[3] = (ImageView) findViewById(R.id.mImgFour);
        mImgs[4] = (ImageView) findViewById(R.id.mImgFive);
        mImgs[5] = (ImageView) findViewById(R.id.mImgSix);
        mImgs[6] = (ImageView) findViewById(R.id.mImgSeven);
        mImgs[7] = (ImageView) findViewById(R.id.mImgEight);
        mImgs[8] = (ImageView) findViewById(R.id.mImgNine);

        mLayoutOne = (LinearLayout) findViewById(R.id.mLayoutOne);
        mLayoutTwo = (LinearLayout) findViewById(R.id.mLayoutTwo);
        mLayoutThree = (LinearLayout) findViewById(R.id.mLayoutThree);

        // three square images per row across the screen width minus the margins
        int picSizePx = (SizeUtils.getScreenWidth((Activity) context) - SizeUtils.dip2px(context, 42)) / 3;

        // Every cell gets the same width and height, so cells stay square; the existing params are
        // edited and set back so the change is applied. For example, a 1080 px screen with 126 px
        // of margins gives (1080 - 126) / 3 = 318 px per side.
        for (int i = 0, count = mImgs.length; i < count; i++) {
            ViewGroup.LayoutParams params = mImgs[i].getLayoutParams();
            params.height = picSizePx;
            params.width = picSizePx;
            mImgs[i].setLayoutParams(params);
        }
    }

    /**
     * Only stores the references; nothing is drawn until notifyDataSetChanged runs. The list is
     * kept, not copied, so later edits to it show up on the next refresh and in click callbacks.
     */
    public void initData(ArrayList<Photo> imageUrls, int dipSize, OnNineImageItemClickListener listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    /**
     * Returns false and hides the whole view for a null or empty list, true otherwise.
     */
    public boolean notifyDataSetChanged() {
        if (null == imageUrls || imageUrls.size() == 0) {
            setVisibility(View.GONE);
            return false;
        } else {
            setVisibility(View.VISIBLE);
            // With 1 to 9 photos, each photo fills the cell at its own index and the remaining
            // cells are made INVISIBLE, which keeps their space in the row.
            if (imageUrls.size() > 0 && imageUrls.size() < 10) {
                int i;
                for (i = 0; i < imageUrls.size(); i++) {
                    ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getNineImg(imageUrls.get(i).getPhoto()), mImgs[i], MyApplication.mImageOptions);
                    mImgs[i].setVisibility(View.VISIBLE);
                    mImgs[i].setOnClickListener(this);
                }
                for (i = imageUrls.size(); i < 9; i++) {
                    mImgs[i].setVisibility(View.INVISIBLE);
                }
                // Rows follow the count: 1-3 photos show one row, 4-6 two, 7-9 three. For example,
                // 5 photos fill cells 0-4, leave cells 5-8 invisible and show the first two rows.
                if (imageUrls.size() < 4) {
                    mLayoutOne.setVisibility(View.VISIBLE);
                    mLayoutTwo.setVisibility(View.GONE);
                    mLayoutThree.setVisibility(View.GONE);
                }else if (imageUrls.size() >= 4 && imageUrls.size()<7){
                    mLayoutOne.setVisibility(View.VISIBLE);
                    mLayoutTwo.setVisibility(View.VISIBLE);
                    mLayoutThree.setVisibility(View.GONE);
                } else {
                    mLayoutOne.setVisibility(View.VISIBLE);
                    mLayoutTwo.setVisibility(View.VISIBLE);
                    mLayoutThree.setVisibility(View.VISIBLE);
                }
            }else if (imageUrls.size()>=10){
                mLayoutOne.setVisibility(View.VISIBLE);
                mLayoutTwo.setVisibility(View.VISIBLE);
                mLayoutThree.setVisibility(View.VISIBLE);
                for (int i = 0; i < 9; i++) {
                    ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getNineImg(imageUrls.get(i).getPhoto()), mImgs[i], MyApplication.mImageOptions);
                    mImgs[i].setVisibility(View.VISIBLE);
                    mImgs[i].setOnClickListener(this);
                }
            }
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each cell id maps to its fixed index 0-8, which matches the photo index since cell i
        // shows photo i. The listener receives the whole list plus that index, and the call is
        // skipped when no listener is set.
        switch (view.getId()) {
            case R.id.mImgOne:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 0);
                break;
            case R.id.mImgTwo:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 1);
                break;
            case R.id.mImgThree:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 2);
                break;
            case R.id.mImgFour:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 3);
                break;
            case R.id.mImgFive:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 4);
                break;
            case R.id.mImgSix:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 5);
                break;
            case R.id.mImgSeven:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 6);
                break;
            case R.id.mImgEight:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 7);
                break;
            case R.id.mImgNine:
                if (listener != null)
                    listener.onNineImageItemClick(imageUrls, 8);
                break;
        }
    }
}
