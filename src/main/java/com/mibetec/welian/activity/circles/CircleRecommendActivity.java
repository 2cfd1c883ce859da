/*
 * Shows recommended circles in a list and lets the user open one, join it or request to join it,
 * acting as the view side of a CircleRecommendPresenter. initData wires the adapter and title,
 * registers on EventBus and asks the presenter to refresh. The presenter answers through
 * refreshComplete and showCircleRequestDialog. Circle change events raised elsewhere become status
 * updates on the presenter. The add button inside a row comes back through onMyViewClick, carrying
 * the circle id in its tag.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibetec.adapter.circle.CircleRecommendAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleRecommendView;
import com.mibetec.entity.presenter.ui.circle.ICircleRecommendPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleRecommendPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightBtnDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.dialog.EditDialog;
import com.mibetec.itf.MyViewOnClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.toptitle.TopTitleRightBtnView;
import com.mibetec.welian.R;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 圈推荐
 */
public class CircleRecommendActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ICircleRecommendView, MyViewOnClickListener {

    private ListView listView;
    private TopTitleRightBtnView topTitle;
    private CircleRecommendAdapter adapter;
    private LinearLayout bottomLayout;//底部刷新的布局
    ICircleRecommendPresenter presenter;

    public static void start(Context context){
        context.startActivity(new Intent(context, CircleRecommendActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_recommend);
    }


    @Override
    protected void initViews() {
        topTitle = (TopTitleRightBtnView) findViewById(R.id.mTopTitle);
        listView = (ListView) findViewById(R.id.listView);
        bottomLayout = (LinearLayout) findViewById(R.id.mBottomLayout);
        bottomLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives circle
        // changes only while this screen exists.
        EventBus.getDefault().register(this);
        presenter = new CircleRecommendPresenter(this);
        adapter = new CircleRecommendAdapter(this, this);
        initTopTitle();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // First load; refreshComplete fills the adapter once the presenter has data.
        presenter.refresh();
    }

    public void initTopTitle() {
        TopTitleRightBtnDescriptor descriptor = new TopTitleRightBtnDescriptor("", getString(R.string.title_circle_recommend), getString(R.string.close), false, true);
        topTitle.initData(descriptor, new OnTopTitleClickListener(){

            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                // Only a LEFT click is acted on, and it finishes the screen; every other click
                // type does nothing.
                if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    finish();
                }
            }
        });
        topTitle.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete(List<CircleEntity> list) {
        // The new list replaces the adapter's data and the ListView redraws. The bottom refresh
        // bar reaches this same path through presenter.refresh.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * 收到圈变化事件后更新对应圈的状态
     */
    public void onEventMainThread(CircleChangedEventBusEntity entity){
        // EventBus delivers this on the main thread because of the onEventMainThread name. Each
        // change type maps to a fixed status number, which is handed to the presenter with the
        // event's circle. For example, a RECOMMEND_ADD event sets status 2. Any other type is
        // ignored.
        if(null != entity && entity instanceof CircleChangedEventBusEntity){
            switch (entity.getChangeType()){
                case REQUEST:
                    presenter.setCircleStatus(entity.getEntity(), 4);
                    break;
                case RECOMMEND_ADD:
                    presenter.setCircleStatus(entity.getEntity(), 2);
                    break;
                case DELETE:
                    presenter.setCircleStatus(entity.getEntity(), 0);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBottomLayout://底部刷新布局,点击后刷新一次数据
                presenter.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCircleRequestDialog(final int circleId, String circleName) {
        YesOrNoEditDialogEntity entity = new YesOrNoEditDialogEntity("申请加入 " + circleName, "申请理由", "取消", "确定");
        EditDialog requestDialog = new EditDialog(this, entity, new EditDialog.IDialogButtonTwoListener(){

            @Override
            public void onButtonTwoNo() {

            }

            @Override
            public void onButtonTwoYes(String content) {
                // Confirm sends the typed reason, capped at 200 characters, together with the
                // circleId captured from the call; cancel does nothing.
                presenter.circleRequest(content, circleId);
            }
        });
        requestDialog.setMaxLength(200);
        requestDialog.show();
    }



    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the presenter of a
        // finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter attached to parent and opens that circle's detail
        // screen.
        CircleEntity entity = (CircleEntity) parent.getAdapter().getItem(position);
        CircleDetailActivity.start(this, entity);
    }

    @Override
    public void onMyViewClick(View v) {
        // Rows put the circle id into the clicked view's tag as text. An empty tag leaves circleId
        // at -1, which the check below treats as no circle, so the click is dropped. A tag of "37"
        // becomes 37 and, for the mAddCircle view, reaches clickAddCircle(37).
        String strId = v.getTag().toString();
        int circleId = -1;
        if (!StringUtils.isEmpty(strId)) {
            circleId =  Integer.valueOf(strId);
        }
        if(-1 != circleId){
            switch (v.getId()){
                case R.id.mAddCircle:
                    presenter.clickAddCircle(circleId);
                    break;
                default:
                    break;
            }
        }
    }
}
