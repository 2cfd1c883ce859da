/*
 * Binds a RowViewImgsDescriptor to a row with a label and, on the right, either up to three images
 * or a text label. initData stores the descriptor and listener. notifyDataSetChanged then chooses
 * between images and text by the size of the descriptor's URL list, loads the images through the
 * shared ImageLoader, and registers the row click. onClick forwards that click as the descriptor's
 * row type.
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

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewImgsDescriptor;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 接收多条Image信息  或者接收一条Label
 *
 */

public class RowViewWithRightAvatars extends RelativeLayout implements View.OnClickListener{
	private RelativeLayout mSettingImageLayout;
	private TextView mSettingLabel;
	private TextView mSettingRightLabel;
	private ImageView mRowImgOne;
	private ImageView mRowImgTwo;
	private ImageView mRowImgThree;
	private RowViewImgsDescriptor descriptor;
	private OnRowViewClickListener listener;
	private Context context;
	
	public RowViewWithRightAvatars(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewWithRightAvatars(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewWithRightAvatars(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Keeps the context passed to the constructor, then inflates into this view and caches the two
	 * labels and the three image slots.
	 */
	private void initViews(Context context){
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.row_view_right_avatars, this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
		mSettingRightLabel = (TextView) findViewById(R.id.mSettingRightLabel);
		mRowImgOne = (ImageView) findViewById(R.id.mRowImgOne);
		mRowImgTwo = (ImageView) findViewById(R.id.mRowImgTwo);
		mRowImgThree = (ImageView) findViewById(R.id.mRowImgThree);
	}
	
	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.listener = l;
		this.descriptor = (RowViewImgsDescriptor)d;
	}
	
	/**
	 * Hides the row and returns false when no descriptor is set, and returns true otherwise. A
	 * null or empty label leaves the left text as it was.
	 */
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
        } 
		if(!TextUtils.isEmpty(descriptor.getLabel())){
			mSettingLabel.setText(descriptor.getLabel());
		}
		if(descriptor.isRowClickable()){
			mSettingImageLayout.setOnClickListener(this);
		}
		// The branches below go by list size. With 1, 2 or 3 URLs that many image slots are filled
		// and the rest removed. With 4 or more only the three slots are filled, so with 5 URLs
		// entries 0 to 2 load and entries 3 and 4 are not shown. The right text label is removed
		// whenever images show.
		List<String> imageUrls = descriptor.getImageUrls();
		if(imageUrls!=null&&imageUrls.size()==1){//只有一张图片
			ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne);
			mRowImgOne.setVisibility(View.VISIBLE);
			mRowImgTwo.setVisibility(View.GONE);
			mRowImgThree.setVisibility(View.GONE);
			mSettingRightLabel.setVisibility(View.GONE);
		}else if(imageUrls!=null&&imageUrls.size()==2){ //有两张图片
			ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne);
			ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo);
			mRowImgOne.setVisibility(View.VISIBLE);
			mRowImgTwo.setVisibility(View.VISIBLE);
			mRowImgThree.setVisibility(View.GONE);
			mSettingRightLabel.setVisibility(View.GONE);
		}else if(imageUrls!=null&&imageUrls.size()==3){ //有三张图片
			ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne);
			ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo);
			ImageLoader.getInstance().displayImage(imageUrls.get(2), mRowImgThree);
			mRowImgOne.setVisibility(View.VISIBLE);
			mRowImgTwo.setVisibility(View.VISIBLE);
			mRowImgThree.setVisibility(View.VISIBLE);
			mSettingRightLabel.setVisibility(View.GONE);
		}else if(imageUrls!=null&&imageUrls.size()>=4){//有四张图片或者更多
			ImageLoader.getInstance().displayImage(imageUrls.get(0), mRowImgOne);
			ImageLoader.getInstance().displayImage(imageUrls.get(1), mRowImgTwo);
			ImageLoader.getInstance().displayImage(imageUrls.get(2), mRowImgThree);
			mRowImgOne.setVisibility(View.VISIBLE);
			mRowImgTwo.setVisibility(View.VISIBLE);
			mRowImgThree.setVisibility(View.VISIBLE);
			mSettingRightLabel.setVisibility(View.GONE);
		}else{
			mRowImgOne.setVisibility(View.GONE);
			mRowImgTwo.setVisibility(View.GONE);
			mRowImgThree.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(descriptor.getLabelContent())){
				// The text passes through MessageParser.parseEmo before it
				// is shown.
				mSettingRightLabel.setText(MessageParser.parseEmo(descriptor.getLabelContent()));
				mSettingRightLabel.setVisibility(View.VISIBLE);
			}else{
				mSettingRightLabel.setVisibility(View.VISIBLE);
			}
			
		}
		
		return flag;
	}

	@Override
	public void onClick(View v) {
		// This view becomes a click handler only in notifyDataSetChanged, and only when the
		// descriptor marks the row clickable, so this runs only after such a call.
		listener.onRowViewClick(descriptor.getRowType());
	}
		
}
