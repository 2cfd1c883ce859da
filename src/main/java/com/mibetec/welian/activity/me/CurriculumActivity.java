/*
 * Shows the user's resume in a list fragment that is given the User, with buttons to add education
 * or work entries. onCreate restores the User and both title texts from saved state, or else from
 * the intent. It then hosts a CurriculumListFragment that receives the same User under "USER_TAG".
 * onSaveInstanceState writes those three keys again, so a recreated activity shows the same
 * titles. The top-left label and the back key each end with RESULT_OK, but the label returns the
 * User under "UserDetail" and the back key under "USER_TAG".
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.User;

public class CurriculumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes go to Navigator when opening the education and work editors.
     */
    public static final int REQUEST_EDUCATION = 1;
    public static final int REQUEST_WORK = 2;
    public static final int REQUEST_CODE_CURRICULUM = 3001;
    /**
     * These constants hold the same strings that onCreate and onSaveInstanceState spell out as
     * literals.
     */
    public static final String KEY_BACK_TITLE = "BACK_TITLE";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_USER_TAG = "USER_TAG";
    private User user;
    private LinearLayout leftLabel;
    private TextView topLeftBtn, topCenterLabel;
    private Button educationalBtn, workExperienceBtn;
    private CurriculumListFragment curriculumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        leftLabel = (LinearLayout) findViewById(R.id.mLeftLabel);
        topLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
        topCenterLabel = (TextView) findViewById(R.id.mTopCenterLabel);
        // Saved state wins over the intent. When neither holds "USER_TAG", user stays null and the
        // fragment receives null.
        if (savedInstanceState != null && savedInstanceState.containsKey("USER_TAG")) {
            user = (User) savedInstanceState.get("USER_TAG");
            if (savedInstanceState.containsKey("BACK_TITLE"))
                topLeftBtn.setText(savedInstanceState.getString("BACK_TITLE"));
            if (savedInstanceState.containsKey("TITLE"))
                topCenterLabel.setText(savedInstanceState.getString("TITLE"));
        } else if (getIntent() != null && getIntent().hasExtra("USER_TAG")) {
            user = (User) getIntent().getSerializableExtra("USER_TAG");
            if (getIntent().hasExtra("BACK_TITLE"))
                topLeftBtn.setText(getIntent().getStringExtra("BACK_TITLE"));
            if (getIntent().hasExtra("TITLE"))
                topCenterLabel.setText(getIntent().getStringExtra("TITLE"));
        }
        // The fragment is replaced on every onCreate, including recreation, so the container
        // always holds a fresh fragment built from the restored User.
        android.support.v4.app.FragmentTransaction fragmentTranscation = getSupportFragmentManager().beginTransaction();
        curriculumFragment = new CurriculumListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_TAG", user);
        curriculumFragment.setArguments(bundle);
        fragmentTranscation.replace(R.id.fragment_container, curriculumFragment);
        fragmentTranscation.commit();
        educationalBtn = (Button) findViewById(R.id.mEducationalBtn);
        workExperienceBtn = (Button) findViewById(R.id.mWorkExperienceBtn);
        leftLabel.setOnClickListener(this);
        educationalBtn.setOnClickListener(this);
        workExperienceBtn.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("USER_TAG", user);
        // The titles are read back from the views, so whatever text is on screen is what gets
        // restored.
        outState.putString("BACK_TITLE", topLeftBtn.getText().toString());
        outState.putString("TITLE", topCenterLabel.getText().toString());
    }

    /**
     * Left empty, along with findViews and initViews, because onCreate sets up the layout and
     * views itself.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEducationalBtn:
                Navigator.toEducation(this, REQUEST_EDUCATION, null);
                // After the editor is launched, the shared profile held by
                // MyApplication.contextHelper is told an education edit is under way; editWork
                // below does the same for work.
                MyApplication.contextHelper.getProfile().editEducation();
                break;
            case R.id.mWorkExperienceBtn:
                Navigator.toWork(this, REQUEST_WORK, null);
                MyApplication.contextHelper.getProfile().editWork();
                break;
            case R.id.mLeftLabel:
                Intent intent = new Intent();
                intent.putExtra("UserDetail", (java.io.Serializable) user);  //UserDetail 所传值的key  user 要更新的对象
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the back key sets a result here. The key is still passed to the superclass, so its
        // normal handling follows with this result in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("USER_TAG", (java.io.Serializable) user);
            setResult(Activity.RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
