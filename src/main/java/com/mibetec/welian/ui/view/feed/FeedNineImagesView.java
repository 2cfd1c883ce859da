/*
 * Lays out a feed's pictures as a grid of up to nine thumbnails. setData stores the list and
 * listener; bindImages() then loads each picture into slots 0–8 at 30% of the screen width,
 * inflating slot stubs only when needed, and hides unused slots. Exactly four pictures use slots
 * 0, 1, 3 and 4 instead of 0–3, and onClick maps those slots back to list indexes 0–3.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.bean.ClientInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

/**
 * Feed项图片（九宫格形式）
 */
public class FeedNineImagesView extends LinearLayout implements View.OnClickListener {
    /**
     * Slots 0 and 1 are in the layout from the start; slots 2–8 begin as the same-index stubs in
     * imageStubs.
     */
    private ImageView[] imageViews = new ImageView[9];
    private ViewStub[] imageStubs = new ViewStub[9];
    private ArrayList<FeedPicture> images;
    private OnImageClickListener imageClickListener;
    /**
     * Set by bindImages and read by onClick to map slots 3 and 4 back to indexes 2 and 3.
     */
    private boolean fourImageLayout;

    public FeedNineImagesView(Context context) {
        super(context);
        initView(context);
    }

    public FeedNineImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedNineImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feed_item_widgets_nine_images, this, true);
        imageViews[0] = (ImageView) findViewById(R.id.widgets_nine_images_imageView0);
        imageViews[1] = (ImageView) findViewById(R.id.widgets_nine_images_imageView1);
        imageStubs[2] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub0);
        imageStubs[3] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub1);
        imageStubs[4] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub2);
        imageStubs[5] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub3);
        imageStubs[6] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub4);
        imageStubs[7] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub5);
        imageStubs[8] = (ViewStub) findViewById(R.id.widgets_nine_images_imageView_stub6);
    }

    /**
     * 初始化数据
     * @param images                图片列表
     * @param onImageClickListener  图片点击监听
     */
    public void setData(ArrayList<FeedPicture> images, OnImageClickListener onImageClickListener) {
        this.images = images;
        this.imageClickListener = onImageClickListener;
    }

    //隐藏多余的视图
    private void hideSurplusViews(int count) {
        // With four pictures, slots 2, 5, 6, 7 and 8 are hidden if they were inflated.
        if (4 == count) {   //4个图时只使用第0、1、3、4个位置
            for (int i = 2; i < 9; i++) {
                if (i == 3 || i == 4) {
                    continue;
                }
                if (imageViews[i] != null) {
                    imageViews[i].setVisibility(GONE);
                }
            }
        } else {
            // j runs from 9 down to 1 and hides slot j-1 when count < j; for example, five
            // pictures hide slots 5–8, and ten or more hide none.
            for (int j = 9; j > 0; j--) {
                if (count >= j) {   //说明图片不缺
                    continue;
                }
                if (imageViews[j - 1] != null) {
                    imageViews[j - 1].setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 绑定图片
     */
    public boolean bindImages() {
        // Reset on every bind so onClick never uses the layout of a previous feed.
        fourImageLayout = false;
        if (images == null || images.size() == 0) {
            setVisibility(GONE);
            return false;
        }

        setVisibility(VISIBLE);
        // Both sides are 30% of the screen width; for example, 1080 px gives 324 px.
        int imageWidth = (int) (ClientInfo.getInstance().screenWidth * 0.3); //px
        int imageHeight = (int) (ClientInfo.getInstance().screenWidth * 0.3);
        if (images.size() == 4) {   //四个图的特殊处理
            fourImageLayout = true;

            //使用阿里云图片处理获取三列布局的缩略图
            ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(images.get(0).getUrl()),imageViews[0],
                    ImagesUtils.DEFAULT_HOLDER_RESOUCR_ID,imageWidth,imageHeight);
            imageViews[0].setOnClickListener(this);

            ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(images.get(1).getUrl()),imageViews[1],
                    ImagesUtils.DEFAULT_HOLDER_RESOUCR_ID,imageWidth,imageHeight);
            imageViews[1].setOnClickListener(this);
            // Slot 0 is never hidden, because hideSurplusViews always runs with at least one
            // picture and the four-picture branch starts at slot 2; slot 1 can be hidden, so it is
            // shown again here.
            imageViews[1].setVisibility(VISIBLE);

            // The third picture goes into slot 3, and the fourth into slot 4 below.
            if (imageViews[3] == null && imageStubs[3] != null) {
                imageViews[3] = (ImageView) imageStubs[3].inflate();
            }
            if (imageViews[3] != null) {
            ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(images.get(2).getUrl()),imageViews[3],
                    ImagesUtils.DEFAULT_HOLDER_RESOUCR_ID,imageWidth,imageHeight);

                imageViews[3].setOnClickListener(this);
                imageViews[3].setVisibility(VISIBLE);
            }

            if (imageViews[4] == null && imageStubs[4] != null) {
                imageViews[4] = (ImageView) imageStubs[4].inflate();
            }
            if (imageViews[4] != null) {
            ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(images.get(3).getUrl()),imageViews[4],
                    ImagesUtils.DEFAULT_HOLDER_RESOUCR_ID,imageWidth,imageHeight);
                imageViews[4].setOnClickListener(this);
                imageViews[4].setVisibility(VISIBLE);
            }
        } else {    //一般情况
            int count = 0;
            // Pictures past the ninth are not shown, but the listener still receives the full
            // list.
            if (images.size() > 9) {
                count = 9;
            } else {
                count = images.size();
            }

            for (int i = 0; i < count; i++) {
                if (imageViews[i] == null && imageStubs[i] != null) {
                    imageViews[i] = (ImageView) imageStubs[i].inflate();
                }
                // A null entry skips loading and leaves that slot as it was.
                if (imageViews[i] != null && images.get(i) != null) {
                ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(images.get(i).getUrl()),imageViews[i],
                        ImagesUtils.DEFAULT_HOLDER_RESOUCR_ID,imageWidth,imageHeight);
                    imageViews[i].setOnClickListener(this);
                    imageViews[i].setVisibility(VISIBLE);
                }
            }
        }
        // Uses the full list size, so a list longer than nine hides nothing.
        hideSurplusViews(images.size());

        return true;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on thumbnails do nothing.
        if (imageClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.widgets_nine_images_imageView0:
                imageClickListener.onImageClick(v, images, 0);
                break;
            case R.id.widgets_nine_images_imageView1:
                imageClickListener.onImageClick(v, images, 1);
                break;
            case R.id.widgets_nine_images_imageView2:
                imageClickListener.onImageClick(v, images, 2);
                break;
            case R.id.widgets_nine_images_imageView3:
                // In the four-picture layout slot 3 holds the third picture, index 2.
                if (fourImageLayout) {
                    imageClickListener.onImageClick(v, images, 2);
                    break;
                }
                imageClickListener.onImageClick(v, images, 3);
                break;
            case R.id.widgets_nine_images_imageView4:
                // In the four-picture layout slot 4 holds the fourth picture, index 3.
                if (fourImageLayout) {
                    imageClickListener.onImageClick(v, images, 3);
                    break;
                }
                imageClickListener.onImageClick(v, images, 4);
                break;
            case R.id.widgets_nine_images_imageView5:
                imageClickListener.onImageClick(v, images, 5);
                break;
            case R.id.widgets_nine_images_imageView6:
                imageClickListener.onImageClick(v, images, 6);
                break;
            case R.id.widgets_nine_images_imageView7:
                imageClickListener.onImageClick(v, images, 7);
                break;
            case R.id.widgets_nine_images_imageView8:
                imageClickListener.onImageClick(v, images, 8);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the tapped view, the whole picture list and the list index of the tapped picture.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, ArrayList<FeedPicture> ary, int position);
    }
}
