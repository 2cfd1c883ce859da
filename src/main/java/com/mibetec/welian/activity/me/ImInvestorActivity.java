/*
 * Runs the investor-centre screen. The list header shows the user's investor details and auth
 * state, the rows are investment cases, the footer adds a case, and a bottom button submits or
 * withdraws investor auth. The activity is the view for ImInvestorPagePresenter: taps call
 * presenter methods, and the presenter calls back show… and jumpTo… to update the header, rows and
 * button or to open other screens. Edits come back two ways. onActivityResult handles the card
 * image (codes 0 and 1), new cases (20) and invest fields (21). EventBus events carry email and
 * stage changes. The EventBus registration made in initViews is undone in onDestroy.
 */
package com.mibetec.welian.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mibetec.adapter.InvestInstanceAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.BottomMenuDialogOnMultiBtnClickListener;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.dialog.DialogListenerInterface;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.dialog.YesOrNoDialogOnBtnClickListener;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.me.IImInvestorPageView;
import com.mibetec.entity.presenter.impl.ImInvestorPagePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IImInvestorPagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.popup.CommentPopup;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.InvestorHeaderView;
import com.mibetec.view.toptitle.TopTitleOnActionListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImInvestorActivity extends BaseActivity implements IImInvestorPageView {

    private ListView listView;
    private TopTitleView topTitle;
    private Button submitBtn;

    private InvestorHeaderView investorHeader;
    private InvestInstanceAdapter instanceAdapter;

    /**
     * Created in initViews before any listener can fire. The header, footer, bottom button and
     * dialogs all forward to it.
     */
    IImInvestorPagePresenter presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_investor_i_m);
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.mListView);
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        submitBtn = (Button) findViewById(R.id.mSubmitBtn);
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy. While registered, onEventMainThread receives email
        // and stage revisions.
        de.greenrobot.event.EventBus.getDefault().register(this);
        presenter = new ImInvestorPagePresenter(this);
        setupTopTitle();
        // The header and footer are added before setAdapter, which ListView requires on older
        // Android versions.
        setupInvestorHeader();
        setupAddInstanceFooter();

        instanceAdapter = new InvestInstanceAdapter(this);
        listView.setAdapter(instanceAdapter);

        // The loaded info comes back through the show… callbacks below.
        presenter.getInvestorInfo();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States -2 and 1 lead to the withdraw dialog, and -1 and 0 to the submit dialog.
                // Any other value does nothing.
                int curInvestorAuthState = presenter.getCurrentInvestorAuthState();
                switch (curInvestorAuthState) {
                    case -2://自定义审核状态
                    case 1://审核状态通过
                        //取消投资人认证
                        showCancelAuthDialog();
                        break;
                    case -1://认证申请被拒
                        //提交投资人认证申请
                        showSubmitAuthDialog();
                        break;
                    case 0://初始未申请或已撤销
                        //提交认证申请
                        showSubmitAuthDialog();
                        break;
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes list position 0, so the adapter index is position - 1. For
                // example, the first case row is at position 1 and maps to index 0. Returning
                // false when no item is found leaves the long press unconsumed.
                InvestInstanceEntity instanceEntity = instanceAdapter.getItem(position - 1);
                if (instanceEntity != null) {
                    showInstanceMenu(view, instanceEntity, position - 1);
                    return true;
                } else
                    return false;
            }
        });
    }

    private void showAuthHintIfNeeded() {
        // 未弹过该提示框时才弹出
        if (AppPreferences.getInstance(this).isAuthHintShown())
            return;
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity(getString(R.string.operate_rule_investor_auth_title), getString(R.string.operate_rule_investor_auth_content), "", "知道了");
        ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogEntity, new DialogListenerInterface() {
            @Override
            public void onButton1() {
                //关闭，只显示一次
                AppPreferences.getInstance(ImInvestorActivity.this).setAuthHintShown(1);
            }

            @Override
            public void onButton2() {

            }
        });
    }

    private void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, "投资中心", false);
        topTitle.bind(descriptor, new TopTitleOnActionListener() {


            @Override
            public void onFilter() {
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        topTitle.refresh();
    }

    private void setupInvestorHeader() {
        investorHeader = new InvestorHeaderView(this);
        investorHeader.setOnInvestorAuthListener(new InvestorHeaderView.OnInvestorAuthListener() {
            @Override
            public void onContentChanged(int layoutId, String content) {

                // Each header section reports its layout id. The four handled ids go to the
                // presenter, and any other id is ignored.
                switch (layoutId) {
                    case R.layout.layout_investor_field:
                        //跳转投资领域编辑页面
                        presenter.clickInvestFieldLayout();
                        break;
                    case R.layout.layout_investor_email:
                        //跳转邮箱修改
                        presenter.clickEmailLayout();
                        break;
                    case R.layout.layout_investor_stage:
                        //跳转投资阶段选择页面
                        presenter.clickInvestStageLayout();
                        break;
                    case R.layout.layout_upload_business_card:
                        presenter.clickCardLayout();
                        break;
                }
            }
        });
        listView.addHeaderView(investorHeader);
    }

    private void setupAddInstanceFooter() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.view_item_add_instance, null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转投资案例添加页面
                presenter.clickAddInvestInstanceBtn();
            }
        });
        listView.addFooterView(convertView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 are handled for any result except a cancel. Codes 20 and 21 are checked
        // separately below and need RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // For code 0 the image arrives as a Uri and is resolved to a file path. A
                        // toast shows when the Uri or the path is missing, and nothing happens
                        // when data is null.
                        Uri uri = data.getData();
                        if (uri != null) {
                            String imgPath = ImageUtils.getRealPath(this, uri);
                            if (!TextUtils.isEmpty(imgPath)) {
                                presenter.reviseCard(imgPath);
                            } else
                                ToastUtils.getInstance().show("找不到图片", -1);
                        } else
                            ToastUtils.getInstance().show("找不到图片", -1);
                    }
                    break;
                case 1:
                    // For code 1 the picture is read from the fixed file "avatarimage" in the root
                    // of external storage. This only happens when the SD card is available.
                    if (FileUtils.isSdCardAvailable()) {
                        File picture = new File(Environment
                                .getExternalStorageDirectory() + "/avatarimage");
                        presenter.reviseCard(picture.getAbsolutePath());
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }
                    break;

            }
        }
        // Code 20 matches jumpToAddInvestInstancePage and code 21 matches
        // jumpToReviseInvestFieldPage.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            //回传新添加的投资案例
            if (data != null) {
                InvestInstanceEntity instanceEntity = (InvestInstanceEntity) data.getSerializableExtra("instanceEntity");
                presenter.addInvestInstance(instanceEntity);
            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            //回传投资领域列表
            if (data != null) {
                // The extra must be an ArrayList of InvestFieldEntity for this cast to hold.
                ArrayList<InvestFieldEntity> selectedFields = (ArrayList<InvestFieldEntity>) data.getSerializableExtra("investFieldEntitiesChoosed");
                presenter.reviseInvestFieldList(selectedFields);
            }
        }
    }


    @Override
    public void showMyBusinessCard(String url) {
        // A null or empty URL leaves the card already shown untouched.
        if (!TextUtils.isEmpty(url)) {
            investorHeader.setCardUrl(url);
        }
    }

    @Override
    public void showMyEmail(String email) {
        investorHeader.setEmail(email);
    }

    @Override
    public void showMyInvestField(String investFields) {
        investorHeader.setInvestField(investFields);
    }

    @Override
    public void showMyInvestStage(String investStages) {
        investorHeader.setInvestStage(investStages);
    }

    @Override
    public void showInvestInstance(List<InvestInstanceEntity> instances) {
        instanceAdapter.setInstances(instances, true);
    }

    @Override
    public void showChoosePicutreDialog() {
        showPhotoSourceDialog();
    }

    @Override
    public void jumpToReviseEmailPage(String email) {
        Navigator.toReviseEmail(this, email, getString(R.string.me));
    }

    @Override
    public void jumpToReviseInvestStagePage(ArrayList<InvestStageEntity> listInvestStage) {
        ChooseInvestStageActivity.start(this, listInvestStage);
    }

    @Override
    public void jumpToAddInvestInstancePage() {
        Navigator.toAddInvestInstance(this, 20, getString(R.string.me));
    }

    @Override
    public boolean isActivityLive() {
        // Returns the base class's isActive flag, so the presenter can check whether the screen is
        // still live before it updates it.
        return isActive;
    }

    @Override
    public void showMyAuthState(int authState, String auditInfo) {
        investorHeader.setAuthState(authState, auditInfo);
    }

    @Override
    public void showBottomBtnState(int authState) {
        //等待审核
        switch (authState) {
            case -2:
                submitBtn.setText("等待审核");
                submitBtn.setTextColor(getResources().getColor(R.color.color_04a6e9));
                submitBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            //重新提交认证
            case -1:
                submitBtn.setText("重新提交认证");
                submitBtn.setTextColor(getResources().getColor(R.color.color_04a6e9));
                submitBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            //提交认证
            case 0:
                submitBtn.setText("提交认证");
                submitBtn.setTextColor(getResources().getColor(R.color.white));
                submitBtn.setBackgroundColor(getResources().getColor(R.color.color_04a6e9));
                break;
            //撤销认证
            case 1:
                submitBtn.setText("撤销认证");
                submitBtn.setTextColor(getResources().getColor(R.color.color_04a6e9));
                submitBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void jumpToReviseInvestFieldPage(ArrayList<InvestFieldEntity> listInvestField) {
        Navigator.toReviseInvestField(this, 21, getString(R.string.me), listInvestField);
    }

    @Override
    public void showSubmitAuthDialog() {
        showSubmitAuthDialog2();
    }

    @Override
    public void showSubmitCancelAuthDialog() {
        showCancelAuthDialog();
    }

    @Override
    public void showSubmitReCommitCardDialog() {
        showReCommitCardDialog();
    }

    @Override
    public void submitSuccess() {
        //刷新个人资料
        MyApplication.contextHelper.getUserInfo().refresh();
    }

    /**
     * Delivered on the main thread. An email revision needs a String payload, and a stage revision
     * needs a List, which is cast to ArrayList. Other revise types and other payloads are ignored.
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity eventBusEntity) {
        if (eventBusEntity != null) {
            switch (eventBusEntity.getReviseType()) {
                case ReviseEmail:
                    if (eventBusEntity.getObject() != null && eventBusEntity.getObject() instanceof String) {
                        //邮箱
                        String strEmail = eventBusEntity.getObject().toString();
                        presenter.reviseEmail(strEmail);
                    }
                    break;
                case ReviseInvestorStage:
                    if (eventBusEntity.getObject() != null && eventBusEntity.getObject() instanceof List) {
                        //投资阶段
                        ArrayList<InvestStageEntity> listInvestStage = (ArrayList<InvestStageEntity>) eventBusEntity.getObject();
                        presenter.reviseInvestStageList(listInvestStage);
                    }
                    break;

            }
        }
    }

    /**
     * 显示选择图片dialog
     */
    private void showPhotoSourceDialog() {
        // The dialog has two choices, store and camera; the third button callback is left empty.
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store), getString(R.string.from_camera));
        new DialogFactory().showBottomMenu(this, descriptor, new BottomMenuDialogOnMultiBtnClickListener() {
            @Override
            public void onBtn1Click() {
                Navigator.toPhotoImageFromStore(ImInvestorActivity.this);
            }

            @Override
            public void onBtn2Click() {
                Navigator.toPhotoImageFromCamera(ImInvestorActivity.this);
            }

            @Override
            public void onBtn3Click() {
            }
        });
    }

    protected void showCancelAuthDialog() {
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("确定撤销投资人的认证？", "", "取消", "确定");
        // Only a yes reaches the presenter; cancel does nothing. The two dialogs below follow the
        // same pattern.
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this, dialogEntity, new YesOrNoDialogOnBtnClickListener() {
            @Override
            public void onYes() {
                //撤销认证申请
                presenter.cancelAuthInvestor();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    protected void showSubmitAuthDialog2() {
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("确定提交投资人认证的申请？", "", "取消", "确定");
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this, dialogEntity, new YesOrNoDialogOnBtnClickListener() {
            @Override
            public void onYes() {
                //提交认证申请
                presenter.submitAuth();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    protected void showReCommitCardDialog() {
        // Confirming asks the presenter to re-submit the card. The body text warns that the
        // investor identity is then reviewed again.
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("确定要重新提交名片？", "重新提交名片之后，投资人身份需要重新审核，在此期间将不能再接收BP，并且之前收到的BP也无法查看", "取消", "确定");
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this, dialogEntity, new YesOrNoDialogOnBtnClickListener() {
            @Override
            public void onYes() {
                presenter.reCommitCard();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * The position is already adapter-relative, as worked out in the long-click handler. Delete
     * passes it to the presenter first and then removes the same index from the adapter, so both
     * lists drop the same case.
     */
    final void showInstanceMenu(View parentView, InvestInstanceEntity instanceEntity, final int position) {
        CommentPopup menuAction = new CommentPopup(this, instanceEntity.getInstanceName());
        menuAction.getActionView().setText("删除");
        menuAction.setOnActionListener(new CommentPopup.OnActionListener() {

            @Override
            public void onAction() {
                presenter.deleteInvestInstance(position);
                instanceAdapter.removeInstanceAt(position);
            }
        });
        int[] loc = new int[2];
        parentView.getLocationOnScreen(loc);
        // The popup's x is half the screen width. Its y is the row's top edge on screen, taken
        // from getLocationOnScreen, which fills loc as [x, y].
        menuAction.showAtLocation(parentView, Gravity.NO_GRAVITY,
                ScreenUtils.getScreenWidth(this) / 2, loc[1]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen reports its timing through onResumeActivity here and onPauseActivity in
        // onPause.
        StatisticsAgent.onResumeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPauseActivity(this);
    }
}
