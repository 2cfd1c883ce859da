/*
 * An Android screen for editing a project's financing details: the user chooses between financing
 * and no financing, and if financing, enters a stage, an amount, the share offered and a
 * description. The project entity comes in through the intent extra PROJECT_DETAIL and fills the
 * form. Text watchers keep a post-money valuation and a remaining-character count up to date. On
 * submit from the title bar, the form is validated or zeroed into a JSON body and posted to
 * "/project/save". The LoadDataHandler callbacks show and hide a progress dialog and, on success,
 * return the updated entity with RESULT_OK.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.CreateProjectDataEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.math.BigDecimal;

/**
 * 项目融资界面
 */
public class ReviseProjectStepThreeActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher, LoadDataHandler {

    // 显示的title
    private TopTitleView mTopTitle;
    // 第三步图片
    private ImageView mStepThreeImg;
    // 需要融资按钮
    private TextView mFinancingBtn;
    // 不融资按钮
    private TextView mNoFinancingBtn;
    // 融资信息 LinearLayout
    private LinearLayout mFinancingLayout;
    // 融资阶段RelativeLayout
    private RelativeLayout mFinancingStageLayout;
    // 融资提示
    private TextView mFinancingTip;
    // 融资阶段
    private TextView mFinancingStage;
    // 融资金额
    private EditText mFinancingAmount;
    // 出让股份
    private EditText mShares;
    // 项目估值
    private TextView mFinancingValuation;
    // 融资说明
    private EditText mProjectIntroduction;
    // 融资说明剩余字数
    private TextView mProjectTextCount;
    // 不融资提示
    private TextView mNoWantToFinancingLabel;
    // 项目实体
    private ProjectDetailEntity projectDetailEntity;
    // 选中的融资阶段
    private InvestStageEntity investStageChoosed;
    // 融资按钮上下padding
    private int px;
    // 是否需要融资
    private boolean needFinancing = true;
    // 融资Keys
    public final static String PROJECT_DETAIL = "projectDetail";

    /**
     * Besides the layout, this converts 5dp to pixels into px, the vertical padding that both
     * toggle methods apply to the two financing buttons.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_project_step_three);
        px = SizeUtils.dip2px(ReviseProjectStepThreeActivity.this, 5f);
    }

    @Override
    protected void initializeViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        mStepThreeImg = (ImageView) findViewById(R.id.mStepThreeImg);
        mFinancingBtn = (TextView) findViewById(R.id.mFinancingBtn);
        mNoFinancingBtn = (TextView) findViewById(R.id.mNoFinancingBtn);
        mFinancingLayout = (LinearLayout) findViewById(R.id.mFinancingLayout);
        mFinancingStageLayout = (RelativeLayout) findViewById(R.id.mFinancingStageLayout);
        mFinancingTip = (TextView) findViewById(R.id.mFinancingTip);
        mFinancingStage = (TextView) findViewById(R.id.mFinancingStage);
        mFinancingAmount = (EditText) findViewById(R.id.mFinancingAmount);
        mShares = (EditText) findViewById(R.id.mShares);
        mFinancingValuation = (TextView) findViewById(R.id.mFinancingValuation);
        mProjectIntroduction = (EditText) findViewById(R.id.mProjectIntroduction);
        mProjectTextCount = (TextView) findViewById(R.id.mProjectTextCount);
        mNoWantToFinancingLabel = (TextView) findViewById(R.id.mNoWantToFinancingLabel);
        mFinancingBtn.setOnClickListener(ReviseProjectStepThreeActivity.this);
        mNoFinancingBtn.setOnClickListener(ReviseProjectStepThreeActivity.this);
        mFinancingStageLayout.setOnClickListener(ReviseProjectStepThreeActivity.this);
        // The step-three image is hidden on this screen even though the layout is the
        // create-project one.
        mStepThreeImg.setVisibility(View.GONE);
    }

    /**
     * The entity is read from the extras before the watchers are attached, and setViewText runs
     * last, so the texts it sets trigger the valuation and character-count updates.
     */
    @Override
    protected void initializeData() {
        if (getIntent().getExtras().getSerializable(PROJECT_DETAIL) != null) {
            projectDetailEntity = (ProjectDetailEntity) getIntent().getExtras().getSerializable(PROJECT_DETAIL);
        }
        int investorCount = PreferenceUtils.getInstance(ReviseProjectStepThreeActivity.this).getInvestorCount();
        // A stored investor count of zero takes the version of the tip that has no number; any
        // other count is inserted in blue through Html.fromHtml.
        if (investorCount != 0) {
            mFinancingTip.setText(Html.fromHtml("融资项目将会直接推送给 <font color=#3474BA>" + investorCount + "</font> 位认证投资人，非认证投资人无法看到融资信息"));
        } else {
            mFinancingTip.setText(Html.fromHtml("融资项目将会直接推送给认证投资人，非认证投资人无法看到融资信息"));
        }
        mFinancingAmount.addTextChangedListener(ReviseProjectStepThreeActivity.this);
        mShares.addTextChangedListener(ReviseProjectStepThreeActivity.this);
        mProjectIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description counter is hidden and reset to 200 when the field is empty;
                // otherwise it shows 200 minus the current length, e.g. 15 characters typed shows
                // 185.
                if (TextUtils.isEmpty(ReviseProjectStepThreeActivity.this.mProjectIntroduction.getText().toString())) {
                    mProjectTextCount.setVisibility(View.GONE);
                    mProjectTextCount.setText("200");
                } else {
                    mProjectTextCount.setVisibility(View.VISIBLE);
                    mProjectTextCount.setText((200 - ReviseProjectStepThreeActivity.this.mProjectIntroduction.getText().length()) + "");
                }
            }
        });
        setViewText();
    }

    /**
     * Status 0 puts the screen in no-financing mode and leaves the fields blank; any other status
     * restores the stage, amount, share and description. A zero amount or share is left unset
     * rather than shown as "0".
     */
    private void setViewText(){
        if (projectDetailEntity.getStatus() == 0){
            clickNoFinancingBtn();
        }else {
            getInvestStage();
            if (projectDetailEntity.getAmount() != 0){
                mFinancingAmount.setText(projectDetailEntity.getAmount()+"");
            }
            if (projectDetailEntity.getShare() != 0){
                mShares.setText(projectDetailEntity.getShare()+"");
            }
            mProjectIntroduction.setText(projectDetailEntity.getFinancing());
        }
    }

    /**
     * The stored stage is matched against indexes of the financing_stages array, and the first
     * match builds investStageChoosed and shows the name. If the stage is outside the array,
     * investStageChoosed stays null and submitting asks the user to pick a stage.
     */
    private void getInvestStage(){
        String[] items = getResources().getStringArray(R.array.financing_stages);
        if (items != null){
            for (int i=0; i<items.length; i++){
                if (projectDetailEntity.getStage() == i){
                    investStageChoosed = new InvestStageEntity();
                    investStageChoosed.setInvestStageId(i);
                    investStageChoosed.setInvestStageName(items[i]);
                    mFinancingStage.setText(items[i]);
                    return;
                }
            }
        }
    }

    @Override
    public void initTopTitle() {
        // Left button goes back, middle is the title, right button submits.
        TopTitleDescriptor topDescriptor = new TopTitleDescriptor("返回", "融资信息", "提交", true, true, false);
        mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        // Going back finishes with no result set, so the caller gets no updated
                        // entity.
                        finish();
                        break;
                    case RIGHT:
                        // In no-financing mode the zeroed body is sent without validation; in
                        // financing mode nothing is sent while judgeViewValueNull returns null.
                        if (!needFinancing){
                            JsonObject jsonData = createNoFinancingJson();
                            httpRequestReviseProject(jsonData);
                        }else {
                            JsonObject jsonData = judgeViewValueNull();
                            if (jsonData != null) {
                                httpRequestReviseProject(jsonData);
                            }
                        }
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 19 matches the one passed to the stage picker in onClick; a cancelled
        // picker or missing data leaves the current stage unchanged.
        if (requestCode == 19 && resultCode == RESULT_OK && data != null) {
            InvestStageEntity investStageChoosed = (InvestStageEntity) data.getSerializableExtra("investStageChoosed");
            changeInvestStage(investStageChoosed);
        }
    }

    /**
     * 更改融资阶段
     *
     * @param investStageChoosed 融资阶段实体
     */
    private void changeInvestStage(InvestStageEntity investStageChoosed) {
        // This replaces the field, so the picker's choice is what judgeViewValueNull sends as the
        // stage id.
        this.investStageChoosed = investStageChoosed;
        mFinancingStage.setText(investStageChoosed.getInvestStageName());
    }

    /**
     * 发送修改项目信息网络请求
     * 
     * @param jsonData json请求参数
     */
    protected void httpRequestReviseProject(JsonObject jsonData) {
        // With no connection only a toast is shown and no request is made; otherwise the result
        // comes back through this activity's LoadDataHandler callbacks.
        if (!NetConnectUtil.isConnectingToInternet(ReviseProjectStepThreeActivity.this)) {
            Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
        } else {
            Request<JsonElement> request = DiscoveryApi.ProjectModel.addOrUpdateProject(jsonData);
            HttpApi.getInstance().post2(ReviseProjectStepThreeActivity.this, "/project/save", ReviseProjectStepThreeActivity.this, request, true);
        }
    }

    /**
     * 解析json
     * 
     * @param result 请求结果
     */
    protected void parserResult(String result) {
        try {
            // The response is parsed as a BaseHttpResultEntity of CreateProjectDataEntity; only
            // state 0 is handled, returning the entity with RESULT_OK and closing the screen.
            BaseHttpResultEntity<CreateProjectDataEntity> resultEntity = (BaseHttpResultEntity<CreateProjectDataEntity>) JsonParser.deserializeByJson(result,
                    new TypeToken<BaseHttpResultEntity<CreateProjectDataEntity>>() {
                    }.getType());
            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        Toaster.getInstance().displayToast("设置成功", -1);
                        Intent intent=new Intent();
                        intent.putExtra(PROJECT_DETAIL, projectDetailEntity);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户填写的数据是否为空
     * 
     * @return 请求参数，填写不完整时为null
     */
    protected JsonObject judgeViewValueNull() {
        JsonObject jsonObject = null;
        // The checks run in a fixed order: stage, amount present, amount non-zero, share present,
        // share from 1 to 100, description present. The first failure shows its toast and the
        // method returns null.
        if (investStageChoosed == null) {
            Toaster.getInstance().displayToast("请选择融资阶段", -1);
        } else {
            String amount = mFinancingAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                Toaster.getInstance().displayToast("请填写融资金额", -1);
            } else {
                // The amount is parsed as a long for the zero check, and that long is what is
                // sent and stored below.
                Long numerator = Long.parseLong(amount);
                // A zero amount is refused here, so a zero amount in a financing submission never
                // reaches the body.
                if (numerator == 0L) {
                    Toaster.getInstance().displayToast("融资金额不能设置为零", -1);
                } else {
                    String shares = mShares.getText().toString().trim();
                    if (TextUtils.isEmpty(shares)) {
                        Toaster.getInstance().displayToast("请填写出让股份", -1);
                    } else {
                        Long denominator = Long.parseLong(shares);
                        // Because the share must lie between 1 and 100 at this point, the
                        // Integer.parseInt calls below cannot overflow.
                        if (denominator == 0L) {
                            Toaster.getInstance().displayToast("出让股份不能设置为零", -1);
                        }else if(denominator > 100L){
                            Toaster.getInstance().displayToast("出让股份不能大于100", -1);
                        } else {
                            String intro = mProjectIntroduction.getText().toString().trim();
                            if (TextUtils.isEmpty(intro)) {
                                Toaster.getInstance().displayToast("请填写融资说明", -1);
                            } else {
                                // The body carries status 1 to mark the project as financing, and
                                // the same values are written into projectDetailEntity. That
                                // entity is what onSuccess returns to the caller.
                                jsonObject = new JsonObject();
                                jsonObject.addProperty("amount", numerator);
                                jsonObject.addProperty("share", Integer.parseInt(shares));
                                jsonObject.addProperty("stage", investStageChoosed.getInvestStageId());
                                jsonObject.addProperty("financing", intro);
                                jsonObject.addProperty("pid", projectDetailEntity.getPid());
                                jsonObject.addProperty("status", 1);
                                projectDetailEntity.setAmount(numerator);
                                projectDetailEntity.setShare(Integer.parseInt(shares));
                                projectDetailEntity.setStage(investStageChoosed.getInvestStageId());
                                projectDetailEntity.setFinancing(intro);
                                projectDetailEntity.setStatus(1);
                            }
                        }
                    }
                }
            }
        }
        return jsonObject;
    }
    
    /**
     * Builds the no-financing body: amount, share and stage 0, an empty description and status 0,
     * keeping only the project's pid. The entity is reset the same way so the caller sees the
     * cleared values.
     */
    private JsonObject createNoFinancingJson(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", 0);
        jsonObject.addProperty("share", 0);
        jsonObject.addProperty("stage", 0);
        jsonObject.addProperty("financing", "");
        jsonObject.addProperty("pid", projectDetailEntity.getPid());
        jsonObject.addProperty("status", 0);
        projectDetailEntity.setAmount(0L);
        projectDetailEntity.setShare(0);
        projectDetailEntity.setStage(0);
        projectDetailEntity.setFinancing("");
        projectDetailEntity.setStatus(0);
        return jsonObject;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFinancingBtn:
                clickFinancingBtn();
                break;
            case R.id.mNoFinancingBtn:
                clickNoFinancingBtn();
                break;
            case R.id.mFinancingStageLayout:
                // Opens the single-stage picker with request code 19 and the current choice, which
                // may be null; the result arrives in onActivityResult.
                UIHelper.jumpToChooseSingleInvestStage(ReviseProjectStepThreeActivity.this, 19, "融资信息", investStageChoosed);
                break;
        }
    }

    /**
     * 点击不融资按钮
     */
    private void clickNoFinancingBtn() {
        // Hides the financing form, shows the no-financing label and swaps the toggle's colours so
        // the right half looks selected. needFinancing is cleared last, which switches the submit
        // path to the zeroed body.
        mFinancingLayout.setVisibility(View.GONE);
        mNoWantToFinancingLabel.setVisibility(View.VISIBLE);
        mFinancingBtn.setBackgroundResource(R.drawable.switch_left_transparent);
        mNoFinancingBtn.setBackgroundResource(R.drawable.switch_right_blue);
        mFinancingBtn.setTextColor(getResources().getColor(R.color.color_3474ba));
        mNoFinancingBtn.setTextColor(getResources().getColor(R.color.white));
        // Setting a background resource can replace a view's padding with the drawable's, so the
        // vertical padding px is applied again after both backgrounds change.
        mFinancingBtn.setPadding(0, px, 0, px);
        mNoFinancingBtn.setPadding(0, px, 0, px);
        needFinancing = false;
    }

    /**
     * 点击融资按钮
     */
    private void clickFinancingBtn() {
        // Mirror of clickNoFinancingBtn: shows the form, hides the label, highlights the left half
        // and sets needFinancing so submitting runs validation.
        mFinancingLayout.setVisibility(View.VISIBLE);
        mNoWantToFinancingLabel.setVisibility(View.GONE);
        mFinancingBtn.setBackgroundResource(R.drawable.switch_left_blue);
        mFinancingBtn.setTextColor(getResources().getColor(R.color.white));
        mNoFinancingBtn.setTextColor(getResources().getColor(R.color.color_3474ba));
        mNoFinancingBtn.setBackgroundResource(R.drawable.switch_right_transparent);
        mFinancingBtn.setPadding(0, px, 0, px);
        mNoFinancingBtn.setPadding(0, px, 0, px);
        needFinancing = true;
    }


    /**
     * Shared by the amount and share fields. The valuation is hidden while either field is empty
     * or the share is zero; otherwise it is amount times 100 divided by the share percentage.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str1 = mFinancingAmount.getText().toString().trim();
        String str2 = mShares.getText().toString().trim();
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            mFinancingValuation.setVisibility(View.GONE);
        } else {
            Long numerator = Long.parseLong(str1);
            Long denominator = Long.parseLong(str2);
            if (denominator == 0L) {
                mFinancingValuation.setVisibility(View.GONE);
            } else {
                // Worked example: an amount of 500 and a share of 20 give 500*100 = 50000, divided
                // by 20 = 2500, shown as "投后估值为 2500 万".
                BigDecimal numeratorBigDecimal = new BigDecimal(numerator*100L);
                BigDecimal denominatorBigDecimal = new BigDecimal(denominator);
                // The quotient is rounded half-up at a scale of 10000 and then cut to a whole
                // number by longValue, so fractional valuations are truncated, e.g. 100*100/3
                // shows 3333.
                @SuppressWarnings("deprecation")
                long money = numeratorBigDecimal.divide(denominatorBigDecimal, 10000, BigDecimal.ROUND_HALF_UP).longValue();
                mFinancingValuation.setText(Html.fromHtml("投后估值为 <font color=#3474BA>" + money + "</font> 万"));
                mFinancingValuation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only requests of type PROJECT_ADD_OR_UPDATE show the progress dialog; onSuccess and
     * onFailure hide it for the same type.
     */
    @Override
    public <T> void onRequestStart(Request<T> request) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_ADD_OR_UPDATE:
                    WeLianProgressDialog.show(ReviseProjectStepThreeActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        // On a successful save the screen returns projectDetailEntity, already updated by
        // judgeViewValueNull or createNoFinancingJson, with RESULT_OK and closes.
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_ADD_OR_UPDATE:
                    WeLianProgressDialog.hide();
                    Toaster.getInstance().displayToast("设置成功", -1);
                    Intent intent=new Intent();
                    intent.putExtra(PROJECT_DETAIL, projectDetailEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, int error, String message) {
        // A failed save only hides the dialog; the screen stays open with the form as entered so
        // the user can submit again.
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_ADD_OR_UPDATE:
                    WeLianProgressDialog.hide();
                    break;
                default:
                    break;
            }
        }
    }
}
