/*
 * Collects the extra sign-up details an event asks for and submits the sign-up order. initData
 * builds one input row per entry of the event's getConfs list and tags each row with its
 * ActivityCollectionInfo. onClick checks that every row is filled and asks for confirmation.
 * ConfirmDialogImpl then calls submitSignUp, which reads the rows back in order and posts them to
 * "/active/order". The rows' tags and the activity field are the state these steps share.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ActivityCollectionInfo;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.Types;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.api.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 填写报名信息
 */
public class ActiveCollectionInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_confirm_content;
    private Button bt_confirm;
    private TopTitleView mTopTitle;
    /**
     * Event read from the intent in initData; ConfirmDialogImpl takes its activeid for the submit.
     */
    ActivityDetailEntity activity;
    public static final String Active_Detail = "Active_Detail";
    /**
     * Prefill values keyed by field name: a row's input is filled when this map holds its field
     * key.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_collection_info);
    }

    @Override
    protected void initViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        ll_confirm_content = (LinearLayout) findViewById(R.id.ll_confirm_content);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    protected void initData() {
        initTopTitle();
        Intent intent = getIntent();
        // Without the Active_Detail extra the screen has nothing to show and closes right away.
        if (intent != null && intent.hasExtra(Active_Detail)) {
            activity = (ActivityDetailEntity) intent.getSerializableExtra(Active_Detail);
            if (activity == null) {
                ll_confirm_content.removeAllViews();
                // A null event leaves an empty form and a button that cannot be clicked.
                bt_confirm.setClickable(false);
            } else {
                ll_confirm_content.removeAllViews();
                // When the event has no confs, no click listener is set here, so the button does
                // nothing.
                if (activity.getConfs() != null && !activity.getConfs().isEmpty()) {
                    for (ActivityCollectionInfo entity : activity.getConfs()) {
                        View view = LayoutInflater.from(this).inflate(R.layout.view_active_collection_info, null);
                        TextView tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
                        EditText et_collection_info = (EditText) view.findViewById(R.id.et_collection_info);
                        if (map.containsKey(entity.getField())) {
                            et_collection_info.setText(map.get(entity.getField()));
                        }
                        tv_main_title.setText(entity.getTitle());
                        // The tag carries the config entity, so onClick and submitSignUp can
                        // recover each row's field name from the view alone.
                        view.setTag(entity);
                        ll_confirm_content.addView(view);
                    }
                    bt_confirm.setClickable(true);
                    bt_confirm.setOnClickListener(this);
                }
            }
        } else
            finish();
    }


    private void initTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getString(R.string.details), getString(R.string.signup), false);

        mTopTitle.bind(descriptor, new ActiveCollectionInfoTitleListener(this));
        mTopTitle.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                int count = ll_confirm_content.getChildCount();
                // Stops at the first empty row with a toast; the confirmation dialog opens only
                // once every row has text.
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        View ll_collection_info = ll_confirm_content.getChildAt(i);
                        EditText et_collection_info = (EditText) ll_collection_info.findViewById(R.id.et_collection_info);
                        ActivityCollectionInfo entity = (ActivityCollectionInfo) ll_collection_info.getTag();
                        if (TextUtils.isEmpty(et_collection_info.getText().toString())) {
                            ToastUtils.getInstance().show("请输入确认信息！");
                            return;
                        }
                    }
                }
                YesOrNoDialogEntity entity = new YesOrNoDialogEntity("您确定报名吗？", "", "取消", "确定");
                // The answer comes back through ConfirmDialogImpl, which submits only on the OK
                // button.
                new YesOrNoDialog(this, entity, new ConfirmDialogImpl());
                break;
        }
    }

    protected void submitSignUp(int activeId) {
        int count = ll_confirm_content.getChildCount();
        List<Map<String, String>> confInfo = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // A new map per row, shadowing the field map, so each list entry is its own
                // field/value pair. With rows for fields "company" and "phone", confInfo becomes
                // [{field=company, value=…}, {field=phone, value=…}] in row order.
                Map<String, String> map = new HashMap<>();
                View ll_collection_info = ll_confirm_content.getChildAt(i);
                EditText et_collection_info = (EditText) ll_collection_info.findViewById(R.id.et_collection_info);
                ActivityCollectionInfo entity = (ActivityCollectionInfo) ll_collection_info.getTag();
                map.put("field", entity.getField());
                map.put("value", et_collection_info.getText().toString());
                confInfo.add(map);

            }
        }
        // Progress is shown before sending. The request carries an empty ticket list alongside the
        // collected values, and SignUpCallback handles the result.
        showProgress();
        ApiRequest<ActivitySignUpEntity> request = Types.SignUpRequestFactory.createOrderRequest(activeId, new ArrayList<ActivityTicketEntity>(),
                confInfo, true);
        RequestManager.getInstance().send("/active/order", new SignUpCallback(this), request, true);
    }


    class ConfirmDialogImpl implements OnYesOrNoDialogClickListener {
        @Override
        public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
            //调用接口进行报名操作
            if (yesOrNoType == YesOrNoType.BtnOk) {
                // activity is non-null here, because the button listener is set only when initData
                // found an event with confs.
                submitSignUp(activity.getActiveid());
            }
        }
    }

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
