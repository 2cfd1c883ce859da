package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.BPUploadResp;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Tells how to upload a BP from a computer. The static access$ methods below let the numbered
 * listener classes reach its private fields.
 */
public class MyBPUploadByPCTipActivity extends TitleToolBarActivity{
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView sendButton;
    /**
     * emailInput is package-private, so MyBPUploadByPCTipActivity$2$1 reads it directly without an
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

    static String access$000(MyBPUploadByPCTipActivity activity) {
        return activity.email;
    }

    /**
     * Sets email and returns the same value, so the call can stand in for an assignment
     * expression.
     */
    static String access$002(MyBPUploadByPCTipActivity activity, String email) {
        activity.email = email;
        return email;
    }

    static ScrollView access$100(MyBPUploadByPCTipActivity activity) {
        return activity.scrollView;
    }

    static TextView access$200(MyBPUploadByPCTipActivity activity) {
        return activity.stepTwoText;
    }

    static ReportApi access$400(MyBPUploadByPCTipActivity activity) {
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
        sendButton.setOnClickListener(new MyBPUploadByPCTipActivity$2(this));
        showLoading();
        uploadPresenter.requestBPUpload(getIntent().getIntExtra("pid", 0), new MyBPUploadByPCTipActivity$1(this));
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
}
