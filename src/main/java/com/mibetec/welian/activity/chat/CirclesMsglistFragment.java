/*
 * Shows the message list for small circles in a swipe-to-refresh list; the presenter does all the
 * loading and this fragment acts as its view. initData wires together the presenter, the list
 * helper and the adapter, then starts the first load. The presenter answers through
 * refreshComplete and loadMoreComplete, and any CircleMsgEntity posted on the EventBus clears the
 * list and reloads it. Tapping a row opens the sender's profile, a long press offers deletion
 * through the presenter, and the row button sends a confirm for status-0 messages.
 * changeAdapterAferAgree and changeAdapterAferdelete patch the adapter's list in place without a
 * reload.
 */
package com.mibetec.welian.activity.chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mibetec.adapter.circle.CircleMsgListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.iview.ui.circle.ICircleMsgListView;
import com.mibetec.entity.presenter.ui.circle.ICircleMsgListPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleMsgListPresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CirclesMsglistFragment extends BaseFragment2 implements ICircleMsgListView {
    /**
     * Argument key written by newInstance; initData hands the whole arguments bundle to the
     * presenter through getDataFromArgs.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";


    private SwipeRefreshLayout mRefreshListView;
    private TopTitleBothImgView mTopTitle;
    private LinearLayout mLayout;
    private ICircleMsgListPresenter iPresenter;
    /**
     * Wraps the SwipeRefreshLayout's list and drives refresh and paging against the presenter; it
     * is only created in initData, so refresh and the complete callbacks rely on initData having
     * run.
     */
    private IListViewHelper<List<CircleMsgEntity>> listViewHelper;
    private CircleMsgListAdapter adapter;

    public static CirclesMsglistFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        CirclesMsglistFragment fragment = new CirclesMsglistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_circles_msglist;
    }

    @Override
    public void initViews(View view) {
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mTopTitle = (TopTitleBothImgView) view.findViewById(R.id.mTopTitle);
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NotificationUtil.clearNotification(getActivity(), 1007);//清除小圈子的推送
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // CircleMsgEntity events for the whole span between the two.
        EventBus.getDefault().register(this);
        // The presenter is built first because setRefreshPresenter below hands it to the list
        // helper.
        iPresenter = new CircleMsgListPresenter(this);
        iPresenter.getDataFromArgs(getArguments());
        listViewHelper = new SwipeListViewHelper<List<CircleMsgEntity>>(mRefreshListView);
        adapter = new CircleMsgListAdapter(getActivity());
        adapter.setBtnListener(btnListener);
        adapter.setCircleListener(circleListener);
        listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
        listViewHelper.setDividerHeight(1);
        listViewHelper.setFooterDividersEnabled(true);
        listViewHelper.setHeaderDividersEnabled(true);
        listViewHelper.setRefreshPresenter(iPresenter);
        listViewHelper.setAdapter(adapter);
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleMsgEntity entity = (CircleMsgEntity) parent.getAdapter().getItem(position);
                // Opens the profile of the user whose from_uid is on the tapped row.
                UIHelper.jumpToFriendDetails(getActivity(), entity.getFrom_uid(), "消息", false);
            }
        });
        listViewHelper.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CircleMsgEntity entity = (CircleMsgEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    createPopupWindow(view, entity);
                }
                // Returns true even when no entity was found, so the long press is consumed and no
                // normal item click follows it.
                return true;
            }
        });

        // First load, issued only after the adapter and both listeners are attached.
        listViewHelper.refresh();
    }


    /**
     * Any posted CircleMsgEntity triggers a full reload, whatever its content; the adapter check
     * skips events that arrive before initData has built the list.
     */
    public void onEventMainThread(CircleMsgEntity msgEntity) {
        if (adapter != null)
            refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Existing rows are cleared before the reload starts.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<CircleMsgEntity> list) {
        if (!isAdded())        //此处避免fragment加载过程中执行到此处
            return;
        listViewHelper.refreshComplete(list);
    }

    @Override
    public void loadMoreComplete(List<CircleMsgEntity> list) {
        if (!isAdded())        //此处避免fragment加载过程中执行到此处
            return;
        listViewHelper.loadMoreDataComplete(list);
    }

    @Override
    public void initTopTitle(String label) {
        // The left icon is back_image and the right icon id is 0; only a LEFT click is handled,
        // and it closes the host activity.
        TopTitleBothImgDescriptor descriptor = new TopTitleBothImgDescriptor(label, R.drawable.back_image, 0);
        mTopTitle.initData(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        getActivity().finish();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    public void changeAdapterAferAgree(int msgid) {
        // Works on a copy of the adapter's list, but the copy holds the same entity objects, so
        // setting status 1 also changes the entity seen through the old list. Only the first row
        // whose msgid matches is updated, and when nothing matches the unchanged copy is still
        // passed to setList.
        List<CircleMsgEntity> tempList = new ArrayList<>();
        tempList.addAll(adapter.getData());
        int len = tempList.size();
        for (int i = 0; i < len; i++) {
            if (msgid == tempList.get(i).getMsgid()) {
                tempList.get(i).setStatus(1);
                break;
            }
        }
        adapter.setList(tempList);
    }

    @Override
    public void changeAdapterAferdelete(int msgid) {
        // Removes only the first row with a matching msgid, then passes the copy to the adapter;
        // for example, msgids [5, 7, 9] with msgid 7 give [5, 9]. Breaking right after remove also
        // keeps the loop, bounded by the old len, from indexing past the shortened list.
        List<CircleMsgEntity> tempList = new ArrayList<>();
        tempList.addAll(adapter.getData());
        int len = tempList.size();
        for (int i = 0; i < len; i++) {
            if (msgid == tempList.get(i).getMsgid()) {
                tempList.remove(i);
                break;
            }
        }
        adapter.setList(tempList);
    }


    private void createPopupWindow(View view, CircleMsgEntity requestEntity) {
        // The popup's copy button is relabelled as delete, so its copy callback asks the presenter
        // to delete this message by its msgid.
        final CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);
        popupWindow.getmPopupCopyText().setText("删除");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                iPresenter.msgDelete(requestEntity.getMsgid());
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shown at half the screen width and at the pressed row's top edge on screen, which is
        // read into location[1].
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    private View.OnClickListener circleListener = new View.OnClickListener() {
        // A single CircleEntity is reused for every click; only its circleid changes.
        CircleEntity circleEntity = new CircleEntity();

        @Override
        public void onClick(View v) {
            try {
                // The clicked view's tag must be an Integer circle id; any other tag throws, the
                // exception is caught and printed, and nothing opens.
                circleEntity.setCircleid((Integer) v.getTag());
                CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //处理baseadapter 中button btn的点击事件
    private View.OnClickListener btnListener = new View.OnClickListener() {
        CircleMsgEntity entity;

        @Override
        public void onClick(View v) {
            // The adapter's button carries its row entity as the tag. Only status 0 sends
            // circleConfirm with the circle id, the msgid and the sender uid; every other status
            // does nothing.
            entity = (CircleMsgEntity) v.getTag();
            if (entity != null) {
                switch (entity.getStatus()) {
                    case 0:
                        iPresenter.circleConfirm(entity.getCircleid(), entity.getMsgid(), entity.getFrom_uid());
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
