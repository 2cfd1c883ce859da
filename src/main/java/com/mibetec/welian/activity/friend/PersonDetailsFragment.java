/*
 * Shows a user's profile in three sections: investor information, projects, and a dated work and
 * education history, all read from UserDetailDao for the id given to newInstance. onCreateView
 * resolves the id, looks up the views and calls initData. initData rebuilds each section through
 * its init method and hides any section whose method returns false; when all three return false,
 * an empty-content message is shown instead. onActivityCreated registers three ContentObservers on
 * the user's invest, project and curriculum URIs, and every change reruns initData until onDestroy
 * unregisters them. Tapping a project row or the investor entry opens the matching detail screen.
 */
package com.mibetec.welian.activity.friend;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragment;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseInfo;
import com.mibetec.entity.base.CurriculumType;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.entity.BaseUser;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.InvestCase;
import com.mibetec.welian.entity.InvestField;
import com.mibetec.welian.entity.InvestStage;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;
import com.mibetec.widget.CurriculumView;
import com.mibetec.widget.ProjectView;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 用户基本情况
 */
public class PersonDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Id whose data every section loads. onCreateView takes it from the saved state first, then
     * from the arguments; it stays 0 if neither holds the "USER_ID" key.
     */
    private int mUserId;

    private EmptyContentView mEmptyContentView;
    private LinearLayout mInvestInfoLayout;
    private LinearLayout mInvestStageLayout;
    private LinearLayout mInvestAreaLayout;
    private LinearLayout mInvestCaseLayout;
    private TextView mInvestStatgeContent;
    private TextView mInvestAreaContent;
    private TextView mInvestCaseContent;
    private LinearLayout mProjectTileInfoLayout;
    private LinearLayout mProjectInfoLayout;
    private LinearLayout mCurriulumContentLayout;
    private LinearLayout mCurriulumContent;
    private LinearLayout mInvestorBp;
    /**
     * Merged education and work entries, ordered newest start date first by the comparator below.
     * initCurriulumView refills the set on every rebuild and empties it again with pollFirst while
     * drawing rows.
     */
    private TreeSet<BaseInfo> mList = new TreeSet<>(new Comparator<BaseInfo>() {
        @Override
        public int compare(BaseInfo lhs, BaseInfo rhs) {
            // The start year and month of each side are read according to its type; an entry that
            // is neither WORK nor SCHOOL compares as year 0, month 0.
            int lhsTime = 0;
            int lhsMonth = 0;
            if (lhs.supportedType == CurriculumType.WORK) {
                Work userWorkInfo = (Work) lhs;
                lhsTime = userWorkInfo.startYear;
                lhsMonth = userWorkInfo.startMonth;
            } else if (lhs.supportedType == CurriculumType.SCHOOL) {
                Education userEducationInfo = (Education) lhs;
                lhsTime = userEducationInfo.startYear;
                lhsMonth = userEducationInfo.startMonth;
            }
            int ohsTime = 0;
            int ohsMonth = 0;
            if (rhs.supportedType == CurriculumType.WORK) {
                Work userWorkInfo = (Work) rhs;
                ohsTime = userWorkInfo.startYear;
                ohsMonth = userWorkInfo.startMonth;
            } else if (rhs.supportedType == CurriculumType.SCHOOL) {
                Education userEducationInfo = (Education) rhs;
                ohsTime = userEducationInfo.startYear;
                ohsMonth = userEducationInfo.startMonth;
            }
            // Example: a job from 2015/3 against a school from 2012/9 gives -1, so the job comes
            // first; 2015/3 against 2015/7 gives 1, so the July entry comes first. A left start
            // year of -1 always sorts before the right side. The result is never 0, so the TreeSet
            // keeps both of two entries with the same start date instead of dropping one as a
            // duplicate.
            int compare = -1;
            if (lhsTime == -1) {
                return compare;
            }
            if (lhsTime > ohsTime) {
                return compare;
            }
            if (lhsTime == ohsTime) {
                if (lhsMonth >= ohsMonth) {
                    return compare;
                } else {
                    compare = 1;
                }
            } else {
                compare = 1;
            }
            return compare;
        }
    });

    // 投资信息内容监听器
    private ContentObserver mInvestContentObserver;
    // 项目信息内容监听器
    private ContentObserver mProjectContentObserver;
    // 教育经历，工作经历信息内容监听器
    private ContentObserver mCurriulumContentObserver;
    /**
     * The observers created in onActivityCreated are given this handler, so their onChange calls
     * are delivered on its thread; handleMessage itself does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * The id is stored under the "USER_ID" key, the same key that onCreateView and
     * onSaveInstanceState use.
     */
    public static PersonDetailsFragment newInstance(int userId) {
        PersonDetailsFragment fragment = new PersonDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A saved id wins over the argument, so a recreated fragment reloads the user it last showed.
     * initView then fills every section before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_base, null, false);
        if (savedInstanceState != null && savedInstanceState.containsKey("USER_ID")) {
            mUserId = savedInstanceState.getInt("USER_ID");
        } else if (getArguments() != null && getArguments().containsKey("USER_ID")) {
            mUserId = getArguments().getInt("USER_ID");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
        mInvestInfoLayout = (LinearLayout) view.findViewById(R.id.mInvestInfoLayout);
        mInvestStageLayout = (LinearLayout) view.findViewById(R.id.ll_invest_stage);
        mInvestAreaLayout = (LinearLayout) view.findViewById(R.id.ll_invest_area);
        mInvestCaseLayout = (LinearLayout) view.findViewById(R.id.ll_invest_case);
        // This is only a starting state; initData sets the final visibility of this layout from
        // the result of initInvestView.
        mInvestInfoLayout.setVisibility(View.VISIBLE);
        mInvestStatgeContent = (TextView) view.findViewById(R.id.mInvestStatgeContent);
        mInvestAreaContent = (TextView) view.findViewById(R.id.mInvestAreaContent);
        mInvestCaseContent = (TextView) view.findViewById(R.id.mInvestCaseContent);

        mProjectInfoLayout = (LinearLayout) view.findViewById(R.id.mProjectInfoLayout);
        mProjectTileInfoLayout = (LinearLayout) view.findViewById(R.id.mProjectTileInfoLayout);

        mCurriulumContentLayout = (LinearLayout) view.findViewById(R.id.mCurriulumContentLayout);
        mCurriulumContent = (LinearLayout) view.findViewById(R.id.mCurriulumContent);

        mInvestorBp = (LinearLayout) view.findViewById(R.id.mInvestorBp);
        // All lookups must finish first, because initData and the section builders write into
        // these fields.
        initData();
    }

    /**
     * Called once per created view and again by each ContentObserver on change. It rebuilds all
     * three sections from the DAO, not only the one whose data changed.
     */
    private void initData() {
        boolean initInvestViewSuccessed = initInvestView();
        boolean initProjectViewSuccessed = initProjectView();
        boolean initCurriculumViewSuccessed = initCurriulumView();
        if (!initInvestViewSuccessed) {
            mInvestInfoLayout.setVisibility(View.GONE);
        } else {
            mInvestInfoLayout.setVisibility(View.VISIBLE);
        }
        if (!initProjectViewSuccessed) {
            mProjectInfoLayout.setVisibility(View.GONE);
        } else {
            mProjectInfoLayout.setVisibility(View.VISIBLE);
        }
        if (!initCurriculumViewSuccessed) {
            mCurriulumContentLayout.setVisibility(View.GONE);
        } else {
            mCurriulumContentLayout.setVisibility(View.VISIBLE);
        }

        // isAdded is checked because getString needs the fragment attached to an activity. When
        // the fragment is detached, the empty view is hidden even if every section is empty.
        if (!initInvestViewSuccessed && !initProjectViewSuccessed && !initCurriculumViewSuccessed && isAdded()) {
            ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(0,
                    getString(R.string.person_detail_base_warning_info), null, 0);
            mEmptyContentView.initData(descriptor);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setVisibility(View.VISIBLE);
        } else {
            mEmptyContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化投资信息内容
     */
    private boolean initInvestView() {
        // Returns true only when user.investorauth is 1 and an auth record holds at least one
        // stage, industry or case. The three lists fill their rows independently, and each row is
        // hidden when its list is empty.
        boolean bool = false;
        final User user = UserDetailDao.getUserByUserId(mUserId);
        if (user == null) {
            return bool;
        }
        // Any other investorauth value hides the whole investor block and skips wiring the click
        // listener below.
        if (user.investorauth != 1) {
            mInvestInfoLayout.setVisibility(View.GONE);
            return bool;
        }
        // The listener builds an Investor with only avatar, name and uid, copied from the user
        // loaded during this rebuild.
        mInvestorBp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Investor investor = new Investor();
                investor.user = new BaseUser();
                investor.user.avatar = user.avatar;
                investor.user.name = user.name;
                investor.user.uid = user.uid;
                InvestorDetailActivity1.jumpToCurrentPage(
                        getActivity(), investor, 1, 0);
            }
        });
        // Made visible before the auth record is checked; if the record is missing or has no
        // entries, the false result makes initData hide the block again.
        mInvestInfoLayout.setVisibility(View.VISIBLE);
        InvestorAuth investorAuth = UserDetailDao.getInvestorAuthByUserId(mUserId);
        if (investorAuth != null) {
            if (investorAuth.stages != null && !investorAuth.stages.isEmpty()) {
                bool = true;
                // Names are joined with "  |  " between them and nothing after the last; for
                // example, stages A, B and C become "A  |  B  |  C". Industries and cases below
                // use the same pattern.
                StringBuffer buffer = new StringBuffer("");
                for (Iterator<InvestStage> iterator = investorAuth.stages.iterator(); iterator.hasNext(); ) {
                    InvestStage key = iterator.next();
                    if (iterator.hasNext()) {
                        buffer.append(key.investStageName + "  |  ");
                    } else {
                        buffer.append(key.investStageName);
                    }
                }
                mInvestStatgeContent.setText(buffer.toString());
                // The row shows only when the joined text is non-empty; it can still be empty, for
                // example with a single stage whose name is an empty string.
                if (buffer.toString() != null && !"".equals(buffer.toString())) {
                    mInvestStageLayout.setVisibility(View.VISIBLE);
                } else {
                    mInvestStageLayout.setVisibility(View.GONE);
                }
            } else {
                mInvestStageLayout.setVisibility(View.GONE);
            }
            if (investorAuth.industry != null && !investorAuth.industry.isEmpty()) {
                bool = true;
                StringBuffer buffer = new StringBuffer("");
                for (Iterator<InvestField> iterator = investorAuth.industry.iterator(); iterator.hasNext(); ) {
                    InvestField key = iterator.next();
                    if (iterator.hasNext()) {
                        buffer.append(key.industryname + "  |  ");
                    } else {
                        buffer.append(key.industryname);
                    }
                }
                mInvestAreaContent.setText(buffer.toString());
                if (buffer.toString() != null && !"".equals(buffer.toString())) {
                    mInvestAreaLayout.setVisibility(View.VISIBLE);
                } else {
                    mInvestAreaLayout.setVisibility(View.GONE);
                }
            } else {
                mInvestAreaLayout.setVisibility(View.GONE);
            }
            if (investorAuth.items != null && !investorAuth.items.isEmpty()) {
                bool = true;
                StringBuffer buffer = new StringBuffer("");
                for (Iterator<InvestCase> iterator = investorAuth.items.iterator(); iterator.hasNext(); ) {
                    InvestCase investCase = iterator.next();
                    if (iterator.hasNext()) {
                        buffer.append(investCase.instanceName + "  |  ");
                    } else {
                        buffer.append(investCase.instanceName);
                    }
                }
                mInvestCaseContent.setText(buffer.toString());

                if (buffer.toString() != null && !"".equals(buffer.toString())) {
                    mInvestCaseLayout.setVisibility(View.VISIBLE);
                } else {
                    mInvestCaseLayout.setVisibility(View.GONE);
                }
            } else {
                mInvestCaseLayout.setVisibility(View.GONE);
            }
        }
        return bool;
    }

    /**
     * 初始化项目信息内容
     */
    private boolean initProjectView() {
        boolean bool = false;
        // Old rows are removed first because initData runs again on every content change; without
        // this, each change would append another copy of the list.
        mProjectInfoLayout.removeAllViews();
        List<Project> mProjects = UserDetailDao.getProjectListByUserId(mUserId);
        // With no projects, or with the fragment detached, the title row is hidden and the false
        // result makes initData hide the list too. The detached check also guards the getActivity
        // call used to build rows.
        if (mProjects == null || mProjects.isEmpty() || !isAdded()) {
            mProjectTileInfoLayout.setVisibility(View.GONE);
            return bool;
        }
        mProjectTileInfoLayout.setVisibility(View.VISIBLE);
        ProjectView projectView = null;
        // Each row carries its Project as the tag and uses this fragment as its click listener, so
        // onClick can read the project back from the tapped view.
        for (Project projectEntity : mProjects) {
            projectView = new ProjectView(getActivity());
            projectView.mTitleTextView.setText(projectEntity.name);
            projectView.mSubTitleTextView.setText(projectEntity.intro);
            projectView.mDrivider.setVisibility(View.VISIBLE);
            projectView.setTag(projectEntity);
            mProjectInfoLayout.addView(projectView);
            projectView.setOnClickListener(this);
        }
        // After the loop, projectView is the last row added, and it is not null because the list
        // is non-empty here. Hiding its divider leaves dividers only between items.
        projectView.mDrivider.setVisibility(View.GONE);
        if (!bool) {
            bool = true;
        }
        return bool;
    }

    /**
     * 初始化经历信息内容
     */
    private boolean initCurriulumView() {
        // Returns true once at least one history entry has been drawn.
        boolean bool = false;

        // Checked first because rows are built with getActivity.
        if (!isAdded()) {
            return bool;
        }
        mCurriulumContent.removeAllViews();
        List<Education> educations = UserDetailDao.getEducationListByUserId(mUserId);
        List<Work> works = UserDetailDao.getWorkListByUserId(mUserId);
        // Cleared before refilling so entries from an earlier rebuild do not remain in the set.
        mList.clear();
        mList.addAll(educations);
        mList.addAll(works);

        if (mList == null || mList.isEmpty()) {
            mCurriulumContentLayout.setVisibility(View.GONE);
            return bool;
        }

        mCurriulumContentLayout.setVisibility(View.VISIBLE);

        // pollFirst removes the newest remaining entry each time, and the loop ends when the set
        // is empty.
        BaseInfo baseInfo = mList.pollFirst();
        while (baseInfo != null) {
            bool = true;
            CurriculumView curriculumView = new CurriculumView(getActivity());
            switch (baseInfo.supportedType) {
                case WORK:
                    Work userWorkInfo = (Work) baseInfo;
                    // When the end year and end month are both -1, only the start date is shown
                    // (format2); otherwise both dates go into format1. Months are zero-padded by
                    // prefixing "0" and keeping the last two characters: 3 gives "03", and 11
                    // gives "011", then "11".
                    if (userWorkInfo.endYear == -1 && userWorkInfo.endMonth == -1) {
                        String startMonth = "0" + userWorkInfo.startMonth;
                        curriculumView.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2), userWorkInfo.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
                    } else {
                        String startMonth = "0" + userWorkInfo.startMonth;
                        String endMonth = "0" + userWorkInfo.endMonth;

                        curriculumView.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format1), userWorkInfo.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length()), userWorkInfo.endYear + "", endMonth.substring(endMonth.length() - 2, endMonth.length())) + "");
                    }
                    curriculumView.mMainTitle.setText(userWorkInfo.mainTitleName);
                    // The work subtitle joins subTitleName and mainTitleName with one space, each
                    // passed through StringUtils.getText.
                    curriculumView.mSubTitle.setText(StringUtils.getText(userWorkInfo.subTitleName) + " " + StringUtils.getText(userWorkInfo.mainTitleName));
                    curriculumView.setTag(userWorkInfo);
                    // The next entry is fetched before this row is added, so the row knows whether
                    // it is last: the last row gets a transparent end view and the others get
                    // gray.
                    baseInfo = mList.pollFirst();
                    if (baseInfo == null) {
                        curriculumView.mEndView.setBackgroundResource(R.color.transparent);
                    } else {
                        curriculumView.mEndView.setBackgroundResource(R.color.gray_color);
                    }
                    // Clears any compound drawables from the time text.
                    curriculumView.mCurriculumTime.setCompoundDrawables(null, null, null, null);
                    mCurriulumContent.addView(curriculumView);
                    break;
                case SCHOOL:
                    Education curriculum = (Education) baseInfo;
                    // Uses the same date formatting and padding as the work case above.
                    if (curriculum.endYear == -1 && curriculum.endMonth == -1) {
                        String startMonth = "0" + curriculum.startMonth;
                        curriculumView.mCurriculumTime.setText(MessageFormat.format(getString(R.string.curriculum_time_format2), curriculum.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length())));
                    } else {
                        String startMonth = "0" + curriculum.startMonth;
                        String endMonth = "0" + curriculum.endMonth;
                        curriculumView.mCurriculumTime.setText("" + MessageFormat.format(getString(R.string.curriculum_time_format1), curriculum.startYear + "", startMonth.substring(startMonth.length() - 2, startMonth.length()), curriculum.endYear + "", endMonth.substring(endMonth.length() - 2, endMonth.length())));
                    }
                    // Both names present: both are shown, separated by two spaces. Only the sub
                    // title present: the inner check always fails, so subTitleName is shown.
                    // Neither present: the text is empty.
                    if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim()) && !TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim())) {
                        curriculumView.mSubTitle.setText(curriculum.subTitleName + "  " + curriculum.mainTitleName);
                    } else if (!TextUtils.isEmpty(curriculum.subTitleName) && !TextUtils.isEmpty(curriculum.subTitleName.trim())) {
                        if (!TextUtils.isEmpty(curriculum.mainTitleName) && !TextUtils.isEmpty(curriculum.mainTitleName.trim())) {
                            curriculumView.mSubTitle.setText(curriculum.subTitleName);
                        } else {
                            curriculumView.mSubTitle.setText(curriculum.subTitleName);
                        }

                    } else {
                        curriculumView.mSubTitle.setText("");
                    }
                    curriculumView.setTag(curriculum);
                    baseInfo = mList.pollFirst();
                    if (baseInfo == null) {
                        curriculumView.mEndView.setBackgroundResource(R.color.transparent);
                    } else {
                        curriculumView.mEndView.setBackgroundResource(R.color.gray_color);
                    }
                    curriculumView.mCurriculumTime.setCompoundDrawables(null, null, null, null);
                    mCurriulumContent.addView(curriculumView);
                    break;
            }
        }
        return bool;
    }

    /**
     * If this runs again while earlier observers exist, those are unregistered first so that one
     * change does not trigger initData from two observers of this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mInvestContentObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mInvestContentObserver);
            getActivity().getContentResolver().unregisterContentObserver(mProjectContentObserver);
            getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
        }
        // All three observers behave the same way: any change reruns initData, which rebuilds
        // every section. deliverSelfNotifications here only delegates to the superclass.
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

        // Passing true also reports changes on URIs below each user URI. The URIs are built from
        // mUserId, which onCreateView has resolved before this runs.
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserInvestUri(mUserId), true, mInvestContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserProjectUri(mUserId), true, mProjectContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserCurriculumUri(mUserId), true, mCurriulumContentObserver);
    }

    /**
     * The id is saved as a boxed Integer, and onCreateView reads it back with getInt.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("USER_ID", mUserId);
    }

    /**
     * Only ProjectView rows are handled. The Project tagged in initProjectView has its fields
     * copied into a ProjectEntity, which is passed to ProjectDetailActivity.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ProjectView) {
            Project project = (Project) v.getTag();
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
            ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
        }
    }

    /**
     * Unregisters the observers registered in onActivityCreated so later changes no longer call
     * initData on this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getContentResolver().unregisterContentObserver(mInvestContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mProjectContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
    }

    /**
     * onResume and onPause report page start and page end to CalculateManager as a pair around the
     * time the page is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }

}
