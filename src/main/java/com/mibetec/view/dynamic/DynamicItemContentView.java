/*
 * Draws the body of one feed item: its text, then a single image or an image grid, then a card,
 * each shown or hidden by item type and photo count. Callers store the data with setData (or with
 * initData, which takes the older click-listener type), and nothing is drawn until bindContent or
 * notifyDataSetChanged runs. A tap on the single image goes through onClick, and a tap in the grid
 * goes through onImageClick. Both end in listener.onPhotoClick.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.view.NineImagesView;
import com.mibetec.view.SizeLimitImageView;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicItemContentView extends RelativeLayout implements View.OnClickListener, NineImagesView.OnImageClickListener {
    private Context context;
    private DynamicItemTextView textView;
    private NineImagesView multiImages;
    private DynamicItemCardView cardView;
    /**
     * This is the item's position in the list, passed to the grid view when it is bound.
     */
    private int position;
    SizeLimitImageView singleImage;
    DynamicItemListener listener;
    DynamicItemEntity item;
    int contentIndex;
    /**
     * Passed to the text view with the content, to choose between the expanded and collapsed
     * display of long text.
     */
    private boolean expanded;

    public DynamicItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicItemContentView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_item_content,
                this);
        textView = (DynamicItemTextView) findViewById(R.id.mDynamicTextContentView);
        singleImage = (SizeLimitImageView) findViewById(R.id.mDynamicSizeLimitImageView);
        multiImages = (NineImagesView) findViewById(R.id.mDynamicNineImgView);
        cardView = (DynamicItemCardView) findViewById(R.id.mDynamicCardView);
        textView.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    public void setData(DynamicItemEntity item, DynamicItemListener listener, int position, int contentIndex, boolean expanded) {
        // This only stores the values; call bindContent or notifyDataSetChanged afterwards to
        // update the views.
        this.item = item;
        this.listener = listener;
        this.position = position;
        this.contentIndex = contentIndex;
        this.expanded = expanded;
    }

    /** The older lists' form: setData with their click listener; notifyDataSetChanged then binds. */
    public void initData(DynamicItemEntity item, DynamicItemClickListener listener, int position, int contentIndex, boolean expanded) {
        // The older listener is wrapped by ItemClickBridge.of, so the rest of this class only
        // deals with a DynamicItemListener.
        setData(item, ItemClickBridge.of(listener), position, contentIndex, expanded);
    }

    public void notifyDataSetChanged() {
        // The boolean from bindContent is discarded here.
        bindContent();
    }

    /**
     * 绑定数据
     */
    public boolean bindContent() {
        // With no item the view hides and returns false; every other path returns true.
        if (item == null) {
            setVisibility(GONE);
            return false;
        }

        // Types 4, 5, 6 and 12 show no text; every other type shows it. For example, type 1 shows
        // text and a card, while type 4 shows only the card.
        switch (item.getType()) {
            case 4:
            case 5:
            case 6:
            case 12:
                textView.setVisibility(GONE);
                break;

            default:
                textView.setVisibility(VISIBLE);
                textView.setContent(item.getContent(), expanded);
                textView.bindContent();
                textView.setClickListener(new ContentClickListener(DynamicItemContentView.this));
                break;
        }

        // 照片
        if (item.getPhotos() != null) {
            // A null photo list is treated like an empty one: zero photos hide both image views,
            // one uses the single image view, and more than one uses the grid.
            if (item.getPhotos().size() == 0) {
                singleImage.setVisibility(GONE);
                multiImages.setVisibility(GONE);
            } else if (item.getPhotos().size() == 1) {
                singleImage.setVisibility(VISIBLE);
                singleImage.onSetup(context);
                singleImage.setOnClickListener(this);
                multiImages.setVisibility(GONE);
                // When the view already has a size, that size is written into the photo object
                // itself, and a URL for that exact size is requested.
                if (singleImage.getWidth() != 0 && singleImage.getHeight() != 0) {
                    item.getPhotos().get(0).width = singleImage.getWidth();
                    item.getPhotos().get(0).height = singleImage.getHeight();
                    ImageLoader.getInstance()
                            .displayImage(
                                    ImageUrlHelper.buildSizedUrl(item
                                            .getPhotos().get(0)
                                            .getPhoto(),
                                            singleImage.getWidth(), singleImage.getHeight()),
                                    singleImage,
                                    MyApplication.defaultDisplayOptions);
                } else {
                    // Before the first layout the width and height are 0, so loading waits for
                    // layout. The listener removes itself after its first call, so the image loads
                    // only once; in this path the photo's stored width and height are not updated.
                    final String photo = item.getPhotos()
                            .get(0)
                            .getPhoto();
                    // 尺寸未知时等布局完成后再加载
                    singleImage.getViewTreeObserver().addOnGlobalLayoutListener(
                            new OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    ImageLoader.getInstance()
                                            .displayImage(
                                                    ImageUrlHelper.buildSizedUrl(
                                                            photo,
                                                            singleImage.getWidth(), singleImage.getHeight()),
                                                    singleImage,
                                                    MyApplication.defaultDisplayOptions);
                                    singleImage.getViewTreeObserver().removeGlobalOnLayoutListener(
                                            this);
                                }
                            });
                }
            } else if (item.getPhotos().size() > 1) {
                singleImage.setVisibility(GONE);
                multiImages.setVisibility(VISIBLE);
                multiImages.setData(item.getPhotos(), this, position);
                multiImages.refresh();
            }
        } else {
            singleImage.setVisibility(GONE);
            multiImages.setVisibility(GONE);
        }

        // The card is shown for types 1, 3, 4, 5, 6, 10, 11 and 12, and hidden for all others. For
        // example, type 3 shows both the text and the card.
        switch (item.getType()) {

            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
                cardView.setData(item.getCard(), item.getUser(), listener);
                cardView.updateView();
                cardView.setVisibility(View.VISIBLE);
                break;
            default:
                cardView.setVisibility(GONE);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The lone photo is wrapped in a new one-item list with selected index 0, matching the
            // form the grid passes to onImageClick.
            case R.id.mDynamicSizeLimitImageView:
                if (listener != null) {
                    ArrayList<Photo> photos = new ArrayList<Photo>();
                    photos.add(item.getPhotos().get(0));
                    listener.onPhotoClick(photos, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onImageClick(ArrayList<Photo> photos, int selectedPosition) {
        // The grid's full photo list and the tapped index are passed on unchanged.
        listener.onPhotoClick(photos, selectedPosition);
    }
}
