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
import com.mibetec.welian.datasource.net.Api.ProjectApi;
import com.mibetec.welian.datasource.net.Api.ReportApi;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * onCreate and onDestroy are native. The static access$ methods below let the numbered listener
 * classes reach its private fields.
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

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();
}
