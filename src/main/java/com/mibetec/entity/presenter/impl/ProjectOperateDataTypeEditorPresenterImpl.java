/*
 * Validates and submits the operating-data entries a user filled in for one project, then notifies
 * other screens over EventBus. The previous page passes in the project id, the chosen groups and
 * whether this is an add or a revise through receiveDataFromFormalPage. That call must come before
 * initPage and saveData, because both read the copied list. saveData checks every entry and stops
 * at the first invalid one with a toast. Otherwise it converts the page's operation code to the
 * request's type code and sends the flat entry list through the project-info model, and the
 * callback decides which events to post before closing the view.
 */
package com.mibetec.entity.presenter.impl;

import android.text.TextUtils;

import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeEditorView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypeEditorPresenter;
import com.mibetec.utility.NumberFormatChecker;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProjectOperateDataTypeEditorPresenterImpl extends BasePresenter<IProjectOperateDataTypeEditorView> implements
		IProjectOperateDataTypeEditorPresenter {
	public ProjectOperateDataTypeEditorPresenterImpl(IProjectOperateDataTypeEditorView view) {
		super(view);
	}

	/**
	 * Page-level operation codes given by the caller; saveData maps REVISE to request type 2 and
	 * ADD to request type 1.
	 */
	public static final int REVISE = 1;// 修改
	public static final int ADD = 2;// 添加
	private IGetProjectInfoModel iGetProjectInfoModel;
	private int pid;
	int operateType;
	/**
	 * Holds its own copy of the caller's list, so later changes to that list object do not reach
	 * it, though the groups inside are the same objects.
	 */
	ArrayList<OperatingConfig> operatingConfigFormalChoosed = new ArrayList<>();// 已经添加的

	@Override
	public void initModel() {
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void receiveDataFromFormalPage(int pid, ArrayList<OperatingConfig> operatingConfigsChoosed, int operateType) {
		this.pid = pid;
		this.operateType = operateType;
		// A null list keeps whatever was copied before, while pid and operateType are still
		// updated.
		if (operatingConfigsChoosed == null)
			return;
		operatingConfigFormalChoosed.clear();
		operatingConfigFormalChoosed.addAll(operatingConfigsChoosed);
	}

	@Override
	public void initPage() {
		mView.initGroup(operatingConfigFormalChoosed);
	}

	@Override
	public void saveData() {
		final List<OperateDataEntity> list = new ArrayList<>();
		int length = operatingConfigFormalChoosed.size();
		for (int i = 0; i < length; i++) {
			OperatingConfig operatingConfig = operatingConfigFormalChoosed.get(i);
			// Groups without entries are skipped, so a selection made only of empty groups sends
			// an empty list.
			if (operatingConfig == null || operatingConfig.data == null || operatingConfig.data.isEmpty())
				continue;
			int secondLength = operatingConfig.data.size();
			for (int j = 0; j < secondLength; j++) {
				OperateDataEntity operateDataEntity = operatingConfig.data.get(j);
				// Validation is all-or-nothing: the first blank or bad entry returns before
				// showProgress, so no request is sent.
				if (TextUtils.isEmpty(operateDataEntity.content)) {
					mView.showToast("您还有运营数据未填写");
					return;
				} else if (operateDataEntity.valuetype == 2) {// 是数值类型
					// parseFloat below is only reached for strings the checker accepted; the
					// accepted range then rejects, for example, 0 and 100 while 50 passes.
					if (!NumberFormatChecker.isNumber(operateDataEntity.content)) {
						mView.showToast(operateDataEntity.name + "输入的格式不正确");
						return;
					}
					float num = Float.parseFloat(operateDataEntity.content);
					if (num > 99.99 || num < 0.01) {
						mView.showToast(operateDataEntity.name + "输入的数值需要在0到100之间");
						return;
					}
				}
				list.add(operateDataEntity);
			}
		}

		mView.showProgress();
		// 转换为接口所需的操作类型
		int type = 0;
		switch (operateType) {
		case REVISE:
			type = 2;
			break;
		case ADD:
			type = 1;
			break;
		}
		// list is final so the callback can broadcast exactly the entries that passed validation.
		iGetProjectInfoModel.operationToOperateData(type, pid, list, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				mView.hideProgress();
				mView.showToast("保存成功");
				// On revise, only the validated flat entries are broadcast. On add, the
				// type-choosing page is also told to finish, and the whole chosen group list
				// (including any empty groups skipped above) is broadcast instead.
				switch (operateType) {
				case REVISE:
					EventBus.getDefault().post(
							new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateDataRevise,list));
					mView.close();
					break;
				case ADD:
					EventBus.getDefault().post(
							new FinishActivityEventBusEntity(
									FinishActivityEventBusEntity.FinishViewType.ProjectOperateDataTypeActivity));
					EventBus.getDefault().post(
							new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateDataAdd,operatingConfigFormalChoosed));
					mView.close();
					break;
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
				// Progress is hidden on both paths so the view does not stay in its loading state
				// after the response.
				mView.hideProgress();
				mView.showToastOrDialogWithCode(errorResponse, "保存运营数据失败");
			}
		});
	}
}
