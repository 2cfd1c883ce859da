/*
 * Shows a post's photos in a grid of three rows of three cells inflated from
 * include_dynamic_img_grid, hiding rows and cells to fit the photo count. setData stores the list
 * and the listener and sets every cell's height. refresh then loads each url into its slot through
 * ImagesUtils and sets which cells and rows show. onClick turns the tapped cell back into a
 * position in the list. setData must run before refresh, since refresh reads the stored list, and
 * isFourLayout is the state that refresh and onClick share.
 */
package com.mibetec.welian.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibetec.welian.entity.Photo;
import com.mibetec.welian.R;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

/**
 * Read-only photo grid of up to nine images. Exactly four photos are laid out two by two.
 */
public class NineImagesView extends RelativeLayout implements View.OnClickListener{
    private LinearLayout layoutGrid;
	private  LinearLayout layoutOne,layoutTwo,layoutThree;
	/**
	 * Slots in reading order: 0 to 2 form the first row, 3 to 5 the second and 6 to 8 the third;
	 * init fills them from the ids mImgOne to mImgNine.
	 */
	private  ImageView[] imageViews=new ImageView[9];
	private Context context;
	/**
	 * Set only by refresh, and only for exactly four photos; onClick reads it to map slots 3 and 4
	 * to positions 2 and 3.
	 */
	private boolean isFourLayout;

	/**
	 * This is the caller's own list, not a copy, and it is what the listener gets back on every
	 * tap.
	 */
	private ArrayList<Photo> photos;
	private OnImageClickListener listener;
	public NineImagesView(Context context) {
		super(context);
		init(context);
	}
	public NineImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	public NineImagesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	   private void init(Context context)
	    {
		   this.context=context;
		   // Inflating with this view as the root attaches the grid as a child, so the
		   // findViewById calls below search it.
		   LayoutInflater.from(context).inflate(R.layout.include_dynamic_img_grid, this);
           layoutGrid=(LinearLayout)findViewById(R.id.mGridLayout);
		   imageViews[0]=(ImageView)findViewById(R.id.mImgOne);
		   imageViews[1]=(ImageView)findViewById(R.id.mImgTwo);
           imageViews[2]=(ImageView)findViewById(R.id.mImgThree);
           imageViews[3]=(ImageView)findViewById(R.id.mImgFour);
           imageViews[4]=(ImageView)findViewById(R.id.mImgFive);
           imageViews[5]=(ImageView)findViewById(R.id.mImgSix);
           imageViews[6]=(ImageView)findViewById(R.id.mImgSeven);
           imageViews[7]=(ImageView)findViewById(R.id.mImgEight);
           imageViews[8]=(ImageView)findViewById(R.id.mImgNine);
            
            layoutOne=(LinearLayout)findViewById(R.id.mLayoutOne);
            layoutTwo=(LinearLayout)findViewById(R.id.mLayoutTwo);
            layoutThree=(LinearLayout)findViewById(R.id.mLayoutThree);
	    	
	    }
	/**
	 * The last argument is a dp margin subtracted from the screen width before dividing it into
	 * three. For example, 1080px at density 3 with 32 passed gives (1080 - 96) / 3 = 328px.
	 */
	public void setData(ArrayList<Photo> photos, OnImageClickListener listener,int dp2px) {
		this.photos = photos;
		this.listener = listener;
		// All nine cells share one LayoutParams object, so they get the same height.
		ViewGroup.LayoutParams lp = imageViews[0].getLayoutParams();
		int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Adding 0.5 before the int cast rounds the dp margin to the nearest pixel: 15 at density
		// 1.5 is 22.5, which becomes 23. The integer division then drops any remainder, so 1080px
		// gives (1080 - 23) / 3 = 352.
		int imageWidth = (windowWidth - (int) (dp2px * context.getResources().getDisplayMetrics().density + 0.5f))/3;
		// Only the height is changed; the width stays as the layout file gives it.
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
	 * 更新图片
	 */
	public boolean refresh(){
		 // Cleared on every refresh, so the click remapping only applies while four photos are
		 // shown.
		 isFourLayout=false;
	     // A null or empty list hides the whole view and returns false, so a true return means at
	     // least one photo is shown.
	     if(photos==null||photos.size()==0){  
	    	 this.setVisibility(GONE);
            return false;
	     }else{
			 this.setVisibility(VISIBLE);
			 // Four photos use slots 0, 1, 3 and 4, giving a two-by-two square. Slots 2 and 5 stay
			 // INVISIBLE so each photo keeps one-third width.
			 if(photos.size()==4){  //当只剩四张图片的时候，给以特殊的处理
				 isFourLayout=true;
				 ImagesUtils.load(photos.get(0).url, imageViews[0]);
				 ImagesUtils.load(photos.get(1).url, imageViews[1]);
				 ImagesUtils.load(photos.get(2).url, imageViews[3]);
				 ImagesUtils.load(photos.get(3).url, imageViews[4]);
				 imageViews[0].setVisibility(VISIBLE);
				 imageViews[1].setVisibility(VISIBLE);
				 imageViews[2].setVisibility(INVISIBLE);
				 imageViews[3].setVisibility(VISIBLE);
				 imageViews[4].setVisibility(VISIBLE);
				 imageViews[5].setVisibility(INVISIBLE);
				 imageViews[6].setVisibility(INVISIBLE);
				 imageViews[7].setVisibility(INVISIBLE);
				 imageViews[8].setVisibility(INVISIBLE);	
				 // Slots 2 and 5 to 8 may still hold a listener from an earlier refresh, but they
				 // are INVISIBLE and so take no taps.
				 imageViews[0].setOnClickListener(this);
				 imageViews[1].setOnClickListener(this);
				 imageViews[3].setOnClickListener(this);
				 imageViews[4].setOnClickListener(this);
				
				 layoutOne.setVisibility(VISIBLE);
				 layoutTwo.setVisibility(VISIBLE);
                 layoutThree.setVisibility(GONE);
			 }else if(photos.size()>=4&&(photos.size()<=4||photos.size()>=10)){ //超过九张时只显示前九张
				 if(photos.size()>=10){ 
                     layoutOne.setVisibility(VISIBLE);
					 layoutTwo.setVisibility(VISIBLE);
                     layoutThree.setVisibility(VISIBLE);
					// Only the first nine photos are loaded, but a tap still passes the full list,
					// so positions stay valid in it.
					for(int temp=0;temp<9;temp++)
					{		       
						ImagesUtils.load(photos.get(temp).url, imageViews[temp]);
						imageViews[temp].setVisibility(VISIBLE);			       
						imageViews[temp].setOnClickListener(this);
					}
				 }
			 }else{ //一至三张或五至九张
                 // Reached for one to three and for five to nine photos; photo i goes straight to
                 // slot i, so slot and list position match.
                 for(int temp=0;temp<photos.size();temp++)
				 {		       
					 ImagesUtils.load(photos.get(temp).url, imageViews[temp]);
					 imageViews[temp].setVisibility(VISIBLE);	
				     imageViews[temp].setOnClickListener(this);
				 }
				 // Leftover cells are INVISIBLE rather than GONE, so cell widths stay equal within
				 // a row.
				 for(int temp=photos.size();temp<9;temp++){
					 imageViews[temp].setVisibility(INVISIBLE);
				 }
                     // Rows follow the count: 1 to 3 photos keep only the first row, 5 or 6 keep
                     // the first two, and 7 to 9 keep all three. For example, 5 photos fill slots
                     // 0 to 4, leave 5 to 8 INVISIBLE and hide the third row.
                     if(photos.size()<4){
                         layoutOne.setVisibility(VISIBLE);
                         layoutTwo.setVisibility(GONE);
                         layoutThree.setVisibility(GONE);
                     }else if(photos.size()>4&&photos.size()<7){
                         layoutOne.setVisibility(VISIBLE);
                         layoutTwo.setVisibility(VISIBLE);
                         layoutThree.setVisibility(GONE);
                 }else{
                         layoutOne.setVisibility(VISIBLE);
                         layoutTwo.setVisibility(VISIBLE);
                         layoutThree.setVisibility(VISIBLE);
                 }
             }
	    }
        return true;
	 }
     /**
      * Gets the whole list and the tapped photo's position in it, so the receiver can page through
      * every photo.
      */
     public interface OnImageClickListener{
		void onImageClick(ArrayList<Photo> photos, int position);
	}
	
	@Override
	public void onClick(View v) {
			// Cells are told apart by view id, and each case does nothing when no listener has
			// been set.
			switch(v.getId()){
			  case R.id.mImgOne:
				  if(listener!=null){
				     listener.onImageClick(photos, 0);
				  }
				  break;
			  case R.id.mImgTwo:
				  if(listener!=null){
					     listener.onImageClick(photos, 1);
				  }
				  break;
			  case R.id.mImgThree:
				  if(listener!=null){
					     listener.onImageClick(photos, 2);
				  }
				  break;
			  case R.id.mImgFour:
				  // In the four-photo layout, slot 3 shows the third photo and slot 4 the fourth,
				  // so their indices are shifted back by one.
				  if(listener!=null){
					  if(isFourLayout){
						   listener.onImageClick(photos, 2);
						   return;
					  }
					     listener.onImageClick(photos, 3);
				  }
				  break;
			  case R.id.mImgFive:
				  if(listener!=null){
					  if(isFourLayout){
						   listener.onImageClick(photos, 3);
						   return;
					  }
					     listener.onImageClick(photos, 4);
				  }
				  break;
			  case R.id.mImgSix:
				  if(listener!=null){
					     listener.onImageClick(photos, 5);
				  }
				  break;
			  case R.id.mImgSeven:
				  if(listener!=null){
					     listener.onImageClick(photos, 6);
				  }
				  break;
			  case R.id.mImgEight:
				  if(listener!=null){
					     listener.onImageClick(photos, 7);
				  }
				  break;	
			  case R.id.mImgNine:
				  if(listener!=null){
					     listener.onImageClick(photos, 8);
				  }
				  break;	
			}
	}	

}
