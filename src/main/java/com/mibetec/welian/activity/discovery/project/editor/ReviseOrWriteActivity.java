/*
 * Shows one text input whose purpose is set by the revise type, content and left label that start
 * passes as extras. In initData the whole extras Bundle goes to the presenter, which calls back
 * initTopTitleView, initEditText and initEditHintText; without extras the page closes at once. For
 * type 2 the presenter can fill a list of existing projects, and tapping one opens a
 * single-project claim dialog. A successful claim posts a FinishActivityEventBusEntity that closes
 * CreateProjectStepOneActivity, then opens the project detail page and closes this page.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.mibetec.adapter.ProjectCopyAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.CenterListDialog;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectCopyDialogView;
import com.mibetec.entity.iview.ui.project.IReviseOrWritePageView;
import com.mibetec.entity.presenter.ui.project.IReviseOrWritePagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本填写页面，可显示已有项目列表并弹出认领窗口
 */
public class ReviseOrWriteActivity extends BaseActivity implements IProjectCopyDialogView,IReviseOrWritePageView {

	public static final String REVISE_TYPE_KEY="reviseType";

	public static final String CONTENT_KEY="content";

	/**
	 * These are the revise type values passed under REVISE_TYPE_KEY. The switches below use the
	 * literal 2, which equals TYPE_SECOND.
	 */
	public static class ReviseType{

		public final static int TYPE_FIRST=1;

		public final static int TYPE_SECOND=2;

		public final static int TYPE_THIRD=3;

	}

	private TopTitleView topTitleView;

	ClearEditText inputEdit;

	private ListView listView;

	IReviseOrWritePagePresenter presenter;

	private ProjectCopyAdapter listAdapter;

	/**
	 * The revise type and content are stored under the public keys and the back label under
	 * titleLeftLabel. initTopTitleView reads the label back from the intent.
	 */
	public static void start(Context context,int reviseType,String content,String leftLabel){
		Intent intent=new Intent(context,ReviseOrWriteActivity.class);
		Bundle extras=new Bundle();
		extras.putInt(REVISE_TYPE_KEY,reviseType);
		extras.putString(CONTENT_KEY,content);
		extras.putString("titleLeftLabel", leftLabel);
		intent.putExtras(extras);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_revise_or_write);
	}

	@Override
	protected void initViews() {
		topTitleView=(TopTitleView)findViewById(R.id.mTopTitle);
		inputEdit=(ClearEditText)findViewById(R.id.mClearEdit);
		listView=(ListView)findViewById(R.id.mListView);
	}

	@Override
	protected void initData() {
		// The input and list listeners are attached before the presenter exists; the presenter
		// then sets up the title, text and hint.
		inputEdit.setListener(new ClearEditTextListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		presenter=new IReviseOrWritePagePresenterImpl(this);
		/**
		 *	从静态传参获取跳转参数
		 */
		if(getIntent().getExtras()!=null){
			presenter.getDataFromFormalPage(getIntent().getExtras());
		}
		else{
			close();
		}
	}

	@Override
	public void initTopTitleView(int titleType, String title,
			String rightLabel, int rightLabelColor) {
		TopTitleDescriptor descriptor=new TopTitleDescriptor(getIntent().getStringExtra("titleLeftLabel"),title, rightLabel, true, true, false);
		descriptor.setRightLabelTextColor(rightLabelColor);
		topTitleView.bind(descriptor,new ReviseTopTitleClickListener(this));
		topTitleView.refresh();
	}

	@Override
	public void initEditText(String content) {
		// TextUtils.isEmpty treats null as empty, so a missing content value clears the field
		// instead of failing. Focus is requested either way.
		if(!TextUtils.isEmpty(content)){
			inputEdit.editText.setText(content);
		}
		else{
			inputEdit.editText.setText("");
		}
		inputEdit.requestFocus();
	}

	@Override
	public void initEditHintText(String hintText) {
		inputEdit.editText.setHint(hintText);
	}

	@Override
	public void showListData(int type, List listData) {
		switch(type){
		case 2:
			// The adapter is created and attached once, and later calls only replace its data.
			// Types other than 2 are ignored.
			if(listAdapter==null){
				listAdapter=new ProjectCopyAdapter(this,R.drawable.btn_white_to_click);
				listView.setAdapter(listAdapter);
			}
			listAdapter.setData(listData, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClickToNext(int type, Object object) {
		switch(type){
		case 2:
			// Only type 2 reacts to a tap. The object is cast to ProjectEntity, so list items for
			// that type must be ProjectEntity.
			showJoinProjectDialog((ProjectEntity)object);
			break;
		default:
			break;
		}
	}

	private void showJoinProjectDialog(final ProjectEntity projectEntity){
		// The adapter and dialog are built on first use and then reused. Only the confirm listener
		// is replaced each time, so it holds the project just tapped, and the adapter is reset to
		// that single item.
		if(copyListAdapter==null){
			copyListAdapter=new ProjectCopyAdapter(this,R.drawable.btn_white_to_click);
		}
		if(confirmDialog==null){
			confirmDialog=new CenterListDialog(this, copyListAdapter, null);
			confirmDialog.setLeftBtnText("取消");
			confirmDialog.setRightBtnText("认领");
			confirmDialog.setmTitleMain("认领项目");
			confirmDialog.setmTitleSub("");
			confirmDialog.setLeftBtnClickListener(new ConfirmDialogCancelListener(this));
		}
		confirmDialog.setRightBtnClickListener(new ConfirmDialogConfirmListener(this, projectEntity));
		List<ProjectEntity> list=new ArrayList<ProjectEntity>();
		list.add(projectEntity);
		copyListAdapter.setData(list, true);
		confirmDialog.show();
	}

	/**
	 * The finish event is posted before this page closes, so the step-one form is closed too and
	 * back from the detail page skips both.
	 */
	@Override
	public void copySuccess(ProjectEntity projectEntity) {
		/**
		 *	发送事件总线回调原事件
		 */
		EventBus.getDefault().post(new FinishActivityEventBusEntity(FinishActivityEventBusEntity.FinishViewType.CreateProjectStepOneActivity));
		/**
		 * 进入详情
		 */
		ProjectDetailActivity.start(this, projectEntity, 3, 0);
		close();
	}

	/**
	 * Created on demand by showJoinProjectDialog and kept, together with confirmDialog, for later
	 * claims.
	 */
	private ProjectCopyAdapter copyListAdapter;

	CenterListDialog confirmDialog;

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
