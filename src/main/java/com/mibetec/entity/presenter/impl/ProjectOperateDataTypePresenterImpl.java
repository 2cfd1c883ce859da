/*
 * Lets the user pick operating-data entries from the full catalogue of types, hiding entries the
 * project already has. receiveDataFromFormalPage stores the project id and the existing selection.
 * getOperateData loads the catalogue from cache, or from the network when the cache is empty, and
 * sorts it. It then calls initPage to build the visible list and onOperateDataChoosedChanged to
 * recount. The view toggles isChoosed on the catalogue's entry objects and calls
 * onOperateDataChoosedChanged again, which rebuilds the current selection. clickBottomBtn hands
 * that grouping to the editor page.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.comparator.OperateConfigComparator;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeView;
import com.mibetec.entity.model.IGetCommonInfoModel;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectOperateDataTypePresenterImpl extends BasePresenter<IProjectOperateDataTypeView> implements
		IProjectOperateDataTypePresenter {
	public ProjectOperateDataTypePresenterImpl(IProjectOperateDataTypeView view) {
		super(view);
	}

	IGetCommonInfoModel iGetCommonInfoModel;
	/**
	 * Sorted full catalogue; the view works on these same entry objects, so their isChoosed flags
	 * hold the current selection.
	 */
	List<OperatingConfig> operatingConfigAll = new ArrayList<OperatingConfig>();// 所有的数据
	private List<OperatingConfig> operatingConfigsFormalChoosed = new ArrayList<>();// 已经添加的
	/**
	 * Rebuilt from scratch on every selection change, as new group objects sharing the selected
	 * entry instances.
	 */
	private List<OperatingConfig> operatingConfigsNowChoosed = new ArrayList<>();// 现在选择的
	private int pid;

	@Override
	public void initModel() {
		iGetCommonInfoModel = new GetCommonInfoModel();
	}

	@Override
	public void receiveDataFromFormalPage(int pid, ArrayList<OperatingConfig> operatingConfigsChoosed) {
		this.pid = pid;
		// A null or empty list is ignored, so an earlier non-empty selection is kept.
		if (operatingConfigsChoosed == null || operatingConfigsChoosed.isEmpty())
			return;
		operatingConfigsFormalChoosed.clear();
		operatingConfigsFormalChoosed.addAll(operatingConfigsChoosed);
	}

	@Override
	public void getOperateData() {
		iGetCommonInfoModel.getProjectParamsDataFromCache(new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				// A cache miss covers null, a wrong type, or a result with no operating configs;
				// only then does the user wait on a network request with progress shown.
				if (t == null || !(t instanceof ProjectParamsDataResultEntity)
						|| ((ProjectParamsDataResultEntity) t).operatingconfig == null
						|| ((ProjectParamsDataResultEntity) t).operatingconfig.isEmpty()) {
					mView.showProgress();
					iGetCommonInfoModel.getProjectParamsDataFromNet(new OnNetResponseCallback() {
						@Override
						public void onSuccess(Object t) {
							mView.hideProgress();
							// An empty network result only hides progress, leaving the page
							// unchanged and showing no message.
							if (t == null || !(t instanceof ProjectParamsDataResultEntity)
									|| ((ProjectParamsDataResultEntity) t).operatingconfig == null
									|| ((ProjectParamsDataResultEntity) t).operatingconfig.isEmpty()) {
							} else {
								operatingConfigAll.clear();
								operatingConfigAll.addAll(((ProjectParamsDataResultEntity) t).operatingconfig);
								Collections.sort(operatingConfigAll, new OperateConfigComparator());
								initPage();
								onOperateDataChoosedChanged();
							}
						}

						@Override
						public void onFailure(BaseErrorResponseEntity errorResponse) {
							mView.hideProgress();
							mView.showToastOrDialogWithCode(errorResponse, "请求数据类型列表失败");
						}
					});
				} else {
					// Cache hit: the page is drawn from cache at once, and a network request is
					// then started with a null callback, so this presenter does not react to its
					// result.
					operatingConfigAll.clear();
					operatingConfigAll.addAll(((ProjectParamsDataResultEntity) t).operatingconfig);
					Collections.sort(operatingConfigAll, new OperateConfigComparator());
					initPage();
					onOperateDataChoosedChanged();
					iGetCommonInfoModel.getProjectParamsDataFromNet(null);
					// 重新请求
				}
			}

			// Cache errors are ignored: no message and no network fallback.
			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
			}
		});
	}

	/**
	 * Builds what the user sees: the catalogue minus entries whose id appears in the existing
	 * selection. With an empty catalogue or no existing selection, the catalogue is shown as is.
	 */
	public void initPage() {
		if (operatingConfigAll.isEmpty())
			mView.initData(operatingConfigAll);
		else if (operatingConfigsFormalChoosed.isEmpty()) {
			mView.initData(operatingConfigAll);
		} else {
			List<OperatingConfig> dataShow = new ArrayList<OperatingConfig>();
			int length = operatingConfigAll.size();
			for (int i = 0; i < length; i++) {
				OperatingConfig operatingConfig = operatingConfigAll.get(i);
				// Each group is copied with its own entry list so the removals below leave
				// operatingConfigAll intact; groups without entries keep data null.
				OperatingConfig operatingConfigTemp = new OperatingConfig();
				operatingConfigTemp.title = operatingConfig.title;
				operatingConfigTemp.sort = operatingConfig.sort;
				operatingConfigTemp.type = operatingConfig.type;
				List<OperateDataEntity> operateDatasTemp = new ArrayList<OperateDataEntity>();
				if (operatingConfig != null && operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
					int secondLength = operatingConfig.data.size();
					for (int j = 0; j < secondLength; j++) {
						operateDatasTemp.add(operatingConfig.data.get(j));
					}
					operatingConfigTemp.data = operateDatasTemp;
				}
				dataShow.add(operatingConfigTemp);
			}
			// 开始遍历
			int length0 = operatingConfigAll.size();
			// Every catalogue entry is compared by id with every existing entry. Example: a group
			// with ids 1, 2, 3 and an existing selection holding id 2 shows 1 and 3.
			for (int i = 0; i < length0; i++) {
				OperatingConfig config0 = operatingConfigAll.get(i);
				if (config0 == null || config0.data == null || config0.data.isEmpty())
					continue;
				int secondLength0 = config0.data.size();
				for (int j = 0; j < secondLength0; j++) {
					OperateDataEntity operateDataEntity0 = config0.data.get(j);
					int length1 = operatingConfigsFormalChoosed.size();
					for (int k = 0; k < length1; k++) {
						OperatingConfig config1 = operatingConfigsFormalChoosed.get(k);
						if (config1 == null || config1.data == null || config1.data.isEmpty())
							continue;
						int secondLength1 = config1.data.size();
						for (int n = 0; n < secondLength1; n++) {
							OperateDataEntity operateDataEntity1 = config1.data.get(n);
							if (operateDataEntity1.id == operateDataEntity0.id) {
								// The object removed is the catalogue entry itself, which the copy
								// at the same index i holds; data is non-null here because the
								// copy was filled whenever config0 had entries.
								dataShow.get(i).data.remove(operateDataEntity0);
							}
						}
					}
				}
			}

			// dataShow has one group per catalogue group, so it is empty only when the catalogue
			// is; the count below tells whether every entry was already added.
			if (dataShow.isEmpty())
				mView.showEmptyView();
			else {
				// 检测是否都删除了
				int checkEmpty = 0;
				int dataShowLength = dataShow.size();
				for (int i = 0; i < dataShowLength; i++) {
					OperatingConfig operatingConfig = dataShow.get(i);
					if (operatingConfig == null || operatingConfig.data == null || operatingConfig.data.isEmpty())
						continue;
					checkEmpty = checkEmpty + operatingConfig.data.size();
				}
				// When every entry is already added, the empty view is shown and initData is not
				// called.
				if (checkEmpty > 0) {
					mView.initData(dataShow);
					mView.hideEmptyView();
				} else
					mView.showEmptyView();
			}
		}
	}

	// 点击一个
	@Override
	public void onOperateDataChoosedChanged() {
		// Before the catalogue loads there is nothing to count, so the view's count is left as it
		// was.
		if (operatingConfigAll.isEmpty())
			return;
		List<OperateDataEntity> hasChoosed = new ArrayList<>();
		operatingConfigsNowChoosed.clear();
		int length = operatingConfigAll.size();
		for (int i = 0; i < length; i++) {
			OperatingConfig operatingConfig = operatingConfigAll.get(i);
			if (operatingConfig.data == null || operatingConfig.data.isEmpty())
				continue;
			List<OperateDataEntity> operateDatasTemp = new ArrayList<OperateDataEntity>();
			int secondLength = operatingConfig.data.size();
			for (int j = 0; j < secondLength; j++) {
				OperateDataEntity operateDataEntity = operatingConfig.data.get(j);
				if (operateDataEntity.isChoosed) {
					operateDatasTemp.add(operateDataEntity);
					hasChoosed.add(operateDataEntity);
				}
			}
			// Groups with no selected entry are left out, so positions here do not match catalogue
			// positions.
			if (!operateDatasTemp.isEmpty()) {
				OperatingConfig operatingConfigTemp = new OperatingConfig();
				operatingConfigTemp.sort = operatingConfig.sort;
				operatingConfigTemp.title = operatingConfig.title;
				operatingConfigTemp.type = operatingConfig.type;
				operatingConfigTemp.data = operateDatasTemp;
				operatingConfigsNowChoosed.add(operatingConfigTemp);
			}
		}

		int hasChoosedCount = hasChoosed.size();
		// hasChoosed is used only for this count.
		mView.initChooseCount(hasChoosedCount);
	}

	@Override
	public void clickBottomBtn() {
		if (operatingConfigsNowChoosed.isEmpty()) {
			mView.showToast("请选择数据类型");
		} else {
			// The cast holds because the field is created as an ArrayList and never reassigned.
			mView.jumpToProjectOperateDataEditorPage(pid, (ArrayList<OperatingConfig>) operatingConfigsNowChoosed);
		}
	}
}
