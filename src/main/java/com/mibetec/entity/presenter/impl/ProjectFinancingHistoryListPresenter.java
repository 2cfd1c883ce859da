/*
 * Keeps a project's financing history list in step with add, revise and delete events. The caller
 * passes the event and the list the view shows, and that list is changed in place, sorted again,
 * and the view is told to redraw. After each change two EventBus events go out: first the highest
 * financing stage for pid, then the whole list. The list-loading methods do nothing, and hasData
 * always returns false. getDataFromFormalPage should set pid before any change arrives, so the
 * stage event carries the right project.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.comparator.ProjectFinancingHistoryComparator;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectFinancingHistoryListView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectFinancingHistoryListPresenter;
import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class ProjectFinancingHistoryListPresenter extends BasePresenter<IProjectFinancingHistoryListView> implements IProjectFinancingHistoryListPresenter {

	private int pid;

	public ProjectFinancingHistoryListPresenter(IProjectFinancingHistoryListView iView) {
		super(iView);
	}

	@Override
	public void initModel() {

	}

	@Override
	public void getDataFromFormalPage(int pid) {
		this.pid = pid;
	}

	@Override
	public void onFinancingHistoryChanged(ProjectFinancingHistoryEventBusEntity entity, List<FinancingHistoryEntity> mFinancingHistoryEntityList) {
		if (entity.getEntity() != null) {
			switch (entity.getHistoryOperateType()) {
				case Add:
					mFinancingHistoryEntityList.add(entity.getEntity());
					update(mFinancingHistoryEntityList);
					break;

				case Revise:

					// Revise copies five fields onto the existing item instead of replacing it. If
					// no item matches, the list stays the same but is still sorted and broadcast.
					for (int i = 0, size = mFinancingHistoryEntityList.size(); i < size; i++) {
						FinancingHistoryEntity item = mFinancingHistoryEntityList.get(i);
						if (item.getFinancingid() == entity.getEntity().getFinancingid()) {
							item.setAmountunit(entity.getEntity().getAmountunit());
							item.setAmount(entity.getEntity().getAmount());
							item.setInvestfirms(entity.getEntity().getInvestfirms());
							item.setTime(entity.getEntity().getTime());
							item.setStage(entity.getEntity().getStage());
							break;
						}
					}

					update(mFinancingHistoryEntityList);
					break;
				case Delete:
					for (int i = 0, size = mFinancingHistoryEntityList.size(); i < size; i++) {
						FinancingHistoryEntity item = mFinancingHistoryEntityList.get(i);
						if (item.getFinancingid() == entity.getEntity().getFinancingid()) {
							// The loop stops right after the removal, so the cached size is never
							// used on the shorter list.
							mFinancingHistoryEntityList.remove(item);
							break;
						}
					}

					update(mFinancingHistoryEntityList);
					break;
			}
		}
	}

	private void update(List<FinancingHistoryEntity> financingHistoryEntityList) {
		// The sort runs before updateList, so the view redraws in the comparator's order.
		Collections.sort(financingHistoryEntityList, new ProjectFinancingHistoryComparator());

		mView.updateList();

		notifyHighestStage(financingHistoryEntityList);

		EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistory, financingHistoryEntityList));
	}

	private void notifyHighestStage(List<FinancingHistoryEntity> financingHistoryEntityList) {
		if (financingHistoryEntityList != null && !financingHistoryEntityList.isEmpty()) {
			// The value starts at -1 so any real stage replaces it; for stages 2, 5 and 3 the
			// result is 5. A null or empty list posts nothing.
			int highestStage = -1;
			FinancingHistoryEntity item;

			for (int i = 0, size = financingHistoryEntityList.size(); i < size; i++) {
				item = financingHistoryEntityList.get(i);
				highestStage = item.stage > highestStage ? item.stage : highestStage;
			}

			// A new ProjectEntity with only pid and financingstage set carries the result to
			// subscribers.
			ProjectEntity entity = new ProjectEntity();
			entity.pid = pid;
			entity.financingstage = highestStage;

			EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ProjectFinancingHistoryHighestStage, entity));

		}
	}

	@Override
	public void getCacheData() {

	}

	@Override
	public void refreshRequest() {

	}

	@Override
	public void loadMoreRequest() {

	}

	@Override
	public boolean hasData() {
		return false;
	}
}
