/*
 * Lists phone-book contacts supplied by the presenter, opens a contact's profile on tap, and
 * offers an add-friend dialog from each row's button. The presenter decides what is visible
 * through showList, hideList, showOpenPermissionLayout and hideOpenPermissionLayout. initData
 * starts the first load with getList, and the refresh button asks the presenter to fetch the
 * contacts again. The add-friend dialog is given this fragment and the row position, and
 * updateList uses that position to mark the row afterwards.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibetec.adapter.me.MobileContactAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.friend.IMobileContactView;
import com.mibetec.entity.presenter.ui.account.IMobileContactPresenter;
import com.mibetec.entity.presenter.ui.account.impl.IMobileContactPresenterImpl;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

import java.util.List;

public class MobileContactsFragment extends BaseFragment2 implements IMobileContactView, IYesOrNoEditAddFriendView {

    private ListView mList;
    private RelativeLayout mRefreshBtn;
    private IMobileContactPresenter iMobileContactPresenter;
    private MobileContactAdapter mAdapter;
    private LinearLayout mLLOpenPermission;

    public static MobileContactsFragment newInstance() {
        MobileContactsFragment fragment = new MobileContactsFragment();
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mobile_contacts_friend;
    }

    @Override
    public void initViews(View view) {
        mList = (ListView) view.findViewById(R.id.mList);
        mLLOpenPermission = (LinearLayout) view.findViewById(R.id.mLLOpenPermission);
        mRefreshBtn = (RelativeLayout) view.findViewById(R.id.mRefreshBtn);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        iMobileContactPresenter = new IMobileContactPresenterImpl(this);
        mAdapter = new MobileContactAdapter(getActivity());
        mAdapter.setOnAddFriendBtnClickListener(new MobileContactAdapter.OnAddFriendBtnClickListener() {
            @Override
            public void onAddFriendBtnClick(int uid, int positon) {
                // The dialog gets the current account's company and position along with the target
                // uid and row position, and this fragment as the view it reports back to.
                CreateDialogUtil.createAddFriendDialog(getActivity(), MyApplication.getInstance().getAccountUserInfo().getCompany(), MyApplication.getInstance().getAccountUserInfo().getPosition(), uid, positon, MobileContactsFragment.this);
            }
        });
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PhoneBookFriendEntity phoneBookFriendEntity = (PhoneBookFriendEntity) adapterView.getAdapter().getItem(position);
                // Rows with a uid of 0, and null items, open nothing.
                if (phoneBookFriendEntity != null && phoneBookFriendEntity.getUid() != 0) {
                    UIHelper.jumpToDataDetails(getActivity(), phoneBookFriendEntity.getUid(), "返回", false);
                }
            }
        });
        //重新获取权限
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iMobileContactPresenter.refreshRequestMobileContact();
            }
        });
        iMobileContactPresenter.getList();
    }

    @Override
    public void showList(List<PhoneBookFriendEntity> phoneBookFriendEntities) {
        mList.setVisibility(View.VISIBLE);
        mAdapter.setData(phoneBookFriendEntities, true);
    }

    @Override
    public void hideList() {
        mList.setVisibility(View.GONE);
    }

    @Override
    public void showOpenPermissionLayout() {
        mLLOpenPermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOpenPermissionLayout() {
        mLLOpenPermission.setVisibility(View.GONE);
    }


    @Override
    public void updateList(int position) {
        // Positions past the end are ignored; with 3 rows, position 3 changes nothing. A valid row
        // gets friendship 3 and the list is redrawn.
        if (mAdapter.getCount() > position) {
            ((PhoneBookFriendEntity) mAdapter.getItem(position)).setFriendship(3);
            mAdapter.notifyDataSetChanged();
        }
    }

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
