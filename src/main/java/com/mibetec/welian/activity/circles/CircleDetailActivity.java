/*
 * Shows one circle: the page is started with a serialized CircleEntity, and a
 * CircleDetailPresenter reads it from the extras. The presenter calls back showRightTopBtn to set
 * the title, and showFragment, which puts the content in a MyCircleFragment. The page listens on
 * EventBus for circle changes and asks the presenter to reload. It passes activity results on to
 * the fragment and opens the manage or publish page when the presenter asks.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleDetailView;
import com.mibetec.entity.presenter.ui.circle.ICircleDetailPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleDetailPresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import de.greenrobot.event.EventBus;

/**
 * Function: 圈子详情<br>
 */
public class CircleDetailActivity extends BaseActivity implements ICircleDetailView {
    /**
     * The key's value differs from the constant's name; start and the presenter both rely only on
     * the constant.
     */
    public static final String EXTRA_CIRCLE = "EXTRA_CIRCLEID";
    private TopTitleBothImgView topTitleView;
    ICircleDetailPresenter presenter;
    private TopTitleBothImgDescriptor topTitleDescriptor;

    /** The name most callers use for start. */
    public static void jumpToCurrentPage(Context context, CircleEntity entity) {
        start(context, entity);
    }

    /**
     * Puts the CircleEntity into the extras as a Serializable; initData hands the whole extras
     * bundle to the presenter.
     */
    public static void start(Context context, CircleEntity entity) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_CIRCLE, entity);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_circledetail);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleBothImgView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        // showRightTopBtn reuses topTitleDescriptor and topTitleListener, so both must exist
        // before the presenter is created and can call back.
        initTopTitle();
        // Must be matched by the unregister in onDestroy, or EventBus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this);
        presenter = new CircleDetailPresenter(this);
        presenter.initDataFromIntent(getIntent().getExtras());
    }

    private void initTopTitle() {
        topTitleDescriptor = new TopTitleBothImgDescriptor("", R.drawable.back_image,
                R.drawable.navbar_more);
        topTitleListener = new DetailTopTitleListener(this);
        topTitleView.initData(topTitleDescriptor, topTitleListener);
        topTitleView.notifyDataSetChanged();
    }

    private OnTopTitleClickListener topTitleListener;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * GET, MODIFY and DELETE all trigger the same reload from the event's entity; any other change
     * type is ignored.
     */
    public void onEventMainThread(CircleChangedEventBusEntity event) {
        if (event != null && event instanceof CircleChangedEventBusEntity) {
            switch (event.getChangeType()) {
                case GET:
                case MODIFY:
                case DELETE:
                    presenter.getCircleManageEntity(event.getEntity());
                    break;
            }
        }
    }

    @Override
    public void jumpToManagerPage(CircleManageDetailEntity entity) {
        CircleManageActivity.start(this, entity);
    }


    @Override
    public void showRightTopBtn(CircleManageDetailEntity entity) {
        if (entity != null) {
            topTitleDescriptor.setRightImageResId(R.drawable.navbar_more);
            // For circle ids 0 and 1, the passed entity's name is overwritten with the
            // circle_friend string and the right icon becomes the write icon. The caller's entity
            // therefore keeps the new name.
            if (0 == entity.getCircleid() || 1 == entity.getCircleid()) {
                //开放朋友圈的名字
                entity.setName(getString(R.string.circle_friend));
                topTitleDescriptor.setRightImageResId(R.drawable.navbar_write);
            }
            topTitleDescriptor.setCenterLabel(entity.getName());
            // Rebuilding from the same descriptor and listener applies the new label and icon to
            // the title view.
            topTitleView.initData(topTitleDescriptor, topTitleListener);
            topTitleView.notifyDataSetChanged();
        }
    }

    private MyCircleFragment detailFragment;

    @Override
    public void showFragment(CircleManageDetailEntity entity) {
        // The tag lookup finds a fragment the system restored after recreation, so a second copy
        // is not added on top of it.
        detailFragment = (MyCircleFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (detailFragment == null) {
            detailFragment = MyCircleFragment.newInstance(entity);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, at the cost of the add being lost if that state is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, detailFragment, "fragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void jumpToPublishDynamic(int circleId, String name) {
        // The constants 5 and 1 are passed through to UIHelper as they stand.
        UIHelper.jumpToPublishDynamic(CircleDetailActivity.this, 5, circleId, name, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started by this activity arrive here, so they are passed on to the
        // fragment, but only while it is attached.
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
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
}
