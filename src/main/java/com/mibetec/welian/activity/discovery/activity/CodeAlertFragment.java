/*
 * Shows what happens when a scanned sign-in code cannot be used directly, switching between a
 * plain alert, a password form for sign-in authorization and a WeChat prompt. The presenter
 * created in initData reads the arguments packed by newInstance. It chooses which of showAlert,
 * showAuth or showWeChat runs, and it calls bindData and the jump methods back. This fragment only
 * forwards clicks and the returned WeChat code to the presenter, and leaving for the sign screen
 * finishes the hosting activity.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.ui.activity.ICodeAlertView;
import com.mibetec.entity.presenter.ui.discovery.ICodeAlertPresenter;
import com.mibetec.entity.presenter.ui.discovery.impl.CodeAlertPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.UIHelper;

import java.io.Serializable;

public class CodeAlertFragment extends BaseFragment2 implements ICodeAlertView, View.OnClickListener {
    TopTitleView mTopTitle;
    RelativeLayout mActiveNameLayout;
    TextView mActiveNameText;
    TextView mAlertText;

    LinearLayout mAuthLayout; //是否显示 填写认证信息
    LinearLayout mWechatAuthLayout; //微信认证

    EditChooseTransparentView mPasswordView;
    TextView mLoginBtn;
    LinearLayout mWeiXinLayout;

    ICodeAlertPresenter iCodeAlertPresenter;
    private ThirdPartyUtil thirdPartyUtil;

    public CodeAlertFragment() {
    }

    /**
     * Packs the activity id, ticketno and result object under the EXTRA_ keys that the presenter's
     * getArgsFromPrePage reads back from getArguments(), so renaming a key here breaks that
     * lookup.
     */
    public static CodeAlertFragment newInstance(int activityid, String ticketno, Serializable activityResultEntity) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ACTIVITYID", activityid);
        args.putString("EXTRA_TICKETNO", ticketno);
        args.putSerializable("EXTRA_ACTIVITYRESULT", activityResultEntity);
        CodeAlertFragment fragment = new CodeAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_code_notify;
    }

    @Override
    public void initViews(View view) {
        mTopTitle = (TopTitleView) view.findViewById(R.id.mTopTitle);
        mActiveNameLayout = (RelativeLayout) view.findViewById(R.id.mActiveNameLayout);
        mAuthLayout = (LinearLayout) view.findViewById(R.id.mAuthLayout);
        mWeiXinLayout = (LinearLayout) view.findViewById(R.id.mWeiXinLayout);
        mWechatAuthLayout = (LinearLayout) view.findViewById(R.id.mWechatAuthLayout);
        // mWeiXinLayout itself gets no listener; WeChat clicks reach onClick only through
        // mWechatAuthLayout's id.
        mActiveNameLayout.setOnClickListener(this);
        mWechatAuthLayout.setOnClickListener(this);
        mActiveNameText = (TextView) view.findViewById(R.id.mActiveNameText);
        mAlertText = (TextView) view.findViewById(R.id.mAlertText);

        mPasswordView = (EditChooseTransparentView) view.findViewById(R.id.mPasswordView);

        mLoginBtn = (TextView) view.findViewById(R.id.mLoginBtn);
        mLoginBtn.setOnClickListener(this);

        initPasswordView();
        initTopTitle();

        // Only the button background follows the text: non-empty input shows the blue style and
        // empty input the gray disabled style. The click listener stays attached, so authClick can
        // still receive an empty string.
        mPasswordView.setOnTextChangedListener(new OnTextChangedListener(){

            @Override
            public void onTextChanged(String keyword) {
                if (!StringUtils.isEmpty(keyword)) {
                    mLoginBtn.setBackgroundResource(R.drawable.btn_deep_blue);
                } else {
                   mLoginBtn.setBackgroundResource(R.drawable.btn_deep_gray_disable);
                }
            }
        });
    }

    private void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "签到",
                false);
        mTopTitle.initData(topTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType topTitleClickType) {
                switch (topTitleClickType) {
                    case LEFT:
                        // Back on the title bar finishes the whole host activity rather than
                        // popping this fragment.
                        getActivity().finish();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    private void initPasswordView() {
        EditChooseViewDescriptor editChooseViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_password, getResources().getString(R.string.code_alert_password_hint));
        mPasswordView.setDescriptor(editChooseViewDescriptor);
        // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordView.applyDescriptor();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter and ThirdPartyUtil are created here, so onClick and setWeChatCode rely on
        // initData having run first.
        iCodeAlertPresenter = new CodeAlertPresenter(this);
        iCodeAlertPresenter.getArgsFromPrePage(getArguments());
        thirdPartyUtil = new ThirdPartyUtil(getActivity());
    }

    @Override
    public void bindData(SignUserResultEntity resultEntity) {
        // Both the result and its active part may be null; in that case the name text keeps
        // whatever the layout gave it.
        if(resultEntity != null && resultEntity.getActive() != null){
            mActiveNameText.setText(resultEntity.getActive().getName());
        }
    }

    @Override
    public void showAlert(String alert) {
        // showAlert, showAuth and showWeChat keep the two optional panels exclusive, and each sets
        // its own message. The alert hides both panels, auth shows only mAuthLayout, and WeChat
        // shows only mWeiXinLayout.
        mAuthLayout.setVisibility(View.GONE);
        mWeiXinLayout.setVisibility(View.GONE);
        mAlertText.setText(alert);
    }

    @Override
    public void showAuth() {
        mAuthLayout.setVisibility(View.VISIBLE);
        mWeiXinLayout.setVisibility(View.GONE);
        mAlertText.setText(R.string.code_alert_nosignauth);
    }

    @Override
    public void showWeChat() {
        mAuthLayout.setVisibility(View.GONE);
        mWeiXinLayout.setVisibility(View.VISIBLE);
        mAlertText.setText(R.string.code_alert_nojoined);
    }

    @Override
    public void jumpToActivityDetail(int activeid) {
        ActivityDetailEntity mActivityDetailEntity = new ActivityDetailEntity();
        mActivityDetailEntity.setActiveid(activeid);
        UIHelper.jumpToActivityDetail(getActivity(), mActivityDetailEntity, "签到");
    }

    @Override
    public void jumpToSignActivityDetail(int activeid, String ticketno, SignUserResultEntity resultEntity) {
        // A non-zero activeid wins over ticketno. With activeid 0 and a non-empty ticketno, the
        // ticketno overload is used. With activeid 0 and an empty ticketno nothing opens, yet the
        // activity is still finished.
        if (activeid != 0) {
            UIHelper.jumpToCodeSign(getActivity(), activeid, resultEntity);
        } else if (!StringUtils.isEmpty(ticketno)) {
            UIHelper.jumpToCodeSign(getActivity(), ticketno, resultEntity);
        }
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLoginBtn:
                iCodeAlertPresenter.authClick(mPasswordView.getText());
                break;
            case R.id.mActiveNameLayout:
                iCodeAlertPresenter.activityClick();
                break;
            case R.id.mWechatAuthLayout:
                iCodeAlertPresenter.weChatAuthClick(thirdPartyUtil);
                break;
        }
    }

    //微信服务器调回的 code
    public void setWeChatCode(String weChatCode){
        // Forwards the code to the presenter, which must already exist from initData.
        iCodeAlertPresenter.getWeChatInfoByCode(weChatCode);
    }
}
