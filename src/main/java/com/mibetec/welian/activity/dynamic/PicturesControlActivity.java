package com.mibetec.welian.activity.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.Photo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.welian.ui.view.EmoDotView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class PicturesControlActivity extends BaseActivity implements ViewPager.OnPageChangeListener, LoadDataHandler, ImageLoadingListener{
	private final static String TAG = "PicturesControlActivity";
	private ViewPager pager;
	/**
	 * 截取点的小圆点。
	 */
	private EmoDotView dotView;
	/**
	 * 图片浏览中的顶部
	 */
	private TopTitleRightImgView topTitle;
	
	/**
	 * Shared with PhotoPagerAdapter, which uses it as its data; a removal here changes what the
	 * pager shows once the adapter is set again.
	 */
	ArrayList<Photo> photos = new ArrayList<Photo>();
	//当前位置
	private int pageIndex;
	
	private PhotoPagerAdapter adapter;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * 当图片刚开始加载时显示加载条
	 */
	private ProgressBar progressBar;
	/**
	 * Set once a server deletion succeeds and returned under hasHttpDeletePictureOpreate, so the
	 * caller can tell that remote data changed.
	 */
	private boolean photoDeleted ;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_picture_browser);
		// The launching intent must carry extras with pageIndex and a serializable imageUrls list
		// of Photo; a missing list makes addAll throw NullPointerException.
		this.pageIndex = getIntent().getExtras().getInt("pageIndex");
		List imageUrls = (List)getIntent().getExtras().getSerializable("imageUrls");
		photos.addAll(imageUrls);
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisk(true);
		displayOptions = builder.build();
	}
	
	@Override
	protected void initViews() {
		this.topTitle = (TopTitleRightImgView)findViewById(R.id.mTopTitle);
		this.topTitle.setBlackBackground();
		this.topTitle.hideDivider();
		this.pager = (ViewPager)findViewById(R.id.mMainPager);
		this.dotView = (EmoDotView)findViewById(R.id.mEmoDotView);
		this.progressBar = (ProgressBar)findViewById(R.id.mPictureProgress);
	}
	
	@Override
	protected void initData() {
		// Dots start at 0. The listener is attached before setCurrentItem, so moving to a later
		// page fires onPageSelected, which moves the dots and the title. An index past the end of
		// the list leaves the pager on page 0.
		this.dotView.update(photos.size(), 0);
		this.adapter = new PhotoPagerAdapter();
		this.pager.setAdapter(adapter);
		this.pager.setOnPageChangeListener(this);
		if(this.photos.size() > this.pageIndex){
			this.pager.setCurrentItem(this.pageIndex);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		this.dotView.update(photos.size(), position);
		this.pageIndex = position;
		//显示当前位置
		this.updateTitle(position, this.photos);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is taken over, returning the edited list instead of a plain
		// finish; key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * The four image-loader callbacks show the progress bar while a load runs and hide it on
	 * completion, failure or cancel.
	 */
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 刷新这个顶部。
	 */
	@Override
	public void setupTitle() {
		this.updateTitle(this.pageIndex, this.photos);
	}
	
	private void updateTitle(final int position , final ArrayList<Photo> imageUrls){
		// Int addition happens before string concatenation, so position 0 with 5 photos gives
		// "1/5". Each call binds a new click listener holding this position and list, so the
		// delete action targets the page the title was last built for.
		String title = position + 1 + "/" + imageUrls.size();
		TopTitleRightImgDescriptor descriptor = new TopTitleRightImgDescriptor("\u53d1\u5e03", title, 
				R.drawable.home_new_upload_picture_enlarge_delete, true);
		this.topTitle.bind(descriptor, new TitleDeleteClickListener(this, position, imageUrls));
		this.topTitle.refresh();
		this.topTitle.hideDivider();
	}
	
	protected void finishWithResult() {
		Intent intent = new Intent();
		// Uses the same imageUrls key that the launching intent supplied, now carrying the list
		// after any removals.
		intent.putExtra("imageUrls", this.photos);
		intent.putExtra("hasHttpDeletePictureOpreate", this.photoDeleted);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	protected void showDeleteConfirm(final int position , final ArrayList<Photo> imageUrls){
		YesOrNoDialogEntity entity = new YesOrNoDialogEntity("\u60a8\u786e\u5b9a\u5220\u9664\u6b64\u7167\u7247\u5417\uff1f", "", "\u53d6\u6d88", "\u786e\u5b9a");
		new YesOrNoDialog(this, entity, new DeleteConfirmListener(this, imageUrls, position));
	}
	
	/**
	 * 删除当前的图片。
	 */
	protected synchronized void removeCurrentPhoto(){
		//判断一下这个图片数组的位置是否合适。
		if(photos.size() < 1){
			// An empty list does nothing.
			return;
		}else if(photos.size() == 1){
			// Removing the only remaining photo ends the screen at once and returns an empty list.
			photos.remove(0);
			finishWithResult();
		}else if(photos.size() == 2 && pageIndex == 1){
			// setAdapter is called again after each removal because the adapter keeps the default
			// getItemPosition, so a plain data change would not rebuild pages that already exist.
			// Removing the second of two photos steps back to page 0 and shows "1/1".
			photos.remove(pageIndex);
			pager.setAdapter(adapter);
			pageIndex--;
			updateTitle(pageIndex, photos);
			pager.setCurrentItem(pageIndex);
		}else{
			// Deleting the last page moves back by one: 3 photos at index 2 leave 2 photos at
			// index 1, with the title "2/2". Any other page keeps its index, so the next photo
			// slides into place: 3 photos at index 0 leave index 0 showing the former second
			// photo, with the title "1/2".
			if((photos.size() == pageIndex + 1)){
				photos.remove(pageIndex);
				pager.setAdapter(adapter);
				pageIndex--;
				updateTitle(pageIndex, photos);
				pager.setCurrentItem(pageIndex);
			}else{
				photos.remove(pageIndex);
				pager.setAdapter(adapter);
				updateTitle(pageIndex, photos);
				pager.setCurrentItem(pageIndex);
			}
			dotView.update(photos.size(), pageIndex);
		}
	}
	
	void handlePhotoDelete(Photo photo){
		if(!TextUtils.isEmpty(photo.getPhoto()) && photo.getPhoto().startsWith("http://")){
			//说明图片在服务器上
			deleteRemotePhoto(photo);
		}else if(!TextUtils.isEmpty(photo.getPhoto())){
			this.removeCurrentPhoto();
		}
	}
	/**
	 * 删除远程服务器上的一张图片。
	 */
	private void deleteRemotePhoto(Photo photo){
		this.showProgress();
		// The request is keyed by the photo's picid, and the reply comes back through onSuccess or
		// onFailure with this activity as the handler.
		Request<com.google.gson.JsonElement> request = DiscoveryApi.ProjectModel.delPhotoByPhotoId(photo.getPicid());
		HttpApi.getInstance().post2(DiscoveryApi.ProjectModel.PROJECT_DEL_PHOTO, this, request, true);
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object result) {
		if(request != null){
			// Replies are matched by request type, so only the photo-delete reply acts here; the
			// page removed is whichever page is current when the reply arrives.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_DEL_PHOTO:
				this.photoDeleted = true;
				this.hideProgress();
				this.removeCurrentPhoto();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
		if(request != null){
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_DEL_PHOTO:
				hideProgress();
				// On failure the photo stays in the list and photoDeleted keeps its value.
				showToastOrDialogWithCode(error, "\u5220\u9664\u5931\u8d25");
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
	
	@SuppressWarnings("deprecation")
	class PhotoPagerAdapter extends PagerAdapter{
		protected DisplayImageOptions displayOptions;
		
		@Override
		public int getCount() {
			return photos.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new PhotoView tied to one list position; a tap anywhere on it
			// closes the screen with the result.
			PhotoView imageView = new PhotoView(PicturesControlActivity.this);
			// The software layer is set only on API 11 and above, where setLayerType exists.
			if(Build.VERSION.SDK_INT >= 11){
				imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
			}
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setMinimumHeight(400);
			imageView.setMinimumWidth(400);
			imageView.setMaximumScale(30);
			imageView.setScale(5);
			imageView.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finishWithResult();
				}
			});
			
			if(!TextUtils.isEmpty(photos.get(position).getPhoto()) && photos.get(position).getPhoto().startsWith("http://")){
				ImageLoader.getInstance().displayImage(photos.get(position).getPhoto(), imageView, new RemoteImageLoadingListener(this, position, imageView));
			}else{
				ImageLoader.getInstance().displayImage(photos.get(position).getPhoto(), imageView, PicturesControlActivity.this.displayOptions);
			}
			
			// The view itself is the page key, which is why isViewFromObject compares by identity
			// and destroyItem removes the same object.
			container.addView(imageView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}
}
