/*
 * Lists a user's education and work entries in a swipe-refresh recycler and opens the matching
 * editor when one is tapped. The presenter built in createPageProvider loads pages for the
 * "userId" argument. The adapter made in createAdapter is also kept in adapter3 so that a
 * ReviseResume event can reload it from the local database. The fragment is registered on the
 * default bus from onCreate to onDestroy, and onEventMainThread runs on the main thread, so it can
 * set adapter data directly.
 */
package com.mibetec.welian.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import com.common.net.model.DataItem;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.presenter.biz.me.CurriculumListPresenter;
import com.mibetec.welian.ui.adapter.curriculum.CurriculumAdapter;
import com.mibetec.welian.util.CurriculumComparator;
import com.pelroren.dbmanager.dao.EducationInfoController;
import com.pelroren.dbmanager.dao.WorkInfoController;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class CurriculumListFragment extends SwipeRefreshRecycleViewFragment {

    private CurriculumAdapter adapter3;
    private CurriculumListPresenter presenter;

    @Override
    public void onItemClick(View view, Object data, int position) {
        // The base list hands over its row object, which is cast to DataItem for openEditPage.
        openEditPage(view, (DataItem)data, position);
    }

    /**
     * Create the fragment through this factory so that createPageProvider finds the "userId"
     * argument.
     */
    public static CurriculumListFragment newInstance(int userId) {
        CurriculumListFragment fragment = new CurriculumListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ReviseResume is acted on; every other revise type falls through to default and is
     * ignored.
     */
    public void onEventMainThread(final RevisePrivateInfoEventBusEntity entity) {
        if (entity != null && entity.reviseType != null) {
            switch (entity.reviseType) {
                case ReviseResume:
                    ArrayList list = new ArrayList<>();
                    // Rebuilds the list from local records for the app's current uid, adding
                    // education records first and work records second.
                    list.addAll(EducationInfoController.getEducationListByUserId(MyApplication.getInstance().getUid()));
                    list.addAll(WorkInfoController.getWorkListByUserId(MyApplication.getInstance().getUid()));
                    // Education and work entries are mixed into one list and ordered together by
                    // CurriculumComparator.
                    Collections.sort(list, new CurriculumComparator());
                    // Replaces the adapter's content with the rebuilt list.
                    adapter3.setData(list);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public BaseRecyclerAdapter<DataItem, CurriculumAdapter.ViewHolder> createAdapter() {
        // The adapter is kept in adapter3 so the event handler can reach it; activity is the host
        // supplied by the base fragment.
        adapter3 = new CurriculumAdapter(activity);
        return adapter3;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    public void openEditPage(final View view,final DataItem dataItemss, int index) {
        // A user object carrying only the current uid is attached to the entry before it is passed
        // to the editor.
        UserEntity user = new UserEntity();
        user.uid = MyApplication.getInstance().getUid();
        if(dataItemss != null) {
            if(dataItemss instanceof EducationInfo) {
                EducationInfo education = (EducationInfo) dataItemss;
                education.user = user;
                AddEducationActivity.jumpToCurrentPage(getActivity(), education);
            } else if(dataItemss instanceof EducationExperience) {
                EducationExperience work = (EducationExperience) dataItemss;
                work.user = user;
                AddWorkingActivity.jumpToCurrentPage(getActivity(), work);
            }
        }
    }

    @Override
    protected ListPresenter<DataItem> createPageProvider() {
        // The presenter is kept in a field and also returned as the page provider, built for the
        // user id from the fragment's arguments.
        presenter = new CurriculumListPresenter(this, getArguments().getInt("userId"));
        return presenter;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.drawable.ic_curriculum_empty;
    }

    @Override
    protected String getErrorText() {
        return getString(R.string.person_resume_empty_hint);
    }

}
