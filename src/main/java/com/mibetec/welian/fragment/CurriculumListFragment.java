/*
 * Shows a user's education and work history as one list, newest start first. The user comes from
 * saved state or fragment arguments under the key USER_TAG. initData then loads both kinds of
 * entry from UserDetailDao, merges them in the TreeSet and copies the result into the baseInfos
 * array that the adapter reads. A ContentObserver on the user's curriculum URI reruns initData
 * whenever that data changes and is unregistered in onDestroy. Tapping a row opens the matching
 * edit screen, and an EmptyContentView with a prompt stands in for the list when there are no
 * entries.
 */
package com.mibetec.welian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

public class CurriculumListFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Registered in onActivityCreated only when a user is known, and kept so it can be
	 * unregistered before a replacement is registered and again in onDestroy.
	 */
	private ContentObserver mCurriulumContentObserver;

	public enum CurriculumType {
		WORK, SCHOOL;
	}

	/**
	 * The user whose history is listed: its uid keys both DAO queries and the observed URI, and it
	 * is saved in onSaveInstanceState so it survives recreation.
	 */
	private User userDetail;
	
	// 按开始时间倒序排列，从不返回 0，相同开始时间的条目也都保留
	private TreeSet<BaseInfo> mList = new TreeSet<BaseInfo>(new Comparator<BaseInfo>() {

		// Reads start year and month from Work or Education entries; an entry of any other type
		// compares as year 0, month 0.
		@Override
		public int compare(BaseInfo lhs, BaseInfo rhs) {
			int val1YYYY = 0;
			int val1MM = 0;
			if (lhs.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
				Work userWorkInfo = (Work) lhs;
				val1YYYY = userWorkInfo.startYear;
				val1MM = userWorkInfo.startMonth;
			} else if (lhs.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
				Education userEducationInfo = (Education) lhs;
				val1YYYY = userEducationInfo.startYear;
				val1MM = userEducationInfo.startMonth;
			}

			int val2YYYY = 0;
			int val2MM = 0;
			if (rhs.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
				Work userWorkInfo = (Work) rhs;
				val2YYYY = userWorkInfo.startYear;
				val2MM = userWorkInfo.startMonth;
			} else if (rhs.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
				Education userEducationInfo = (Education) rhs;
				val2YYYY = userEducationInfo.startYear;
				val2MM = userEducationInfo.startMonth;
			}
			// A later start year sorts first: 2015/03 against 2012/09 returns -1, so 2015 comes
			// first. Within one year the larger month wins: 2014/03 against 2014/09 returns 1,
			// placing 2014/09 ahead. An lhs start year of -1 returns -1, putting that entry ahead
			// of the one it is compared with.
			return val1YYYY == -1 ? -1 : val1YYYY <= val2YYYY ? val1YYYY == val2YYYY ? val1MM <= val2MM ? val1MM == val2MM ? -1
					: 1 : -1 : 1 : -1;
		}
	});

	private ListView mListView;

	/**
	 * Sorted snapshot of mList; the adapter and onItemClick both index into it, and only initData
	 * replaces it.
	 */
	private BaseInfo[] baseInfos;

	private CurriculumnListAdapter mListAdapter;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_base, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// The layout fragment_list_base must contain both android.R.id.list and
		// R.id.mEmptyContentView.
		mListView = (ListView) view.findViewById(android.R.id.list);
		mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state takes priority over the arguments, so a recreated fragment keeps the user it
		// was showing.
		if (savedInstanceState != null && savedInstanceState.containsKey("USER_TAG")) {
			userDetail = (User) savedInstanceState.getSerializable("USER_TAG");
		} else {
			Bundle args = getArguments();
			if (args != null && args.containsKey("USER_TAG"))
				userDetail = (User) args.getSerializable("USER_TAG");
		}
		// The adapter must exist before initData runs, since initData calls notifyDataSetChanged
		// on it.
		mListAdapter = new CurriculumnListAdapter();
		mListView.setAdapter(mListAdapter);
		if (userDetail != null) {
			initData();
			// Unregistering any earlier observer first means repeated activity creation leaves
			// only one observer registered.
			if (mCurriulumContentObserver != null)
				getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
			mCurriulumContentObserver = new ContentObserver(mHandler) {
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					// Rebuilds the whole list from the DAO rather than applying the single change.
					initData();
				};
			};
			// The true flag also reports changes to URIs below the user's curriculum URI.
			getActivity().getContentResolver().registerContentObserver(UserPath.getUserCurriculumUri(userDetail.uid), true, mCurriulumContentObserver);
		}
	}
	
	@Override
	public void onDestroy() {
		if (mCurriulumContentObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
		super.onDestroy();
	}
	
	private void initData() {
		if (userDetail != null) {
			// Clearing first makes each reload reflect the DAO exactly, with nothing carried over
			// from the previous load.
			mList.clear();
			List<Education> mEducations = UserDetailDao.getEducationListByUserId(userDetail.uid);
			mList.addAll(mEducations);
			List<Work> mWorks = UserDetailDao.getWorkListByUserId(userDetail.uid);
			mList.addAll(mWorks);
			if (mList != null)
				baseInfos = mList.toArray(new BaseInfo[mList.size()]);
			// The adapter's override toggles the empty view, and refreshEmpty then fills it with
			// its message when the list is empty.
			mListAdapter.notifyDataSetChanged();
			if (baseInfos == null || baseInfos.length == 0)
				mEmptyContentView.setVisibility(View.VISIBLE);
			else
				mEmptyContentView.setVisibility(View.GONE);
			refreshEmpty();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the USER_TAG lookups in onActivityCreated.
		outState.putSerializable("USER_TAG", userDetail);
	}

	/**
	 * Every method reads the fragment's baseInfos array directly, so what is shown changes only
	 * when initData swaps in a new snapshot and notifies.
	 */
	public class CurriculumnListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null array, before the first load, shows as an empty list.
			return baseInfos == null ? 0 : baseInfos.length;
		}

		@Override
		public Object getItem(int position) {
			return baseInfos[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row and caches its views once; recycled rows reuse the holder stored in
			// the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.listitem_curriculum_item, null);
				holder.mEndView = convertView.findViewById(R.id.end_view);
				holder.mCurriculumTime = (TextView) convertView.findViewById(R.id.curriculum_time);
				holder.mSubTitle = (TextView) convertView.findViewById(R.id.sub_title);
				holder.mMainTitle = (TextView) convertView.findViewById(R.id.main_title);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The last row gets a transparent end line and every other row a gray one, so no line
			// trails below the final entry.
			if (position == baseInfos.length - 1)
				holder.mEndView.setBackgroundResource(R.color.transparent);
			else
				holder.mEndView.setBackgroundResource(R.color.gray_color);
			switch (baseInfos[position].supportedType) {
			case SCHOOL:
				Education curriculum = (Education) baseInfos[position];
				// An end of -1/-1 marks an ongoing entry, shown with format2 and the start date
				// only; otherwise format1 shows start and end.
				if (curriculum.endYear == -1 && curriculum.endMonth == -1) {
					// Pads the month to two digits by prefixing 0 and keeping the last two
					// characters: 3 becomes 03, and 11 becomes 011, then 11.
					String startMonth = "0" + curriculum.startMonth;
					holder.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2), curriculum.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + curriculum.startMonth;
					String endMonth = "0" + curriculum.endMonth;
					holder.mCurriculumTime.setText(""
							+ MessageFormat.format(getString(R.string.curriculum_time_format1), curriculum.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length()), curriculum.endYear + "", endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}
				// When both titles have non-blank text they are joined with two spaces; with only
				// a sub title, that is shown alone; otherwise the main title, or an empty string
				// if it is null.
				if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim()) && !TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim()))
					holder.mSubTitle.setText(curriculum.subTitleName + "  " + curriculum.mainTitleName);
				else if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim()))
					holder.mSubTitle.setText(curriculum.subTitleName);
				else
					holder.mSubTitle.setText(curriculum.mainTitleName == null ? "" : curriculum.mainTitleName);
				break;
			case WORK:
				Work userWorkInfo = (Work) baseInfos[position];
				// Same date rules as the SCHOOL case: an end of -1/-1 means the job is ongoing.
				if (userWorkInfo.endYear == -1 && userWorkInfo.endMonth == -1) {
					String startMonth = "0" + userWorkInfo.startMonth;
					holder.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2), userWorkInfo.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + userWorkInfo.startMonth;
					String endMonth = "0" + userWorkInfo.endMonth;
					holder.mCurriculumTime.setText(""
							+ MessageFormat.format(getString(R.string.curriculum_time_format1), userWorkInfo.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length()), userWorkInfo.endYear + "", endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}

				if (!TextUtils.isEmpty(userWorkInfo.subTitleName) && !TextUtils.isEmpty(userWorkInfo.subTitleName.trim()) && !TextUtils.isEmpty(userWorkInfo.mainTitleName) && !TextUtils.isEmpty(userWorkInfo.mainTitleName.trim()))
					holder.mSubTitle.setText(userWorkInfo.subTitleName + "  " + userWorkInfo.mainTitleName);
				else if (!TextUtils.isEmpty(userWorkInfo.subTitleName) && !TextUtils.isEmpty(userWorkInfo.subTitleName.trim())) {
					// The title rules here match the SCHOOL case above.
					if (!TextUtils.isEmpty(userWorkInfo.mainTitleName) && !TextUtils.isEmpty(userWorkInfo.mainTitleName.trim()))
						holder.mSubTitle.setText(userWorkInfo.subTitleName);
					else
						holder.mSubTitle.setText(userWorkInfo.subTitleName);
				} else
					holder.mSubTitle.setText(userWorkInfo.mainTitleName == null ? "" : userWorkInfo.mainTitleName);
				break;
			default:
				break;
			}
			return convertView;
		}

		private class ViewHolder {
			public View mEndView;// 图片顶部线条
			public TextView mCurriculumTime;// 职业经历时间
			public TextView mSubTitle;// 职业经历二级标题
			public TextView mMainTitle;// 职业经历一级标题
		}

		/**
		 * Keeps the empty view in step with the data on every notification, including those from
		 * initData.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (baseInfos == null || baseInfos.length == 0)
				mEmptyContentView.setVisibility(View.VISIBLE);
			else
				mEmptyContentView.setVisibility(View.GONE);
		}
	}// CurriculumnListAdapter END

	// --------------------------------------------------------------------------------EmptyContentView START---------------------------------------------------------------------------------
	private EmptyContentView mEmptyContentView;

	/**
	 * Hides the empty view when entries exist; otherwise fills it with the empty-list message and
	 * add action. The isAdded check matters because getString needs the fragment attached to an
	 * activity.
	 */
	private void refreshEmpty() {
		if (baseInfos != null && baseInfos.length > 0)
			mEmptyContentView.setVisibility(View.GONE);
		else if (isAdded()) {
			ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(R.drawable.content_empty, getString(R.string.curriculumn_empty_warn_message), getString(R.string.curriculumn_empty_add), 0);
			mEmptyContentView.initData(descriptor);
			mEmptyContentView.notifyDataSetChanged();
			mEmptyContentView.setVisibility(View.VISIBLE);
		}
	}

	// --------------------------------------------------------------------------------EmptyContentView END---------------------------------------------------------------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handler given to the content observer, so its onChange callbacks are delivered through it.
	 */
	private Handler mHandler = new CurriculumnHanlder(getActivity());

	/**
	 * Static and holding only a weak reference to the activity, so a pending message does not keep
	 * the activity alive; messages that arrive after the activity is collected are dropped.
	 */
	private static class CurriculumnHanlder extends Handler {
		private WeakReference<Activity> mReference;

		public CurriculumnHanlder(Activity activity) {
			mReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mReference.get() == null)
				return; // UI Activity销毁，handler释放
			super.handleMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same baseInfos snapshot the adapter displays.
		BaseInfo info = baseInfos[position];
		if (info.supportedType == com.mibetec.entity.base.CurriculumType.SCHOOL) {
			Education education = (Education) info;
			// The entry is given the current user before it goes to the edit screen; request code
			// 1 marks education and 2 marks work.
			education.user = userDetail;
			UIHelper.jumpToAddEducation(getActivity(), 1, education);
		} else if (info.supportedType == com.mibetec.entity.base.CurriculumType.WORK) {
			Work work = (Work) info;
			work.user = userDetail;
			UIHelper.jumpToAddWorking(getActivity(), 2, (Work) info);
		}
	}
}
