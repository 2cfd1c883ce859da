/*
 * Shows up to nine photos across three row layouts and, when there are fewer than nine, an add
 * tile right after the last photo. init inflates include_dynamic_img_grid, caches the rows and the
 * nine slots, and sets every slot's height from the screen width. setPhotos or
 * setPhotosWithAddButton stores the list and listeners; refresh then fills the slots and returns
 * whether any photo was shown. Taps on photo slots go through onClick to the
 * OnNineImageItemClickListener with the slot index, while the add tile calls imageAddListener.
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
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnNineImageItemClickListener;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NineImagesAddView extends RelativeLayout implements View.OnClickListener {

    private  LinearLayout layoutOne,layoutTwo,layoutThree;
	private  ImageView[] imageViews=new ImageView[9];

	private OnNineImageItemClickListener listener;
    /**
     * Read only when the list is null or empty; a non-empty list with fewer than nine photos gets
     * the add tile regardless of this flag.
     */
    private boolean showAddButton;
	
	public NineImagesAddView(Context context) {
		super(context);
		init(context);
	}
	public NineImagesAddView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	public NineImagesAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    /**
     * Called from the add tile's own click handler, which refresh attaches whenever it shows that
     * tile, so it must be set before such a tap.
     */
    OnImageClickListener imageAddListener;

    public void setOnImageAddClickListener(OnImageClickListener la){
        this.imageAddListener = la;
    }
	public OnNineImageItemClickListener getListener() {
		return listener;
	}
	public void setListener(OnNineImageItemClickListener listener) {
		this.listener = listener;
	}
	private void init(Context context) {
	    LayoutInflater.from(context).inflate(R.layout.include_dynamic_img_grid, this);
	    layoutOne=(LinearLayout)findViewById(R.id.mLayoutOne);
	    layoutTwo=(LinearLayout)findViewById(R.id.mLayoutTwo);
	    layoutThree=(LinearLayout)findViewById(R.id.mLayoutThree);
		imageViews[0]=(ImageView) findViewById(R.id.mImgOne);
		imageViews[1]=(ImageView) findViewById(R.id.mImgTwo);
        imageViews[2]=(ImageView) findViewById(R.id.mImgThree);
        imageViews[3]=(ImageView) findViewById(R.id.mImgFour);
        imageViews[4]=(ImageView) findViewById(R.id.mImgFive);
        imageViews[5]=(ImageView) findViewById(R.id.mImgSix);
        imageViews[6]=(ImageView) findViewById(R.id.mImgSeven);
        imageViews[7]=(ImageView) findViewById(R.id.mImgEight);
        imageViews[8]=(ImageView) findViewById(R.id.mImgNine);

		// The cast requires an Activity context.
		int windowWidth = ScreenUtils.getScreenWidth((Activity)context);
		// Three tiles per row after 32dp of margin. For example, at 1080px wide, if dp2px(32) is
		// 96, (1080 - 96) / 3 = 328px.
		int imageWidth = (windowWidth - ScreenUtils.dp2px(context,32))/3;		
		// Only the height is changed, and this one LayoutParams object is handed to all nine
		// slots, so they share a single instance.
		ViewGroup.LayoutParams lp=imageViews[0].getLayoutParams();
		lp.height=imageWidth;
		imageViews[0].setLayoutParams(lp);
		imageViews[1].setLayoutParams(lp);
        imageViews[2].setLayoutParams(lp);
        imageViews[3].setLayoutParams(lp);
        imageViews[4].setLayoutParams(lp);
        imageViews[5].setLayoutParams(lp);
        imageViews[6].setLayoutParams(lp);
        imageViews[7].setLayoutParams(lp);
        imageViews[8].setLayoutParams(lp);
	}
	/**
	 * Leaves showAddButton as it was; refresh must be called afterwards to redraw.
	 */
	public void setPhotos(ArrayList<Photo> photos,OnNineImageItemClickListener listener){
		 this.photos = photos;
		 this.listener = listener;
	}

    public void setPhotosWithAddButton(ArrayList<Photo> photos,OnNineImageItemClickListener listener,boolean showAddButton){
        this.photos = photos;
        this.listener = listener;
        this.showAddButton = showAddButton;
    }
	     
	 private ArrayList<Photo> photos;
	 /**
	    * 更新图片
	    */
	 public boolean refresh(){
        boolean hasImages = false;
		 // Everything is made visible first, so hiding done by an earlier refresh does not carry
		 // over.
		 this.setVisibility(VISIBLE);
		 layoutOne.setVisibility(VISIBLE);
         layoutTwo.setVisibility(VISIBLE);
         layoutThree.setVisibility(VISIBLE);
		 if(photos==null||photos.isEmpty()){
             layoutTwo.setVisibility(GONE);
             layoutThree.setVisibility(GONE);
             // Slots 1 to 8 become INVISIBLE rather than GONE, so they keep their space in the
             // row.
             if (showAddButton){
                 // Clearing the bitmap drops any earlier photo so the add background shows.
                 imageViews[0].setImageBitmap(null);
                 imageViews[0].setBackgroundResource(R.drawable.home_new_upload_picture_add);
                 imageViews[0].setOnClickListener(new OnClickListener() {
                     public void onClick(View v) {
                         imageAddListener.onImageClick();
                     }
                 });
                 imageViews[0].setVisibility(VISIBLE);
                 for(int temp=1;temp<9;temp++)
                     imageViews[temp].setVisibility(INVISIBLE);
             }else {
                 this.setVisibility(GONE);
             }
		 }else{
            hasImages = true;
			// The row thresholds follow where the add tile lands, at index size. With 0 to 2
			// photos it stays in row one, 3 to 5 need row two, and 6 to 8 leave all three rows
			// visible from the reset above.
			if(photos.size()<9) {
                if(photos.size()<3) {
                    layoutTwo.setVisibility(GONE);
                    layoutThree.setVisibility(GONE);
                }else if(photos.size()<6){
                    layoutTwo.setVisibility(VISIBLE);
                    layoutThree.setVisibility(GONE);
                }
				for (int temp = 0; temp < photos.size(); temp++) {
					// The photo value is passed to the loader unchanged; no URL helper is applied
					// here.
					ImageLoader.getInstance().displayImage(photos.get(temp).getPhoto(), imageViews[temp], MyApplication.defaultDisplayOptions);
					imageViews[temp].setVisibility(VISIBLE);
					imageViews[temp].setOnClickListener(this);
				}
				// For example, 4 photos fill slots 0 to 3, slot 4 becomes the add tile, and slots
				// 5 to 8 are invisible. Its own listener replaces this, so onClick never handles
				// the add tile.
				imageViews[photos.size()].setImageBitmap(null);
				imageViews[photos.size()].setBackgroundResource(R.drawable.home_new_upload_picture_add);
				imageViews[photos.size()].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						imageAddListener.onImageClick();
					}
				});
				imageViews[photos.size()].setVisibility(VISIBLE);          
				for (int temp = photos.size()+1; temp < 9; temp++) {		       
					imageViews[temp].setVisibility(INVISIBLE);
				}
			}else if(photos.size()>=9) {
				for (int temp = 0; temp < 9; temp++) {
					ImageLoader.getInstance().displayImage(photos.get(temp).getPhoto(), imageViews[temp],MyApplication.defaultDisplayOptions);
					imageViews[temp].setVisibility(VISIBLE);		       
					imageViews[temp].setOnClickListener(this);
				}
				
			}
		}
        return hasImages;
	 }
	
	@Override
	public void onClick(View v) {
			// Slot ids map to indexes 0 to 8 in the full list, in the same order refresh filled
			// the slots.
			switch(v.getId()){
			  case R.id.mImgOne:
				  listener.onNineImageItemClick(photos, 0);
				  break;
			  case R.id.mImgTwo:
				  listener.onNineImageItemClick(photos, 1);
				  break;
              case R.id.mImgThree:
                  listener.onNineImageItemClick(photos, 2);
                  break;
              case R.id.mImgFour:
                  listener.onNineImageItemClick(photos, 3);
                  break;
              case R.id.mImgFive:
                  listener.onNineImageItemClick(photos, 4);
                  break;
              case R.id.mImgSix:
                  listener.onNineImageItemClick(photos, 5);
                  break;
              case R.id.mImgSeven:
                  listener.onNineImageItemClick(photos, 6);
                  break;
              case R.id.mImgEight:
                  listener.onNineImageItemClick(photos, 7);
                  break;
              case R.id.mImgNine:
                  listener.onNineImageItemClick(photos, 8);
                  break;
			}
	
	}	

}
