package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.BPUploadResp;
import com.mibetec.welian.datasource.net.bean.resp.EmailInfoResp;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.util.UriUtils;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.eventbus.ProjectBPEventBusEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Tells how to upload a BP from a computer. The static access$ methods below let the nested
 * listener classes reach its private fields.
 */
public class MyBPUploadByPCTipActivity extends TitleToolBarActivity{
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView sendButton;
    /**
     * emailInput is package-private, so EmailInfoCallback reads it directly without an
     * accessor.
     */
    EditText emailInput;
    private ScrollView scrollView;

    private ProjectApi uploadPresenter;
    private String email;
    private ReportApi emailRequest;

    // Registers the hot-fixed bodies of the native methods below
    static {
        fixHelper.fixfunchotfix(new int[]{2697, 2698});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static String getEmail(MyBPUploadByPCTipActivity activity) {
        return activity.email;
    }

    /**
     * Sets email and returns the same value, so the call can stand in for an assignment
     * expression.
     */
    static String setEmail(MyBPUploadByPCTipActivity activity, String email) {
        activity.email = email;
        return email;
    }

    static ScrollView getScrollView(MyBPUploadByPCTipActivity activity) {
        return activity.scrollView;
    }

    static TextView getStepTwoText(MyBPUploadByPCTipActivity activity) {
        return activity.stepTwoText;
    }

    static ReportApi getEmailRequest(MyBPUploadByPCTipActivity activity) {
        return activity.emailRequest;
    }

    /**
     * The project id travels under the "pid" key.
     */
    public static void jumpToCurrentPage(Context context, int pid) {
        Intent intent = new Intent(context, MyBPUploadByPCTipActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Asks the server for an upload slot: the BP record it creates and the address to upload the
     * file to from a computer. The address can also be mailed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bp_upload_by_pc_tip);
        setTitleText("上传商业计划书");
        scrollView = (ScrollView) findViewById(R.id.bp_upload_scroll);
        stepOneText = (TextView) findViewById(R.id.bp_upload_step_one);
        stepTwoText = (TextView) findViewById(R.id.bp_upload_step_two);
        emailInput = (EditText) findViewById(R.id.bp_upload_email);
        sendButton = (TextView) findViewById(R.id.bp_upload_send);
        uploadPresenter = new ProjectApi();
        emailRequest = new ReportApi();
        sendButton.setOnClickListener(new SendEmailClickListener(this));
        showLoading();
        uploadPresenter.requestBPUpload(getIntent().getIntExtra("pid", 0), new UploadSlotCallback(this));
    }

    void showUploadInfo(BPUploadResp resp) {
        stepOneText.setText("第一步：在电脑浏览器打开 " + resp.url);
        stepTwoText.setText("第二步：上传商业计划书文件，上传后即可在“我的商业计划书”中选择");
        if (!android.text.TextUtils.isEmpty(resp.email)) {
            email = resp.email;
            emailInput.setText(resp.email);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Network callback for the upload request: shows where to upload and announces the new BP
     * record.
     */
    static class UploadSlotCallback extends NetCallback<ApiResponse<BPUploadResp>> {
        final MyBPUploadByPCTipActivity activity;

        // Registers the hot-fixed bodies of the native methods below
        static {
            fixHelper.fixfunchotfix(new int[]{2896, 2897, 2898});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        UploadSlotCallback(MyBPUploadByPCTipActivity paramMyBPUploadByPCTipActivity) {
            activity = paramMyBPUploadByPCTipActivity;
        }

        @Override
        public boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ApiResponse<BPUploadResp> paramApiResponse, ResponseInfo paramResponseInfo) {
            if (paramApiResponse != null && paramApiResponse.data != null) {
                BPUploadResp resp = paramApiResponse.data;
                activity.showUploadInfo(resp);
                // The new BP record joins the BP lists at once; its file arrives from the computer.
                if (resp.bp != null) {
                    EventBus.getDefault().post(new ProjectBPEventBusEntity(ProjectBPEventBusEntity.BPOperateType.Add, resp.bp, resp.bp.bpId));
                }
            }
            return true;
        }

        @Override
        public void onFinish() {
            activity.hideLoading();
        }

    }

    /**
     * Send button listener. EmailInfoCallback reaches the activity through this class's
     * activity field.
     */
    static class SendEmailClickListener implements View.OnClickListener {
        final MyBPUploadByPCTipActivity activity;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{2919, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        SendEmailClickListener(MyBPUploadByPCTipActivity paramMyBPUploadByPCTipActivity) {
            activity = paramMyBPUploadByPCTipActivity;
        }

        /**
         * Mails the upload address to the address typed in.
         */
        @Override
        public void onClick(View paramView) {
            String address = activity.emailInput.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast("请输入邮箱");
                return;
            }
            MyBPUploadByPCTipActivity.setEmail(activity, address);
            activity.showLoading();
            MyBPUploadByPCTipActivity.getEmailRequest(activity).sendBPUploadEmail(address, activity.getIntent().getIntExtra("pid", 0),
                    new EmailInfoCallback(this));
        }

    }

    /**
     * Callback for the email-info request, reaching the activity through its outer click listener.
     */
    static class EmailInfoCallback extends NetCallback<ApiResponse<EmailInfoResp>> {
        final SendEmailClickListener listener;

        EmailInfoCallback(SendEmailClickListener param2) {
            listener = param2;
        }

        @Override
        public boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ApiResponse<EmailInfoResp> paramApiResponse, ResponseInfo paramResponseInfo) {
            // The mail screen opens only when both the response and its data are present. Otherwise
            // nothing happens, but true is still returned.
            if ((paramApiResponse != null) && (paramApiResponse.data != null))
                UriUtils.jumpToEmail(this.listener.activity, this.listener.activity.emailInput.getText().toString().trim(), paramApiResponse.data.url, paramApiResponse.data.name);
            return true;
        }

        @Override
        public void onFinish() {
            // Loading is hidden here rather than in onResponse, so it is also cleared when the
            // response has no data.
            this.listener.activity.hideLoading();
        }
    }

}
