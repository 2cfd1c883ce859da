/*
 * Shows a project's text description and up to nine photos in a horizontal strip, along with an
 * edit control that appears only for the project's owner. As with the sibling views, setData
 * stores a descriptor and listener, and bindData then reads the descriptor's project entity to set
 * visibility, text, slot sizes and images. Photos are loaded with Universal Image Loader into
 * fixed ImageView slots, each a square one third of the screen wide, after the photo list has been
 * sorted in place. onClick forwards taps on the edit layout or a photo slot to the
 * ProjectTextAndPictureListener.
 */
package com.mibetec.view.project;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

public class ProjectTextAndPictureInfoView extends LinearLayout implements
		android.view.View.OnClickListener {

	private Context context;
	/**
	 * The nine slots map to iv_1..iv_9 in the layout, and slot i displays photos.get(i) after
	 * sorting.
	 */
	private ImageView[] photoViews = new ImageView[9];
	private TextView descriptionView;
	private HorizontalScrollView photoScrollView;
	private TextView emptyView;
	private LinearLayout editLayout;

	private ProjectDetailBottomBarViewDescriptor descriptor;
	private ProjectTextAndPictureListener listener;

	public ProjectTextAndPictureInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectTextAndPictureInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectTextAndPictureInfoView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The stored context is later cast to Activity in bindData to read the screen width, so this
	 * view has to be created with an Activity context.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.include_project_text_picture_info, this);
		photoViews[0] = (ImageView) this.findViewById(R.id.iv_1);
		photoViews[1] = (ImageView) this.findViewById(R.id.iv_2);
		photoViews[2] = (ImageView) this.findViewById(R.id.iv_3);
		photoViews[3] = (ImageView) this.findViewById(R.id.iv_4);
		photoViews[4] = (ImageView) this.findViewById(R.id.iv_5);
		photoViews[5] = (ImageView) this.findViewById(R.id.iv_6);
		photoViews[6] = (ImageView) this.findViewById(R.id.iv_7);
		photoViews[7] = (ImageView) this.findViewById(R.id.iv_8);
		photoViews[8] = (ImageView) this.findViewById(R.id.iv_9);
		descriptionView = (TextView) this
				.findViewById(R.id.tv_project_content);
		photoScrollView = (HorizontalScrollView) this
				.findViewById(R.id.hsv_imgs);
		emptyView = (TextView) this.findViewById(R.id.tv_no_content);
		editLayout = (LinearLayout) this.findViewById(R.id.ll_edit);

		photoViews[0].setOnClickListener(this);
		photoViews[1].setOnClickListener(this);
		photoViews[2].setOnClickListener(this);
		photoViews[3].setOnClickListener(this);
		photoViews[4].setOnClickListener(this);
		photoViews[5].setOnClickListener(this);
		photoViews[6].setOnClickListener(this);
		photoViews[7].setOnClickListener(this);
		photoViews[8].setOnClickListener(this);
		editLayout.setOnClickListener(this);

		// Hidden until bindData finds a project entity.
		setVisibility(View.GONE);
	}

	public void setData(
			ProjectDetailBottomBarViewDescriptor projectDetailTextAndPictureViewDescriptor,
			ProjectTextAndPictureListener listener) {
		this.descriptor = projectDetailTextAndPictureViewDescriptor;
		this.listener = listener;
	}

	/**
	 * Returns false and hides the view only when the descriptor or its project entity is null. In
	 * every other case it shows the view and returns true, even with no description and no photos,
	 * in which case the empty-text view is shown instead.
	 */
	public boolean bindData() {
		if (descriptor == null || descriptor.getProjectDetailEntity() == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// The edit control is shown only when the owner's uid equals the current user's uid. A
			// project with no owner hides it.
			if (descriptor.getProjectDetailEntity().user != null
					&& descriptor.getProjectDetailEntity().user.getUid() == MyApplication
							.getInstance().getCurrentUser().getUid()) {
				editLayout.setVisibility(View.VISIBLE);
			} else {
				editLayout.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(descriptor.getProjectDetailEntity()
					.getDescription())) {
				descriptionView.setVisibility(View.GONE);
			} else {
				descriptionView.setText(descriptor.getProjectDetailEntity()
						.getDescription());
				descriptionView.setVisibility(View.VISIBLE);
			}
			// Every slot is made square at a third of the screen width. For example, a
			// 1080-pixel-wide screen gives 360 by 360. This runs on every bind, whatever the photo
			// count.
			int width = ScreenUtils.getScreenWidth((Activity) context) / 3;
			for (int i = 0; i < photoViews.length; i++) {
				ViewGroup.LayoutParams layoutParams = photoViews[i].getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = width;
				photoViews[i].setLayoutParams(layoutParams);
			}

			ArrayList<Photo> photos = descriptor.getProjectDetailEntity()
					.getPhotos();
			// The strip is shown only for 1 to 9 photos. A null or empty list, or one with 10 or
			// more entries, goes to the else branch and hides the strip entirely.
			if (photos != null && photos.size() != 0 && photos.size() < 10) {
				emptyView.setVisibility(View.GONE);
				// Sorts the list from getPhotos in place using PhotoSortComparator, so slot order
				// follows the sorted order, not the order the list arrived in.
				Collections.sort(photos, new PhotoSortComparator(this));
				photoScrollView.setVisibility(View.VISIBLE);
				// Asks ImageUrlHelper for an image of the same square size as the slot it will
				// fill.
				int size = ScreenUtils.getScreenWidth((Activity) context) / 3;
				for (int i = 0, length = photos.size(); i < length; i++) {
					final Photo photo = photos.get(i);
					ImageLoader.getInstance().displayImage(
							ImageUrlHelper
									.buildSizedUrl(photo.getPhoto(), size, size),
							photoViews[i],
							MyApplication.defaultDisplayOptions);
					photoViews[i].setVisibility(View.VISIBLE);
				}
				// Hides the slots past the last photo. For example, with 4 photos, slots 4 to 8
				// are set to GONE, which stops images from an earlier, longer bind from lingering.
				if (photos.size() > 0 && photos.size() < 9) {
					for (int i = photos.size(); i < 9; i++) {
						photoViews[i].setVisibility(View.GONE);
					}
				}
			} else {
				// With no photos to show, the empty-text view appears only when the description is
				// also empty.
				photoScrollView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(descriptor.getProjectDetailEntity()
						.getDescription())) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_edit:
			if (listener != null) {
				listener.onEditClick(descriptor.getProjectDetailEntity());
			}
			break;
		case R.id.iv_1:
			if (listener != null) {
				listener.onPhotoClick(0, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_2:
			if (listener != null) {
				listener.onPhotoClick(1, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_3:
			if (listener != null) {
				listener.onPhotoClick(2, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_4:
			if (listener != null) {
				listener.onPhotoClick(3, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_5:
			if (listener != null) {
				listener.onPhotoClick(4, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_6:
			if (listener != null) {
				listener.onPhotoClick(5, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_7:
			if (listener != null) {
				listener.onPhotoClick(6, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_8:
			if (listener != null) {
				listener.onPhotoClick(7, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		case R.id.iv_9:
			if (listener != null) {
				listener.onPhotoClick(8, descriptor.getProjectDetailEntity()
						.getPhotos());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callback for the edit tap and for photo taps, where positon is the tapped slot index from 0
	 * to 8.
	 */
	public static interface ProjectTextAndPictureListener {
		public void onEditClick(ProjectEntity project);

		public void onPhotoClick(int positon, ArrayList<Photo> photos);
	}
}
