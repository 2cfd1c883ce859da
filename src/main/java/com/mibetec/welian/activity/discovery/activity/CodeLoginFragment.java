/*
 * Confirms a login request made by scanning a code. The presenter receives the EXTRA_KEY value,
 * validates the scanned code at start and handles the button, while the fragment shows the current
 * account's avatar and reflects the validation result. Every exit path finishes the hosting
 * activity; back and close also release the presenter's resources first.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alan.roundimageview.RoundImageView;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.iview.ui.activity.ICodeLoginView;
import com.mibetec.entity.presenter.ui.discovery.ICodeLoginPresenter;
import com.mibetec.entity.presenter.ui.discovery.impl.CodeLoginPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CodeLoginFragment extends BaseFragment2 implements ICodeLoginView, View.OnClickListener{
    RoundImageView mUserCircleImg;
    TextView mAlertText;
    Button mBtn;
    private TopTitleView mTopTitle;

    ICodeLoginPresenter iCodeLoginPresenter;

    private Resources res;

    public CodeLoginFragment() {
    }

    public static CodeLoginFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY", key);
        CodeLoginFragment fragment = new CodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_code_login;
    }

    @Override
    public void initViews(View view) {
        mUserCircleImg = (RoundImageView) view.findViewById(R.id.mUserCircleImg);
        mAlertText = (TextView) view.findViewById(R.id.mAlertText);
        mBtn = (Button) view.findViewById(R.id.mBtn);
        mTopTitle = (TopTitleView) view.findViewById(R.id.mTopTitle);
        mBtn.setOnClickListener(this);
        initTopTitle();
    }

    private void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "登录",
                false);
        mTopTitle.initData(topTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType topTitleClickType) {
                switch (topTitleClickType) {
                    case LEFT:
                        // Releases presenter resources before finishing, the same order didFinish
                        // uses.
                        iCodeLoginPresenter.releaseMySource();
                        getActivity().finish();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        res = getResources();
        iCodeLoginPresenter = new CodeLoginPresenter(this);
        iCodeLoginPresenter.getArgsFromPrePage(getArguments());
        // Validation starts right after the arguments are read, so the key is already in the
        // presenter when validateqrCode runs. The avatar comes from the logged-in account, not
        // from the scanned code.
        iCodeLoginPresenter.validateqrCode();
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(MyApplication.getInstance().getAccountUserInfo().getAvatar()), mUserCircleImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtn:
                iCodeLoginPresenter.clickLoginBtn();
                break;
        }
    }


    @Override
    public void updateUIByVal(boolean isOk, int strid) {
        // isOk picks both the color and the button label: true gives gray text with the confirm
        // label, and false gives red text with the rescan label. strid is the message resource in
        // either case.
        mAlertText.setTextColor(isOk ? res.getColor(R.color.color_999999) : res.getColor(R.color.red));
        mAlertText.setText(strid);
        mBtn.setText(isOk ? res.getString(R.string.code_login_confirm_btn) : res.getString(R.string.code_login_rescan_btn));
    }

    @Override
    public void showtest(String str) {
        // Shows a raw string in red, the same style as a failed validation, without changing the
        // button label.
        mAlertText.setTextColor(res.getColor(R.color.red));
        mAlertText.setText(str);
    }

    @Override
    public void closeFragment() {
        // Results may arrive after the fragment is detached, when getActivity() would be null, so
        // the call returns early.
        if (!this.isAdded()){	//检测fragment是否已添加到activity中
            return;
        }
        getActivity().finish();
    }

    public void didFinish() {
        // Releases resources even when the fragment is no longer added; only finishing depends on
        // isAdded.
        iCodeLoginPresenter.releaseMySource();
        if (!this.isAdded()){	//检测fragment是否已添加到activity中
            return;
        }
        getActivity().finish();
    }

    @Override
    public void close() {
        super.close();
        didFinish();
    }
}
