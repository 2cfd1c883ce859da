/*
 * Lists one user's education and work entries together, newest start date first, read through
 * UserDetailDao for the uid of the User found under "USER_TAG" in saved state or the arguments.
 * initData rebuilds the sorted set, copies it into the baseInfos array that the adapter and item
 * clicks index, and toggles the empty-content view. A ContentObserver on the user's curriculum URI
 * reruns initData whenever that data changes. Tapping a row opens the matching edit screen with
 * the entry and its user. Without a user, nothing is loaded or observed.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseFragment;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.base.BaseInfo;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class CurriculumListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public enum CurriculumType {
		WORK, SCHOOL
	}

	private ListView mListView;
	private CurriculumnListAdapter mListAdapter;
	private User userDetail;

	// Newest first; never returns 0, so entries with the same start date are all kept
	private TreeSet<BaseInfo> mList = new TreeSet<>(new Comparator<BaseInfo>() {
		@Override
		public int compare(BaseInfo t, BaseInfo t1) {
			// Start dates stay 0 when supportedType is neither WORK nor SCHOOL.
			int thisYear = 0;
			int thisMonth = 0;
			int thatYear = 0;
			int thatMonth = 0;
			int ret = -1;

			if (t.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
				Work userWorkInfo = (Work) t;
				thisYear = userWorkInfo.startYear;
				thisMonth = userWorkInfo.startMonth;
			} else if (t.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
				Education userEducationInfo = (Education) t;
				thisYear = userEducationInfo.startYear;
				thisMonth = userEducationInfo.startMonth;
			}
			if (t1.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
				Work userWorkInfo = (Work) t1;
				thatYear = userWorkInfo.startYear;
				thatMonth = userWorkInfo.startMonth;
			} else if (t1.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
				Education userEducationInfo = (Education) t1;
				thatYear = userEducationInfo.startYear;
				thatMonth = userEducationInfo.startMonth;
			}
			// Only the left entry's year is checked against -1, and such an entry gets -1, so it
			// is placed first. Otherwise the later year, then the later month, sorts first, and
			// equal dates also give -1: comparing (2015, 3) with (2014, 11) gives -1, while (2014,
			// 11) with (2015, 3) gives 1.
			if (thisYear != -1) {
				if (thisYear > thatYear) {
					ret = -1;
				} else if (thisYear == thatYear) {
					if (thisMonth > thatMonth) {
						ret = -1;
					} else if (thisMonth == thatMonth) {
						ret = -1;
					} else {
						ret = 1;
					}
				} else {
					ret = 1;
				}
			}
			return ret;
		}
	});

	/**
	 * Snapshot of mList in sort order. The adapter and onItemClick index it by position, and it
	 * stays null until initData first runs.
	 */
	private BaseInfo[] baseInfos;

	private EmptyContentView mEmptyContentView;

	/**
	 * Delivers the content observer's change callbacks and holds its activity only through a weak
	 * reference.
	 */
	private Handler mHandler = new CurriculumnHanlder(getActivity());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_list_base, null);
		// The views must be found here, because onActivityCreated uses mListView right after.
		initView(fragmentView);
		return fragmentView;
	}

	private void initView(View fragmentView) {
		mListView = (ListView) fragmentView.findViewById(android.R.id.list);
		mEmptyContentView = (EmptyContentView) fragmentView.findViewById(R.id.mEmptyContentView);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state is preferred over arguments; onSaveInstanceState writes the same "USER_TAG"
		// key.
		if (savedInstanceState != null && savedInstanceState.containsKey("USER_TAG")) {
			userDetail = (User) savedInstanceState.getSerializable("USER_TAG");
		} else {
			Bundle args = getArguments();
			if (args != null && args.containsKey("USER_TAG")) {
				userDetail = (User) args.getSerializable("USER_TAG");
			}
		}
		// The adapter is installed even without a user, in which case getCount reports 0 from the
		// null array.
		mListAdapter = new CurriculumnListAdapter();
		mListView.setAdapter(mListAdapter);
		if (userDetail != null) {
			initData();
			// Observer callbacks run on mHandler and reload everything from the DAO.
			mCurriulumContentObserver = new ContentObserver(mHandler) {
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					initData();
				}
			};
			// The true flag also reports changes to URIs below the user's curriculum URI.
			getActivity().getContentResolver().registerContentObserver(UserPath.getUserCurriculumUri(userDetail.uid), true,
					mCurriulumContentObserver);
		}
	}

	private ContentObserver mCurriulumContentObserver;

	@Override
	public void onDestroy() {
		// Null when no user was found, because registration is skipped in that case.
		if (mCurriulumContentObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
		}
		super.onDestroy();
	}

	private void initData() {
		if (userDetail != null) {
			// The set is cleared first so a reload does not keep removed entries. Because the
			// comparator never returns 0, adding the same entry twice without clearing would list
			// it twice.
			mList.clear();
			List<Education> mEducations = UserDetailDao.getEducationListByUserId(userDetail.uid);
			mList.addAll(mEducations);
			List<Work> mWorks = UserDetailDao.getWorkListByUserId(userDetail.uid);
			mList.addAll(mWorks);
			if (mList != null) {
				// The array is rebuilt before the notify call so getCount and getView see the new
				// contents.
				baseInfos = mList.toArray(new BaseInfo[mList.size()]);
			}
			mListAdapter.notifyDataSetChanged();
			if (baseInfos == null || baseInfos.length == 0)
				mEmptyContentView.setVisibility(View.VISIBLE);
			else
				mEmptyContentView.setVisibility(View.GONE);

			// refreshEmpty also supplies the empty view's image, message and add label, but only
			// while attached, because getString needs the fragment's resources.
			refreshEmpty();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("USER_TAG", userDetail);
	}

	private void refreshEmpty() {
		if (baseInfos != null && baseInfos.length > 0) {
			mEmptyContentView.setVisibility(View.GONE);
		} else {
			if (isAdded()) {
				ContentEmptyDescriptor contentEmptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,
						getString(R.string.curriculumn_empty_warn_message), getString(R.string.curriculumn_empty_add), 0);
				mEmptyContentView.initData(contentEmptyDescriptor);
				mEmptyContentView.notifyDataSetChanged();
				mEmptyContentView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position maps straight into baseInfos because getCount returns its length.
		BaseInfo baseInfo = baseInfos[i];
		if (baseInfo.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
			Education curriculum = (Education) baseInfo;
			// The entry is given its user before it is passed on; education uses request code 1
			// and work uses 2.
			curriculum.user = userDetail;
			UIHelper.jumpToAddEducation(getActivity(), 1, curriculum);
		} else if (baseInfo.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
			Work userWorkInfo = (Work) baseInfo;
			userWorkInfo.user = userDetail;
			UIHelper.jumpToAddWorking(getActivity(), 2, (Work) baseInfo);
		}
	}

	public class CurriculumnListAdapter extends BaseAdapter {
		/**
		 * 设计Holder
		 */
		private class ViewHolder {
			public View mEndView;
			public TextView mCurriculumTime;
			public TextView mSubTitle;
			public TextView mMainTitle;
		}

		@Override
		public int getCount() {
			// A null array, as before the first load, counts as empty.
			return baseInfos == null ? 0 : baseInfos.length;
		}

		@Override
		public Object getItem(int i) {
			return baseInfos[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View converView, ViewGroup viewGroup) {
			CurriculumListFragment.CurriculumnListAdapter.ViewHolder viewHolder;
			if (converView == null) {
				viewHolder = new CurriculumListFragment.CurriculumnListAdapter.ViewHolder();
				converView = View.inflate(getActivity(), R.layout.listitem_curriculum_item, null);
				viewHolder.mEndView = converView.findViewById(R.id.end_view);
				viewHolder.mCurriculumTime = (TextView) converView.findViewById(R.id.curriculum_time);
				viewHolder.mSubTitle = (TextView) converView.findViewById(R.id.sub_title);
				viewHolder.mMainTitle = (TextView) converView.findViewById(R.id.main_title);
				converView.setTag(viewHolder);
			} else {
				viewHolder = (CurriculumListFragment.CurriculumnListAdapter.ViewHolder) converView.getTag();
			}
			// The last row's divider is made transparent so no line is drawn under the final
			// entry.
			if (i == baseInfos.length - 1) {
				viewHolder.mEndView.setBackgroundResource(R.color.transparent);
			} else {
				viewHolder.mEndView.setBackgroundResource(R.color.gray_color);
			}
			switch (baseInfos[i].supportedType) {
			case SCHOOL:
				Education curriculum = (Education) baseInfos[i];
				// An end year and end month of -1 both mean no end date, so format2 shows the
				// start only.
				if (curriculum.endYear == -1 && curriculum.endMonth == -1) {
					// Prefixing "0" and keeping the last two characters zero-pads the month: 7
					// gives "07", and 11 gives "011", cut to "11".
					String startMonth = "0" + curriculum.startMonth;

					viewHolder.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2),
							curriculum.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + curriculum.startMonth;
					String endMonth = "0" + curriculum.endMonth;
					viewHolder.mCurriculumTime.setText(""
							+ MessageFormat.format(getString(R.string.curriculum_time_format1), curriculum.startYear + "",
									startMonth.substring(startMonth.length() - 2, startMonth.length()), curriculum.endYear + "",
									endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}

				// Names made only of spaces count as missing. Both present gives "sub  main" with
				// two spaces, only sub gives sub, and otherwise main or an empty string is shown.
				if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim())
						&& !TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim())) {
					viewHolder.mSubTitle.setText(curriculum.subTitleName + "  " + curriculum.mainTitleName);
				} else if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim())) {
					viewHolder.mSubTitle.setText(curriculum.subTitleName);
				} else {
					viewHolder.mSubTitle.setText(curriculum.mainTitleName == null ? "" : curriculum.mainTitleName);
				}
				break;
			case WORK:
				Work userWorkInfo = (Work) baseInfos[i];
				if (userWorkInfo.endYear == -1 && userWorkInfo.endMonth == -1) {
					String startMonth = "0" + userWorkInfo.startMonth;
					viewHolder.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2),
							userWorkInfo.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + userWorkInfo.startMonth;
					String endMonth = "0" + userWorkInfo.endMonth;

					viewHolder.mCurriculumTime.setText(""
							+ MessageFormat.format(getString(R.string.curriculum_time_format1), userWorkInfo.startYear + "",
									startMonth.substring(startMonth.length() - 2, startMonth.length()), userWorkInfo.endYear + "",
									endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}

				// Same rules as the school case, except that a missing sub title shows an empty
				// line even when the main title has text.
				if (!TextUtils.isEmpty(userWorkInfo.subTitleName) && !TextUtils.isEmpty(userWorkInfo.subTitleName.trim())
						&& !TextUtils.isEmpty(userWorkInfo.mainTitleName) && !TextUtils.isEmpty(userWorkInfo.mainTitleName.trim())) {
					viewHolder.mSubTitle.setText(userWorkInfo.subTitleName + "  " + userWorkInfo.mainTitleName);
				} else if (!TextUtils.isEmpty(userWorkInfo.subTitleName) && !TextUtils.isEmpty(userWorkInfo.subTitleName.trim())) {
					if (!TextUtils.isEmpty(userWorkInfo.mainTitleName) && !TextUtils.isEmpty(userWorkInfo.mainTitleName.trim()))
						viewHolder.mSubTitle.setText(userWorkInfo.subTitleName);
					else
						viewHolder.mSubTitle.setText(userWorkInfo.subTitleName);
				} else
					viewHolder.mSubTitle.setText("");
				break;
			}
			return converView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Every refresh also toggles the empty view from the array's length, so it tracks the
			// list even outside initData.
			if (baseInfos == null || baseInfos.length == 0)
				mEmptyContentView.setVisibility(View.VISIBLE);
			else
				mEmptyContentView.setVisibility(View.GONE);
		}
	}

	private static class CurriculumnHanlder extends Handler {
		private WeakReference<Activity> mReference;

		public CurriculumnHanlder(Activity activity) {
			mReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are passed on only while the activity is still reachable; once it has been
			// collected, they are dropped.
			Activity activity = mReference.get();
			if (activity != null) {
				super.handleMessage(msg);
			}
		}
	}
}
