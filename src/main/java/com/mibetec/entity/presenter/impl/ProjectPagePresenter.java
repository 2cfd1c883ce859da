/*
 * Coordinates the project page's two list tabs, with index 0 for the latest list and 1 for the hot
 * list. Tab clicks switch pages only when needed. A confirmed screening condition is posted over
 * EventBus for the current tab and applied directly to the other tab's view. Two session checks
 * drive the investor unfeedback badge and a create-project tip shown only when the session says it
 * has not been shown.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Handler;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.eventbus.ScreenConditionEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectPageView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectPagePresenter;
import de.greenrobot.event.EventBus;

public class ProjectPagePresenter extends BasePresenter<IProjectPageView> implements IProjectPagePresenter {
	public ProjectPagePresenter(IProjectPageView view) {
		super(view);
	}

	@Override
	public void initModel() {

	}
	
	@Override
	public void clickLatestTab(int currentPage) {
		// Clicking the tab already shown does nothing.
		if (currentPage != 0)
			mView.changeToLatestTab();
	}

	@Override
	public void clickHotTab(int currentPage) {
		if (currentPage != 1)
			mView.changeToHotTab();
	}

	@Override
	public void clickScreenTab(int currentPage) {
		mView.showScreenConditionPopupWindow();
	}

	@Override
	public void clickConditionPopupConfirm(ScreenConditionEntity condition, int currentPage) {
		// Both tabs end up with the same condition: the current tab gets it through the event and
		// the other through the view; any other page index does nothing.
		switch (currentPage) {
		case 0:
			ScreenConditionEventBusEntity latest = new ScreenConditionEventBusEntity();
			latest.setScreenConditionEntity(condition);
			latest.setScreenConditionType(ScreenConditionEventBusEntity.ScreenConditionType.ProjectLatest);
			EventBus.getDefault().post(latest);
			mView.reviseHotPageScreenCondition(condition);
			break;
		case 1:
			ScreenConditionEventBusEntity hot = new ScreenConditionEventBusEntity();
			hot.setScreenConditionEntity(condition);
			hot.setScreenConditionType(ScreenConditionEventBusEntity.ScreenConditionType.ProjectHot);
			EventBus.getDefault().post(hot);
			mView.reviseLatestPageScreenCondition(condition);
			break;
		}
	}

	@Override
	public void ifOwnInvestorToCheckUnfeedbakCount() {
		UserInfo user = MyApplication.getInstance().getCurrentUser();
		// Only investorauth 1 counts as an investor; any other user, or no user, gets a zero
		// badge.
		if (user != null && user.getInvestorauth() == 1) {
			// 现在是投资人
			int count = MyApplication.getInstance().getUserSession().getInvestorUnFeedBackCount(user.getUid());
			mView.updateInvestorUnFeedBackCount(count);
		} else {
			mView.updateInvestorUnFeedBackCount(0);
		}
	}

	@Override
	public void checkCreateProjectTipState() {
		boolean hasShow = MyApplication.getInstance().getUserSession().hasShownCreateProjectTip(MyApplication.getInstance()
				.getUserId());
		// This method only reads the shown flag and does not record that the tip was shown.
		if (!hasShow)
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mView.showCreateProjectPopup();
				}
			}, 200);
	}
}
