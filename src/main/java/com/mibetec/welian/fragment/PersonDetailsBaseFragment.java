/*
 * Shows one user's profile details in three sections: investor info, a project list and a
 * work/education timeline, all read from UserDetailDao for a user id taken from saved state or
 * fragment arguments. onCreateView binds the views and calls initData. initData runs the three
 * init methods, sets each section's visibility from their boolean results, and shows an
 * empty-content placeholder when none of them has data. onActivityCreated registers three content
 * observers on the user's invest, project and curriculum URIs; any change reruns initData to
 * rebuild every section, and onDestroy unregisters the observers. Project rows carry their Project
 * as a tag, so onClick can open that project's details page.
 */
package com.mibetec.welian.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseInfo;
import com.mibetec.entity.base.CurriculumType;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.InvestCase;
import com.mibetec.welian.entity.InvestField;
import com.mibetec.welian.entity.InvestStage;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;
import com.mibetec.widget.CurriculumView;
import com.mibetec.widget.ProjectView;
import com.solrebex.utilities.LogUtil;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Implements OnClickListener so the fragment itself can be the click listener for each ProjectView
 * row it adds.
 */
public class PersonDetailsBaseFragment extends Fragment implements View.OnClickListener{

	/**
	 * Placeholder that initData shows only when all three sections report no data.
	 */
	private EmptyContentView mEmptyContentView;
	
	private LinearLayout mInvestInfoLayout;  //投资信息部分
	private TextView mInvestStatgeContent;   //可投阶段的内容
	private TextView mInvestAreaContent;     //可投行业
	private TextView mInvestCaseContent;     //投资案例
	
	/**
	 * Rows inside the invest section; each is hidden on its own when its list is null or empty.
	 */
	private LinearLayout mInvestStageLayout, mInvestAreaLayout, mInvestCaseLayout;
	
	private LinearLayout mProjectInfoLayout; //项目展示部分
	private LinearLayout mProjectTileInfoLayout; //项目展示部分总的title
	
	private LinearLayout mCurriulumContentLayout;   //课程部分
	private LinearLayout mCurriulumContent;   //课程部分内容
	
	/**
	 * Set in onCreateView from saved state first, then from arguments; it stays 0 if neither holds
	 * "USER_ID". Every DAO query and observer URI uses it.
	 */
	private int mUserId; //用户id
	
	/**
	 * Created in onActivityCreated and unregistered in onDestroy; each one rebuilds the whole view
	 * through initData when its URI changes.
	 */
	private ContentObserver mInvestContentObserver, mProjectContentObserver, mCurriulumContentObserver; //观察者
	
	/** 用户所有课程集合  **/
	private TreeSet<BaseInfo> mList = new TreeSet<>(new Comparator<BaseInfo>() {
		// Orders entries by start date, newest first. A WORK entry starting 2015/03 compared with
		// a SCHOOL entry starting 2012/09 returns -1, so the 2015 entry comes first. Types other
		// than WORK and SCHOOL keep a start of 0/0.
		@Override
		public int compare(BaseInfo lhs, BaseInfo rhs) {
			
			int lStartYear = 0; //左边课程开始年份  
			int lStartMonth = 0; //左边课程开始月份
			int rStartYear = 0; //右边课程开始年份
			int rStartMonth = 0; //右边课程开始月份
			
			if(lhs.supportedType == CurriculumType.WORK){
				Work userWorkInfo = (Work) lhs;
				lStartYear = userWorkInfo.startYear;
				lStartMonth = userWorkInfo.startMonth;
			} else if(lhs.supportedType == CurriculumType.SCHOOL){
				Education userEducationInfo = (Education) lhs;
				lStartYear = userEducationInfo.startYear;
				lStartMonth = userEducationInfo.startMonth;
			}
			
			if(rhs.supportedType == CurriculumType.WORK){
				Work userWorkInfo = (Work) rhs;
				rStartYear = userWorkInfo.startYear;
				rStartMonth = userWorkInfo.startMonth;
			} else if(rhs.supportedType == CurriculumType.SCHOOL){
				Education userEducationInfo = (Education) rhs;
				rStartYear = userEducationInfo.startYear;
				rStartMonth = userEducationInfo.startMonth;
			}
			
			// 从不返回0，开始时间相同的条目也都保留在集合中
			if(lStartYear != -1){
				if(lStartYear > rStartYear){
					return -1;
				} else if(lStartYear == rStartYear){
					if(lStartMonth > rStartMonth){
						return -1;
					} else if(lStartMonth == rStartMonth){
						return -1;
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			}
			
			return -1;
		}
	});
	
	/**
	 * Has no message handling of its own; it is passed to the three ContentObservers, which
	 * deliver onChange through its looper.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_base, null, false);
		
		// Saved state wins over arguments, so a recreated fragment keeps the id written by
		// onSaveInstanceState.
		if(savedInstanceState != null && savedInstanceState.containsKey("USER_ID")){
			mUserId = savedInstanceState.getInt("USER_ID");
		} else if(getArguments() != null && getArguments().containsKey("USER_ID")){
			mUserId = getArguments().getInt("USER_ID");
		}
		
		// initView also loads all the data, so the sections are filled before the view is
		// returned.
		initView(view);
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onCreateView");
		
		return view;
	}
	
	/**
	 * 初始化视图
	 * @param view
	 */
	private void initView(View view){
		mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
		
		mInvestInfoLayout = (LinearLayout) view.findViewById(R.id.mInvestInfoLayout);
		mInvestStageLayout = (LinearLayout) view.findViewById(R.id.ll_invest_stage);
		mInvestAreaLayout = (LinearLayout) view.findViewById(R.id.ll_invest_area);
		mInvestCaseLayout = (LinearLayout) view.findViewById(R.id.ll_invest_case);
		
		mInvestInfoLayout.setVisibility(View.VISIBLE);
		
		mInvestStatgeContent = (TextView) view.findViewById(R.id.mInvestStatgeContent);
		mInvestAreaContent = (TextView) view.findViewById(R.id.mInvestAreaContent);
		mInvestCaseContent = (TextView) view.findViewById(R.id.mInvestCaseContent);
		
		mProjectInfoLayout = (LinearLayout) view.findViewById(R.id.mProjectInfoLayout);
		mProjectTileInfoLayout = (LinearLayout) view.findViewById(R.id.mProjectTileInfoLayout);
		
		mCurriulumContentLayout = (LinearLayout) view.findViewById(R.id.mCurriulumContentLayout);
		mCurriulumContent = (LinearLayout) view.findViewById(R.id.mCurriulumContent);
		
		// Data loading must follow the lookups above, because the init methods write straight into
		// these views.
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// All three methods run regardless of each other's results and each sets its own inner
		// visibility; the booleans drive only the outer section visibility below.
		boolean showInvestLayout = initInvestView();
		boolean showProjectLayout = initProjectView();
		boolean showCurriulumLayout = initCurriulumView();
		
		if(!showInvestLayout)
			mInvestInfoLayout.setVisibility(View.GONE);
		else 
			mInvestInfoLayout.setVisibility(View.VISIBLE);
		if(!showProjectLayout)
			mProjectInfoLayout.setVisibility(View.GONE);
		else 
			mProjectInfoLayout.setVisibility(View.VISIBLE);
		if(!showCurriulumLayout)
			mCurriulumContentLayout.setVisibility(View.GONE);
		else 
			mCurriulumContentLayout.setVisibility(View.VISIBLE);
		
		// isAdded guards getString, which needs the fragment attached to an activity.
		if(!showInvestLayout && !showProjectLayout && !showCurriulumLayout && isAdded()){
			ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(0, getString(R.string.person_detail_base_warning_info), null, 0);
			mEmptyContentView.initData(descriptor);
			mEmptyContentView.notifyDataSetChanged();
			mEmptyContentView.setVisibility(View.VISIBLE);
		} else {
			mEmptyContentView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化投资信息
	 */
	private boolean initInvestView(){
		boolean hasData = false;
		// Returns false without touching the inner rows when the DAO has no user for mUserId.
		User user = UserDetailDao.getUserByUserId(mUserId);
		if(user == null){
			return hasData;
		}
		// Only users whose investorauth flag equals 1 get the invest section; for other users it
		// is hidden and no data is reported.
		if(user.investorauth != 1){
			mInvestInfoLayout.setVisibility(View.GONE);
			return hasData;
		} else {
			mInvestInfoLayout.setVisibility(View.VISIBLE);
		}
		// hasData becomes true if any of the stage, industry or case lists is non-empty, even when
		// the other two rows are hidden.
		InvestorAuth investorAuth = UserDetailDao.getInvestorAuthByUserId(mUserId);
		if(investorAuth == null){
			return hasData;
		}
		/** 填写可投阶段内容  **/
		if(investorAuth.stages != null&& !investorAuth.stages.isEmpty()){
			hasData = true;
			StringBuffer sb = new StringBuffer("");
			Iterator<InvestStage> investStageInIterator = investorAuth.stages.iterator();
			InvestStage stage;
			// Joins the names with "  |  " only between items. The loop breaks after fetching the
			// last element, which is appended below without a separator. Stages A, B, C yield "A
			// |  B  |  C", and a single stage A gives "A". The non-empty check above guarantees
			// the first next() succeeds.
			while (true) {
				stage = investStageInIterator.next();
				if(!investStageInIterator.hasNext()){
					break;
				}
				sb.append(stage.investStageName + "  |  ");
			}
			sb.append(stage.investStageName);
			mInvestStatgeContent.setText(sb.toString());
			if(sb.toString() == null || "".equals(sb.toString())){
				mInvestStageLayout.setVisibility(View.GONE);
			} else {
				mInvestStageLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mInvestStageLayout.setVisibility(View.GONE);
		}
		
		/** 填写可投行业内容  **/
		if(investorAuth.industry != null && !investorAuth.industry.isEmpty()){
			hasData = true;
			StringBuffer sb = new StringBuffer("");
			Iterator<InvestField> investFieldInIterator = investorAuth.industry.iterator();
			InvestField field;
			// Same join as the stage list, using industryname.
			while (true) {
				field = investFieldInIterator.next();
				if(!investFieldInIterator.hasNext()){
					break;
				}
				sb.append(field.industryname + "  |  ");
			}
			sb.append(field.industryname);
			mInvestAreaContent.setText(sb.toString());
			if(sb.toString() == null || "".equals(sb.toString())){
				mInvestAreaLayout.setVisibility(View.GONE);
			} else {
				mInvestAreaLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mInvestAreaLayout.setVisibility(View.GONE);
		}
		
		/** 填写投资案例内容  **/
		if(investorAuth.items != null && !investorAuth.items.isEmpty()){
			hasData = true;
			StringBuffer sb = new StringBuffer("");
			Iterator<InvestCase> investCaseInIterator = investorAuth.items.iterator();
			InvestCase investCase;
			// Same join, using instanceName.
			while (true) {
				investCase = investCaseInIterator.next();
				if(!investCaseInIterator.hasNext()){
					break;
				}
				sb.append(investCase.instanceName + "  |  ");
			}
			sb.append(investCase.instanceName);
			mInvestCaseContent.setText(sb.toString());
			if(sb.toString() == null || "".equals(sb.toString())){
				mInvestCaseLayout.setVisibility(View.GONE);
			} else {
				mInvestCaseLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mInvestCaseLayout.setVisibility(View.GONE);
		}
		return hasData;
	}
	
	/**
	 * 初始化项目数据
	 */
	private boolean initProjectView(){
		boolean hasData = false;
		// Clearing first keeps repeated initData calls from stacking duplicate rows.
		mProjectInfoLayout.removeAllViews();
		List<Project> mProjects = UserDetailDao.getProjectListByUserId(mUserId); 
		// isAdded is checked because each row is built with getActivity().
		if(mProjects == null || mProjects.isEmpty() || !isAdded()){
			mProjectTileInfoLayout.setVisibility(View.GONE);
			return hasData;
		}
		
		ProjectView projectView = null;
		mProjectTileInfoLayout.setVisibility(View.VISIBLE);
		// Each row gets its Project as a tag for onClick and a visible divider; the divider on the
		// last row is hidden afterwards. The list is non-empty here, so projectView is set when
		// the loop ends.
		for (Project project : mProjects) {
			projectView = new ProjectView(getActivity());
			projectView.mTitleTextView.setText(project.name);
			projectView.mSubTitleTextView.setText(project.intro);
			projectView.mDrivider.setVisibility(View.VISIBLE);
			projectView.setTag(project);
			mProjectInfoLayout.addView(projectView);
			projectView.setOnClickListener(this);
		}
		projectView.mDrivider.setVisibility(View.GONE);
		
		if(!hasData)
			hasData = true;
		return hasData;
	}
	
	/**
	 * 初始化课程数据
	 */
	private boolean initCurriulumView(){
		boolean hasData = false;
		// Clearing both the container and mList lets the observers rebuild the timeline from
		// scratch.
		mCurriulumContent.removeAllViews();
		List<Education> educations = UserDetailDao.getEducationListByUserId(mUserId);
		List<Work> works = UserDetailDao.getWorkListByUserId(mUserId);
		mList.clear();
		// Both lists go into the sorted set, so schools and jobs interleave by start date. Because
		// the comparator never returns 0, no entry is dropped as a duplicate.
		mList.addAll(educations);
		mList.addAll(works);
		
		// 课程添加
		if(mList == null || mList.isEmpty()){
			mCurriulumContentLayout.setVisibility(View.GONE);
			return hasData;
		}
		mCurriulumContentLayout.setVisibility(View.VISIBLE);
		
		// pollFirst removes entries, so mList is empty after the loop. Each case fetches the next
		// entry itself, and that entry also tells it whether the current row is the last.
		BaseInfo baseInfo = mList.pollFirst();
		
		while (baseInfo != null) {
			hasData = true;
			CurriculumView curriculumView = new CurriculumView(getActivity());
			switch (baseInfo.supportedType) {
			case WORK:
				Work userWorkInfo = (Work) baseInfo;
				// When both end fields are -1, only the start goes into curriculum_time_format2;
				// otherwise start and end go into curriculum_time_format1.
				if ((userWorkInfo.endYear == -1) && (userWorkInfo.endMonth == -1)) {
					// Pads the month to two digits by prefixing "0" and keeping the last two
					// characters: month 3 gives "03", and month 11 gives "011", then "11".
					String startMonth = "0" + userWorkInfo.startMonth;
					curriculumView.mCurriculumTime.setText(MessageFormat.format(
							getString(R.string.curriculum_time_format2), userWorkInfo.startYear + "",
							startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + userWorkInfo.startMonth;
					String endMonth = "0" + userWorkInfo.endMonth;
					curriculumView.mCurriculumTime.setText(""
							+ MessageFormat.format( getString(R.string.curriculum_time_format1),
									userWorkInfo.startYear + "",
									startMonth.substring(startMonth.length() - 2, startMonth.length()),
									userWorkInfo.endYear + "",
									endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}
				curriculumView.mMainTitle.setText(userWorkInfo.mainTitleName);
				curriculumView.mSubTitle.setText(userWorkInfo.subTitleName);
				curriculumView.setTag(userWorkInfo);
				// The last row gets a transparent end view and earlier rows get gray, so the
				// connector stops after the final entry.
				baseInfo = mList.pollFirst();
				if(baseInfo == null)
					curriculumView.mEndView.setBackgroundResource(R.color.transparent);
				else 
					curriculumView.mEndView.setBackgroundResource(R.color.gray_color);
				// Compound drawables are cleared on every row's time text.
				curriculumView.mCurriculumTime.setCompoundDrawables(null, null, null, null);
				mCurriulumContent.addView(curriculumView);
				break;
			case SCHOOL:
				// Time formatting here matches the WORK case.
				Education curriculum = (Education) baseInfo;
				if ((curriculum.endYear == -1) && (curriculum.endMonth == -1)) {
					String startMonth = "0" + curriculum.startMonth;
					curriculumView.mCurriculumTime.setText(MessageFormat.format(
							getString(R.string.curriculum_time_format2), curriculum.startYear + "",
							startMonth.substring(startMonth.length() - 2, startMonth.length())));
				} else {
					String startMonth = "0" + curriculum.startMonth;
					String endMonth = "0" + curriculum.endMonth;
					curriculumView.mCurriculumTime.setText(""
							+ MessageFormat.format( getString(R.string.curriculum_time_format1),
									curriculum.startYear + "",
									startMonth.substring(startMonth.length() - 2, startMonth.length()),
									curriculum.endYear + "",
									endMonth.substring(endMonth.length() - 2, endMonth.length())));
				}
				// School rows set only mSubTitle. It is "subTitleName  mainTitleName" when both
				// are non-blank, subTitleName alone when only that one is non-blank, and empty
				// otherwise; mMainTitle is left untouched.
				if(!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim())
						&& !TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim()))
					curriculumView.mSubTitle.setText(curriculum.subTitleName + "  " + curriculum.mainTitleName);
				else if(!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim())){
					if(!TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim()))
						curriculumView.mSubTitle.setText(curriculum.subTitleName);
					else
						curriculumView.mSubTitle.setText(curriculum.subTitleName);
				}else {
					curriculumView.mSubTitle.setText("");
				}
				curriculumView.setTag(curriculum);
				baseInfo = mList.pollFirst();
				if(baseInfo == null)
					curriculumView.mEndView.setBackgroundResource(R.color.transparent);
				else 
					curriculumView.mEndView.setBackgroundResource(R.color.gray_color);
				curriculumView.mCurriculumTime.setCompoundDrawables(null, null, null, null);
				mCurriulumContent.addView(curriculumView);
				break;
			default:
				break;
			}
		}
		
		return hasData;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onCreate");
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onActivityCreated");
		
		// Observers from an earlier onActivityCreated on the same instance are unregistered before
		// new ones replace them. Checking only the invest observer is enough because all three are
		// assigned together.
		if(mInvestContentObserver != null){
			getActivity().getContentResolver().unregisterContentObserver(mInvestContentObserver);
			getActivity().getContentResolver().unregisterContentObserver(mProjectContentObserver);
			getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
		}
		// Each observer reacts to any change by rerunning initData, which rebuilds all three
		// sections, not only the one its URI covers.
		mInvestContentObserver = new ContentObserver(mHandler) {
			@Override
			public boolean deliverSelfNotifications() {
				return super.deliverSelfNotifications();
			}
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				initData();
			}
		};
		
		mProjectContentObserver = new ContentObserver(mHandler) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				
				initData();
			}
		};
		
		mCurriulumContentObserver = new ContentObserver(mHandler) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				
				initData();
			}
		};
		
		// notifyForDescendants is true, so changes on any URI below each user path also trigger a
		// rebuild.
		getActivity().getContentResolver().registerContentObserver(UserPath.getUserInvestUri(mUserId), true, mInvestContentObserver);
		getActivity().getContentResolver().registerContentObserver(UserPath.getUserProjectUri(mUserId), true, mProjectContentObserver);
		getActivity().getContentResolver().registerContentObserver(UserPath.getUserCurriculumUri(mUserId), true, mCurriulumContentObserver);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onResume");
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onSaveInstanceState");
		
		// The int is boxed and stored as Serializable; onCreateView reads it back with getInt
		// under the same "USER_ID" key.
		outState.putSerializable("USER_ID", mUserId);
	}
	
	@Override
	public void onClick(View v) {
		// Only project rows use this listener; the tag set in initProjectView supplies the
		// Project.
		if(v instanceof ProjectView){
			Project project = (Project) v.getTag();
			// Copies the project's fields into a ProjectEntity, the type that
			// UIHelper.jumpToProjectDetails takes.
			ProjectEntity projectEntity = new ProjectEntity();
			projectEntity.setCommentcount(project.commentcount);
			projectEntity.setDate(project.date);
			projectEntity.setDescription(project.description);
			projectEntity.setIntro(project.intro);
			projectEntity.setIszan(project.iszan);
			projectEntity.setName(project.name);
			projectEntity.setPid(project.pid);
			projectEntity.setStatus(project.status);
			projectEntity.setZancount(project.zancount);
			UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onAttach");
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onStart");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onDestroy");
		
		// Removes the three observers registered in onActivityCreated; getActivity still returns
		// the activity here, because onDetach runs later.
		getActivity().getContentResolver().unregisterContentObserver(mInvestContentObserver);
		getActivity().getContentResolver().unregisterContentObserver(mProjectContentObserver);
		getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		LogUtil.setLogWithE("PersonDetailsBaseFragment", "onDetach");
		
	}
	
}
