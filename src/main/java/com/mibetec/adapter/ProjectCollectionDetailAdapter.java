/*
 * Feeds a list view with a mixed list of BaseProject entries, drawing plain projects with one row
 * layout and project collections with another. getItemViewType sorts each entry into view type 0
 * or 1 by its project type. getView inflates the matching layout once, keeps a ViewHolder subclass
 * in the row's tag, and has that holder bind the entry on every call. The list is filled through
 * setData, which replaces or appends, and getData returns that same backing list. The flag given
 * to the constructor decides how ProjectHolder fills its date label.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseProject;
import com.mibetec.refresh.helper.IDataAdapter;
import com.common.util.DateUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProjectCollectionDetailAdapter extends BaseAdapter implements IDataAdapter<List<BaseProject>> {

	private LayoutInflater mInflater;

	private List<BaseProject> mDatas = new ArrayList<BaseProject>();
	
	private boolean needHideTime = false;// 是否需要隐藏时间
	
	private DisplayImageOptions mImageOptionsCircle;

	public ProjectCollectionDetailAdapter(Context c, boolean _needHideTime) {
		mInflater = LayoutInflater.from(c);

		needHideTime = _needHideTime;
		
		// Loading, empty-URI and failure all show the same placeholder drawable; images are cached
		// in memory only, and corners are rounded with a radius of 10 px.
		mImageOptionsCircle = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading_image).showImageForEmptyUri(R.drawable.bg_loading_image)
				.showImageOnFail(R.drawable.bg_loading_image).considerExifParams(true).cacheInMemory(true).cacheOnDisk(false)
				.displayer(new RoundedBitmapDisplayer(10)).build();

	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 根据条目类型返回对应的布局类型：0 为项目，1 为项目集
		int p = 0;
		BaseProject entity = mDatas.get(position);
		// Only ProjectCollection maps to type 1. Every other project type falls to type 0, so it
		// must be castable to ProjectEntity in ProjectHolder.
		switch (entity.getProjectType()) {
		case ProjectCollection:
			p = 1;
			break;
		default:
			p = 0;
			break;
		}
		return p;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns (0 and 1), because the
		// list view recycles rows per type; a smaller count could give a collection entry a
		// project row.
		return 2;// 两种不同类型的条目
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		BaseProject entity = mDatas.get(position);
		int type = getItemViewType(position);
		// A recycled view of the right type already carries a holder of the matching subclass,
		// which is what makes the casts in the else branch hold.
		if (v == null || v.getTag() == null) {
			switch (type) {
			case 0: {
				// Inflating with a null parent means the layout params on the row's root element
				// are not applied.
				v = mInflater.inflate(R.layout.listitem_project, null);
				holder = new ProjectHolder();
				break;
			}
			case 1: {
				v = mInflater.inflate(R.layout.include_project_collection, null);
				holder = new ProjectCollectionHolder();
				break;
			}
			}
			holder.initializeView(v);
			v.setTag(holder);
		} else {

				switch (type) {
				case 0: {
					holder = (ProjectHolder) v.getTag();
					break;
				}
				case 1: {
					holder = (ProjectCollectionHolder) v.getTag();
					break;
				}

				default:
					break;
				}


		}
		// Binding runs for both new and recycled rows, so every holder must set all of its views
		// on each call or the previous entry's content stays visible.
		holder.initializeData(entity);

		return v;
	}

	@Override
	public void setData(List<BaseProject> data, boolean isRefresh) {
		// With isRefresh the old entries are dropped, otherwise the page is appended, e.g. 20 rows
		// plus 10 gives 30. data must not be null, and this method does not notify the list view,
		// so the caller has to do it.
		if (isRefresh)
			mDatas.clear();
		mDatas.addAll(data);
	}

	@Override
	public List<BaseProject> getData() {
		// Returns the live list rather than a copy, so changes made by a caller change what the
		// adapter shows.
		return mDatas;
	}

	/**
	 * initializeView is called once per inflated row to cache child views; initializeData is
	 * called for every bind.
	 */
	abstract class ViewHolder {
		public abstract void initializeView(View convertView);

		public abstract void initializeData(BaseProject entity);
	}

	class ProjectHolder extends ViewHolder {
		private TextView mProjectItem;

		private TextView mProjectPraiseCount;
		private TextView mProjectName;
		private ImageView mProjectFinancingState;
		private TextView mProjectDescriptor;
		private ImageView mProjectUserAvatar;
		private ImageView mProjectUserInvestorAuth;

		@Override
		public void initializeData(BaseProject entity) {
			// The cast holds because getItemViewType sends only non-collection entries to this
			// holder.
			ProjectEntity project = (ProjectEntity) entity;
			
			// When the flag is set, the raw date string is shown and the istop check is skipped.
			if(needHideTime){//需要隐藏时间
				mProjectItem.setText(project.getDate());
			}else{
				// Only istop 1 shows the label. Today's date or the date one day back, compared as
				// yyyy-MM-dd strings, becomes a relative word; any other date is shown as is.
				switch (project.getIstop()) {
				case 1:
					mProjectItem.setVisibility(View.VISIBLE);
					if (DateUtil.formatYMD(new java.util.Date()).equals(project.getDate())) {
						mProjectItem.setText("今天");
					} else if (DateUtil.getFormatDate(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "yyyy-MM-dd").equals(project.getDate())) {
						mProjectItem.setText("昨天");
					} else {
						mProjectItem.setText(project.getDate());
					}
					break;
				case 0:
					mProjectItem.setVisibility(View.GONE);
					break;
				default:
					mProjectItem.setVisibility(View.GONE);
					break;
				}
			}
			mProjectPraiseCount.setText(project.getZancount() + "");
			mProjectName.setText(project.getName());
			mProjectDescriptor.setText(project.getIntro());
			// Only status 1 shows the financing badge; 0 and any other value hide it.
			switch (project.getStatus()) {
			case 0:
				mProjectFinancingState.setVisibility(View.GONE);
				break;
			case 1:
				mProjectFinancingState.setVisibility(View.VISIBLE);
				break;
			default:
				mProjectFinancingState.setVisibility(View.GONE);
				break;
			}
			String avatar = null;
			// The badge is reset before the user check so that a recycled row never keeps the
			// previous entry's badge; it reappears only when investorauth is 1.
			mProjectUserInvestorAuth.setVisibility(View.GONE);
			if (project.getUser() != null) {
				avatar = project.getUser().getAvatar();

				if (project.getUser().getInvestorauth() == 1)
					mProjectUserInvestorAuth.setVisibility(View.VISIBLE);
			}
			// avatar stays null when the entry has no user, leaving that case to how
			// mAvatarOptions handles an empty URI.
			ImageLoader.getInstance().displayImage(avatar, mProjectUserAvatar, MyApplication.mAvatarOptions);
		}

		@Override
		public void initializeView(View convertView) {
			this.mProjectItem = (TextView) convertView.findViewById(R.id.mProjectItem);

			this.mProjectPraiseCount = (TextView) convertView.findViewById(R.id.mProjectPraiseCount);
			this.mProjectName = (TextView) convertView.findViewById(R.id.mProjectName);
			this.mProjectFinancingState = (ImageView) convertView.findViewById(R.id.mProjectFinancingState);
			this.mProjectDescriptor = (TextView) convertView.findViewById(R.id.mProjectDescriptor);
			this.mProjectUserAvatar = (ImageView) convertView.findViewById(R.id.mProjectUserAvatar);
			this.mProjectUserInvestorAuth = (ImageView) convertView.findViewById(R.id.mProjectUserInvestorAuth);
		}
	}

	class ProjectCollectionHolder extends ViewHolder {
		private RelativeLayout mProjectCollectionLayout;
		private ImageView mProjectCollectionIcon;
		private TextView mProjectCollectionName;
		private TextView mProjectCollectionProjectCount;

		@Override
		public void initializeData(BaseProject entity) {
			ProjectCollectionEntity project = (ProjectCollectionEntity) entity;
			// Uses the rounded-corner options built in the constructor.
			ImageLoader.getInstance().displayImage(project.getPhoto(), mProjectCollectionIcon, mImageOptionsCircle);
			mProjectCollectionName.setText(project.getTitle());
			// Appends the count suffix, e.g. a count of 5 gives "5个项目".
			mProjectCollectionProjectCount.setText(project.getCount() + "个项目");
		}

		@Override
		public void initializeView(View convertView) {
			this.mProjectCollectionLayout = (RelativeLayout) convertView.findViewById(R.id.mProjectCollectionLayout);
			this.mProjectCollectionIcon = (ImageView) convertView.findViewById(R.id.mProjectCollectionIcon);
			this.mProjectCollectionName = (TextView) convertView.findViewById(R.id.mProjectCollectionName);
			this.mProjectCollectionProjectCount = (TextView) convertView.findViewById(R.id.mProjectCollectionProjectCount);
			mProjectCollectionIcon.getLayoutParams();
		}
	}

}
