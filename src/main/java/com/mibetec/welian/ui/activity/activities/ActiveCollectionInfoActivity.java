/*
 * Shows one text field for each entry of an activity's collection list, taken from the detail
 * passed in the launching intent. Each field's row is tagged with its ActivityInfoField, so
 * submitInfo can pair every typed value with its key. Tapping submit checks that no field is empty
 * and asks for confirmation. Only after the user confirms are the pairs sent through
 * ActivityCollectionInfoPresenter.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.activity.ActivityCollectionInfoPresenter;
import com.pelroren.entity.ActivityInfoField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.util.ToastUtils;

public class ActiveCollectionInfoActivity extends TitleToolBarActivity implements View.OnClickListener {

    private LinearLayout fieldContainer;
    private Button submitButton;

    private ActivityDetailResp detail;
    private HashMap<String, String> savedValues = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_collection_info);
        setTitle(R.string.collect_info_title);
        initViews();
        populateFields();
    }

    protected void initViews(){
        fieldContainer = (LinearLayout)findViewById(R.id.field_container);
        submitButton = (Button)findViewById(R.id.submit_info);
    }

    protected void populateFields(){
        Intent intent = getIntent();

        // The detail must come in under the "Active_Detail" extra. Without that extra the screen
        // closes at once and nothing is built.
        if(intent != null && intent.hasExtra("Active_Detail")){
            detail = (ActivityDetailResp) intent.getSerializableExtra("Active_Detail");
        }else{
            finish();
            return;
        }

        // A null detail leaves the form empty and the button unclickable. The click listener is
        // also never attached in this case.
        if(detail == null){
            fieldContainer.removeAllViews();
            submitButton.setClickable(false);
        }else{
            fieldContainer.removeAllViews();

            // When confs is null or empty, no rows are added and the listener is not attached, so
            // tapping submit does nothing.
            if(detail.confs != null && !detail.confs.isEmpty()){
                for(ActivityInfoField field:detail.confs){
                    View itemView = LayoutInflater.from(this).inflate(
                            R.layout.item_active_collection_field, fieldContainer, false);

                    TextView title = (TextView) itemView.findViewById(R.id.field_title);
                    EditText value = (EditText) itemView.findViewById(R.id.field_value);

                    if (savedValues.containsKey(field.key)) {
                        value.setText(savedValues.get(field.key));
                    }
                    title.setText(field.title);
                    // The tag carries the field's key to submitInfo, which reads it back with
                    // getTag instead of keeping a parallel list.
                    itemView.setTag(field);
                    fieldContainer.addView(itemView);
                }

                submitButton.setClickable(true);
                submitButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.submit_info:{
                int count = fieldContainer.getChildCount();

                // The check stops at the first empty field, shows a toast and returns without
                // opening the dialog. With zero rows the check passes straight away.
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        View itemView = fieldContainer.getChildAt(i);
                        EditText value = (EditText) itemView.findViewById(R.id.field_value);

                        if (TextUtils.isEmpty(value.getText().toString())) {
                            ToastUtils.showToast("请输入确认信息！");
                            return;
                        }
                    }
                }

                // The form is sent only when the dialog's positive button is pressed. It sends the
                // activityId of the detail that was loaded in populateFields.
                showDialog(ConfirmAlertDialog.newInstance(R.string.confirm_submit_sign_up_info,
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitInfo(detail.activityId);
                            }
                        }));

            }break;
        }
    }

    /**
     * Builds one map per row, in row order, from the row's tag and its current text. For example,
     * a field with key "city" and typed text "Shanghai" becomes
     * {"field":"city","value":"Shanghai"}.
     */
    protected void submitInfo(int activityId){
        int count = fieldContainer.getChildCount();
        ArrayList<Map<String, String>> items = new ArrayList<>();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Map<String, String> map = new HashMap<>();

                View itemView = fieldContainer.getChildAt(i);
                EditText value = (EditText) itemView.findViewById(R.id.field_value);
                ActivityInfoField field = (ActivityInfoField) itemView.getTag();

                map.put("field", field.key);
                map.put("value", value.getText().toString());

                items.add(map);
            }
        }

        // The progress dialog is shown before the presenter starts the request.
        showProgressDialog();
        new ActivityCollectionInfoPresenter(this).submitSignUp(activityId, items);
    }

}
