/*
 * Shows and edits the signed-in user's investor certification. onCreate builds a list whose header
 * holds the profile rows and status, whose body lists investment cases and whose footer adds a
 * case; then the presenter loads the data. Row clicks open picker screens, and their results come
 * back as RevisePrivateInfoEventBusEntity events that onEventMainThread hands to the presenter or
 * applies directly. The presenter calls back into the public setters, bindInvestorInfo and the
 * status/button updaters to redraw. When the screen is left, postInvestorUpdate broadcasts the
 * current investorInfo as an InvestorResp on EventBus.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.mibetec.welian.datasource.net.bean.InvestorAuthInfo;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.presenter.biz.investor.ChooseInvestorFieldActivityPresenter;
import com.mibetec.welian.presenter.biz.investor.ImInvestorPagePresenter;
import com.mibetec.welian.statistics.youmeng.InvestorCalculate;
import com.mibetec.welian.ui.activity.ImageSelectorActivity;
import com.mibetec.welian.ui.adapter.InvestInstanceAdapter;
import com.mibetec.welian.ui.view.TextRowView;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.base.BaseUser;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import org.jalvedex.R;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.util.ToastUtils;

public class ImInvestorActivity extends ImageSelectorActivity implements View.OnClickListener{

    private ListView listView;
    private TextView submitButton;

    private View headerView;
    private RelativeLayout authLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private InvestInstanceAdapter  adapter;
    private TextRowView nameRow,investFieldRow,stageRow,enounceRow,limitRow,areaRow;
    private ImageView avatarView;

    /**
     * Shared record behind the row clicks and the exit broadcast; this class reads and updates it
     * but never assigns it, so until it is set elsewhere every header row and the footer button do
     * nothing, mostly with a wait toast.
     */
    public InvestorAuthInfo investorInfo;

    private ImInvestorPagePresenter presenter;

    public static void jumpToCurrentPage(Context con) {
        Intent intent = new Intent(con,ImInvestorActivity.class);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_investor);

        listView = (ListView) findViewById(R.id.listView);
        submitButton = (TextView) findViewById(R.id.submitButton);

        setTitleText("认证信息");
        EventBus.getDefault().register(this);


        presenter = new ImInvestorPagePresenter(this);

        // Header and footer are added before setAdapter; older Android versions reject
        // addHeaderView once an adapter is set.
        initHeaderView();
        initFooterView();

        adapter = new InvestInstanceAdapter(this);
        listView.setAdapter(adapter);

        presenter.loadData();


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交认证
                presenter.submitInvestorAuth();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the list's header/footer wrapper, not
                // InvestInstanceAdapter, so positions count the header and the header and footer
                // rows yield null items, which the null check skips.
                Adapter adapter = parent.getAdapter();
                GridItem gridItem = (GridItem) adapter.getItem(position);
                if (gridItem!=null)
                    showDeleteInstanceDialog(view,gridItem,position-1);
                return true;
            }
        });
    }

    /**
     * Broadcasts the edited investor data when the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        postInvestorUpdate();
    }

    @Override
    public void onBackPressed() {
        // Posts before the default back handling so the snapshot goes out while investorInfo is
        // still populated.
        postInvestorUpdate();
        super.onBackPressed();
    }

    private void initHeaderView() {
        // Despite the listfooter layout name, this view becomes the list header holding the auth
        // area and profile rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.listfooter_im_investor,null);
        authLayout = (RelativeLayout) headerView.findViewById(R.id.authLayout);
        nameRow = (TextRowView) headerView.findViewById(R.id.nameRow);
        statusText = (TextView) headerView.findViewById(R.id.statusText);
        statusIcon = (ImageView) headerView.findViewById(R.id.statusIcon);
        avatarView = (ImageView) headerView.findViewById(R.id.avatarView);
        investFieldRow = (TextRowView) headerView.findViewById(R.id.investFieldRow);
        stageRow = (TextRowView) headerView.findViewById(R.id.stageRow);
        limitRow = (TextRowView) headerView.findViewById(R.id.limitRow);
        limitRow.setOnClickListener(this);
        investFieldRow.setOnClickListener(this);
        stageRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        enounceRow = (TextRowView) headerView.findViewById(R.id.enounceRow);
        enounceRow.setOnClickListener(this);
        areaRow = (TextRowView) headerView.findViewById(R.id.areaRow);
        areaRow.setOnClickListener(this);
        authLayout.setOnClickListener(this);

        // Starts the name row empty until bindInvestorInfo supplies a user name.
        setNameText("");

        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enounceRow:{
                if (investorInfo==null){
                    return;
                }
                ChooseInvestEnounceActivity.jumpToCurrentPage(parentActivity,investorInfo.enounce);
                break;
            }
            case R.id.areaRow:{
                if (investorInfo==null){
                    return;
                }
                ChooseInvestAreaActivity.jumpToCurrentPage(parentActivity,investorInfo.areas);
                break;
            }
            case R.id.limitRow:{
                if (investorInfo==null){
                    return;
                }
                // The limit picker receives the maximum before the minimum.
                ChooseInvestLimitActivity.jumpToCurrentPage(parentActivity,investorInfo.limitMax,investorInfo.limitMin);
                break;
            }
            case R.id.authLayout:{
                if (investorInfo==null){
                    ToastUtils.showToast(R.string.tip_wait);
                    return;
                }
                // Status codes: -2 pending review, -1 failed, 0 not certified, 1 certified; any
                // other value does nothing.
                switch (investorInfo.authStatus){
                    /**-2审核中，-1认证失败，0没有认证，1认证成功*/
                    case 0:
                    case -1:
                    case -2:{
                        //未认证；重新认证
                        createImageFile();
                        break;
                    }
                    case 1:{
                        //已认证
                        //弹框确定
                        onSubmitClick();

                        break;
                    }
                }
                break;
            }
            case R.id.nameRow:{
                if (investorInfo==null){
                    ToastUtils.showToast(R.string.tip_wait);
                    return;
                }
                // The presenter drives avatar selection; the picked image returns through
                // cropImage, which uploads it.
                presenter.selectAvatar();

                break;
            }
            case R.id.investFieldRow:{
                //投资领域
                if (investorInfo==null){
                    ToastUtils.showToast(R.string.tip_wait);
                    return;
                }

                //弹出投资领域选择界面
                ChooseInvestorFieldActivity.jumpToCurrentPage(this,investorInfo.investFields);

                break;
            }
            case R.id.stageRow:{
                //投资阶段
                if (investorInfo==null){
                    ToastUtils.showToast(R.string.tip_wait);
                    return;
                }
                ChooseInvestStageActivity.jumpToCurrentPage(this,investorInfo.stages);
                break;
            }
        }
    }

    private void initFooterView() {
        View addInstanceBtn = LayoutInflater.from(this).inflate(R.layout.listfooter_add_instance,null);
        addInstanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加案例
                if (investorInfo==null){
                    ToastUtils.showToast(R.string.tip_wait);
                    return;
                }
                ChooseInvestorInstanceActivity.jumpToCurrentPage(
                        ImInvestorActivity.this,investorInfo.instances,"");
            }
        });

        listView.addFooterView(addInstanceBtn);
    }

    @Override
    protected void onImageSelected(String path) {

    }

    @Override
    protected void cropImage(File imageFile) {
        //上传头像到服务器
        presenter.uploadAvatar(imageFile.getAbsolutePath());
    }

    //头像加载
    public void loadAvatar(String avatar){
        // An empty avatar URL leaves the current image or placeholder in place.
        if (!TextUtils.isEmpty(avatar)){
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(avatar),avatarView,ImagesUtils.defaultPlaceholder);
        }
    }

    public void setNameText(String text){
        nameRow.setContent(text);
    }

    public void setStageText(String text){
        stageRow.setContent(text);
    }

    /**
     * Clears the row when both values are equal and not above zero, e.g. (0,0) shows nothing,
     * while (0,50) or (10,10) are formatted through R.string.limitText with min first.
     */
    public void setLimitText(int min,int max){
        if (min <=0 && max==min){
            limitRow.setContent(null);
            return;
        }
        String limitText = parentActivity.getString(R.string.limitText,min,max);
        limitRow.setContent(limitText);
    }

    public void setInstances(ArrayList<GridItem> items){
        adapter.setData(items);
    }
    public void createImageFile(){
        showWaitingDialog();
    }

    public void openEmailPage(String email){
        ChooseEmailActivity.jumpToCurrentPage(this,email);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for this object
     * while it is registered between onCreate and onDestroy; each branch checks the value's type
     * before casting, so a mismatched or null value is ignored.
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity event){
        if (event!=null){
            switch (event.reviseType){
                case ReviseEmail: {
                    if (event.value!=null&&event.value instanceof String){
                        presenter.updateEmail(event.value.toString());
                    }
                    break;
                }
                case ReviseInvestorStage:{
                    if (event.value!=null && event.value instanceof ArrayList){
                        ArrayList<FinancingStage> stages = (ArrayList<FinancingStage>)event.value;
                        presenter.updateStage(stages);
                    }
                    break;
                }
                case ReviseInvestorLimit:{
                    // Expects at least two entries, index 0 taken as the minimum and index 1 as
                    // the maximum.
                    if (event.value!=null && event.value instanceof int[]){
                        int[] limitArray = (int[]) event.value;
                        presenter.updateLimit(limitArray[0],limitArray[1]);
                    }
                    break;
                }
                case ReviseInvestorEnounce:{
                    if (event.value!=null && event.value instanceof String){
                        presenter.updateEnounce(event.value.toString());
                    }
                    break;
                }
                case ReviseInvestorArea:{
                    if (event.value!=null && event.value instanceof ArrayList){
                        ArrayList<CityEntity> areaList = (ArrayList<CityEntity>)event.value;
                        presenter.updateArea(areaList);
                    }
                    break;
                }
                case AddInvestInstance:{
                    if (event.value!=null && event.value instanceof GridItem){
                        GridItem item = (GridItem) event.value;
                        presenter.addInstance(item);
                        // Moves the list toward its end so the newly added case is visible.
                        scrollToBottom();
                    }
                    break;
                }
                case ReviseInvestorInvestField:{
                    if (event.value!=null && event.value instanceof ArrayList){
                        ArrayList<IndustryEntity> investFieldList = (ArrayList<IndustryEntity>) event.value;
                        // Unlike the other branches, this applies the fields here instead of going
                        // through the presenter.
                        setInvestFields(investFieldList);
                    }
                    break;
                }
            }
        }
    }

    public boolean isDataLoaded() {
        return deprecatedFlag;
    }

    /**
     * Maps the status code to the header's icon and message: -2 text only, -1 error icon with the
     * server's reason, 1 checked icon, 0 and any unknown code hide both.
     */
    public void updateStatusView(int code, String statusDesc){
        switch (code){
            case -2:{
                //审核中
                statusIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("提交成功，正在等待审核");
                break;
            }
            case -1:{
                //审核错误
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_error);
                statusText.setVisibility(View.VISIBLE);
                // With no reason from the server, a fixed message asking for a new work business
                // card is shown.
                if (TextUtils.isEmpty(statusDesc))
                    statusText.setText("认证失败:需要上传个人的工作名片，请重新上传");
                else
                    statusText.setText("认证失败:"+statusDesc);
                break;
            }
            case 1:{
                //审核成功
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_checked);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("恭喜！您已经成为星桥认证投资人");
                break;
            }
            case 0:{
                //未审核
                statusText.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                break;
            }
            default:{
                statusIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Sets the submit button's label and colours per status; an unknown code leaves the button as
     * it was, and only code 0 uses the filled orange style.
     */
    public void updateSubmitButton(int code){
        switch (code){
            case -2:{
                //审核中
                submitButton.setText("等待审核");
                submitButton.setTextColor(getResources().getColor(R.color._F60));
                submitButton.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
            case -1:{
                //审核错误
                submitButton.setText("重新提交认证");
                submitButton.setTextColor(getResources().getColor(R.color._F60));
                submitButton.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
            case 1:{
                //审核成功
                submitButton.setText("撤销认证");
                submitButton.setTextColor(getResources().getColor(R.color._F60));
                submitButton.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
            case 0:{
                //未审核
                submitButton.setText("提交认证");
                submitButton.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackgroundColor(getResources().getColor(R.color._F60));
                break;
            }
        }
    }

    public void onCancelAuthClick(){
        showCancelAuthDialog();
    }

    public void onResubmitClick(){
        showResubmitDialog();
    }

    public void onSubmitClick(){
        showSubmitDialog();
    }

    public void onAuthSuccess(){
        InvestorCalculate.authenticationSuccess();
    }

    public void setEnounceText(String text){
        enounceRow.setContent(text);
    }

    /**
     * Reduces the chosen fields to second-level entries, stores that list back into investorInfo
     * and shows its size; null input counts as zero.
     */
    public void setInvestFields(ArrayList<IndustryEntity> investFields){
        ArrayList<IndustryEntity> secondFields = ChooseInvestorFieldActivityPresenter.changeAllToSecondList(investFields);
        int selectedNum = 0;
        if (secondFields!=null)
            selectedNum = secondFields.size();
        if (investorInfo!=null)
            investorInfo.investFields = secondFields;
        // Unlike bindInvestorInfo, a count of zero still shows the "0 fields selected" text here.
        investFieldRow.setContent("选中了" + selectedNum + "个领域");
    }

    public void setAreaText(ArrayList<CityEntity> areas){
        // Joins city names with commas and drops the trailing one, e.g. [A, B] builds "A,B," and
        // shows "A,B"; an empty or null list shows an empty row.
        if (areas!=null){
            StringBuilder sb = new StringBuilder();
            for (CityEntity area:areas){
                sb.append(area.name+",");
            }
            int length = sb.length();
            areaRow.setContent(length > 0 ? sb.substring(0,length-1) : "");
        }else {
            areaRow.setContent("");
        }
    }

    public void scrollToBottom(){
        listView.setSelection(listView.getBottom());
    }

    protected void showResubmitDialog(){
        // Each confirm dialog calls the presenter only from its confirm button; dismissing it
        // changes nothing.
        showDialog(ConfirmAlertDialog.newInstance(R.string.tip_auth_resubmit,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.resubmitAuth();
            }
        }));
    }

    protected void showCancelAuthDialog(){
        showDialog(ConfirmAlertDialog.newInstance(R.string.tip_auth_cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.cancelAuth();
            }
        }));
    }

    protected void showSubmitDialog(){
        showDialog(ConfirmAlertDialog.newInstance(R.string.tip_auth_submit_title,R.string.tip_auth_submit_content,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createImageFile();

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showDeleteInstanceDialog(View view, final GridItem gridItem, final int position){
        showDialog(ConfirmAlertDialog.newInstance("确定删除此投资案例吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position was already shifted past the header row by the long-click listener.
                presenter.deleteInstance(position);
            }
        }));
    }

    /**
     * Fills every header row, the case list and the submit button from a loaded record; it does
     * not store result into investorInfo.
     */
    public void bindInvestorInfo(InvestorAuthInfo result, String username){
        loadAvatar(result.avatar);                  //头像
        updateStatusView(result.authStatus, result.statusDesc);  //认证状态，审核状态
        if (!TextUtils.isEmpty(username))
            setNameText(username);             //姓名
        ArrayList<IndustryEntity> fields = result.investFields;           //投资领域
        int selectedNum = 0;
        if (fields != null) {
            selectedNum = fields.size();
        }
        // No fields leaves the row empty rather than showing a zero count.
        if (selectedNum == 0) {
            investFieldRow.setContent("");
        } else {
            investFieldRow.setContent("选中了" + selectedNum + "个领域");
        }

        //投资阶段：StringBuffer
        ArrayList<FinancingStage> stages = result.stages;              //投资阶段
        // Stage names are joined with two spaces and no trailing separator, e.g. [A, B, C] gives
        // "A  B  C"; null stages give an empty row.
        StringBuffer stageTexts = new StringBuffer();
        if (stages != null){
            int size = stages.size();
            for (int i=0;i<size;i++){
                FinancingStage financingStage = stages.get(i);
                stageTexts.append(financingStage.name);
                if (i!=size-1)
                    stageTexts.append("  ");
            }
        }
        setStageText(stageTexts.toString());


        //投资案例
        if (result.instances!=null)
            setInstances(result.instances);           //投资案例，添加到ArrayList<GridItem>

        updateSubmitButton(result.authStatus);   //提交认证/撤销认证按钮
        // The limit values arrive as strings and are converted to ints before formatting.
        setLimitText(NumberUtil.convertString2Int(result.limitMin), NumberUtil.convertString2Int(result.limitMax));  //投资额度
        setEnounceText(result.enounce);         //个人宣言
        setAreaText(result.areas);            //关注地区
    }

    /**
     * Builds an InvestorResp from investorInfo plus the current uid and posts it on EventBus so
     * other screens can refresh; nothing is posted when investorInfo is null.
     */
    public void postInvestorUpdate(){
        if (investorInfo!=null){
            InvestorResp resp = new InvestorResp();
            BaseUser user = new BaseUser();
            user.uid = MyApplication.getInstance().getUid();
            user.investorAuth = investorInfo.authStatus;
            resp.user = user;
            //宣言
            resp.enounce = investorInfo.enounce;
            //投资金额
            resp.limitMax = investorInfo.limitMax;
            resp.limitMin = investorInfo.limitMin;
            resp.areas = investorInfo.areas;
            // Empty stage or case lists are not copied, so resp keeps whatever defaults
            // InvestorResp has for them.
            if (investorInfo.stages!=null&&!investorInfo.stages.isEmpty())
                resp.stages = investorInfo.stages;
            if (investorInfo.instances!=null&&!investorInfo.instances.isEmpty())
                resp.instances = investorInfo.instances;
            EventBus.getDefault().post(resp);
        }
    }
}
