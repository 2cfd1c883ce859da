/*
 * Draws a user's business card: avatar, name, company, position, mobile, email, address and an
 * investor badge. Callers pass the user to setUser and then call refresh. refresh hides the card
 * when no user is set, and otherwise fills every field. Empty fields either hide their view or
 * show a placeholder string. The click handler copies the mobile number to the clipboard when a
 * tap on the phone view is delivered to it.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jalvedex.selfui.view.XRoundImageView;
import com.common.util.ApplicationUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.entity.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BusinessCardView extends RelativeLayout implements View.OnClickListener {

    private XRoundImageView avatarView;
    private ImageView investorAuthImg;
    private TextView nameText;
    private TextView unitText;
    private TextView positionText;
    private TextView mobileText;
    private TextView emailText;
    private TextView addressText;

    private UserInfo user;

    /**
     * Kept from initViews for reading resources and strings in refresh and for the clipboard call
     * in onClick.
     */
    private Context context;

    public BusinessCardView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public BusinessCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public BusinessCardView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_business_card, this);

        avatarView = (XRoundImageView) findViewById(R.id.mCardCircleImg);
        investorAuthImg = (ImageView) findViewById(R.id.mInvestorAuth);
        nameText = (TextView) findViewById(R.id.mCardName);
        unitText = (TextView) findViewById(R.id.mCardUnit);
        positionText = (TextView) findViewById(R.id.mCardPosition);
        mobileText = (TextView) findViewById(R.id.mCardTelNumber);
        emailText = (TextView) findViewById(R.id.mCardEmailLabel);
        addressText = (TextView) findViewById(R.id.mCardAddressLabel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCardTelNumber:
                // Copies only a non-null mobile number; an empty string is still copied.
                if (user.getMobile() != null) {
                    ApplicationUtils.setTextToClipBoard(context, user.getMobile());
                }
                break;
        }
    }

    /**
     * Only stores the user. refresh must be called to update the card.
     */
    public void setUser(UserInfo user){
        this.user = user;
    }

    /**
     * Returns false and hides the card for a null user. Otherwise it shows the card and returns
     * true.
     */
    public boolean refresh(){
        if(user == null){
            setVisibility(View.GONE);
            return false;
        }

        setVisibility(View.VISIBLE);

        // The avatar URL is first passed through ALiYunPictureSizeUtil.getIcon, and Universal
        // Image Loader loads the result into avatarView asynchronously.
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getIcon(user.getAvatar()), avatarView);

        if(!TextUtils.isEmpty(user.getName())){
            nameText.setText(user.getName());
        }
        else{
            nameText.setText("");
        }

        // Company and position hide their views when empty, while name and mobile keep their views
        // visible with empty text.
        if(!TextUtils.isEmpty(user.getCompany())){
            unitText.setText(user.getCompany());
            unitText.setVisibility(View.VISIBLE);
        }
        else{
            unitText.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(user.getPosition())){
            String mTempPos = user.getPosition();
            // Carriage returns and line feeds are removed so the position reads as one line. For
            // example, "CTO\r\nFounder" becomes "CTOFounder".
            mTempPos = mTempPos.replace("\n", "");
            mTempPos = mTempPos.replace("\r", "");
            positionText.setText(mTempPos);
            positionText.setVisibility(View.VISIBLE);
        }
        else{
            positionText.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(user.getMobile()))
            mobileText.setText(user.getMobile());
        else
            mobileText.setText("");

        // A missing email shows a placeholder string in a different colour, so the text colour
        // must be reset in both branches when the view is reused.
        if(!TextUtils.isEmpty(user.getEmail())){
            emailText.setText(user.getEmail());
            emailText.setTextColor(context.getResources().getColor(R.color.edittext));
        }
        else{
            emailText.setText(context.getString(R.string.email_unwrite));
            emailText.setTextColor(context.getResources().getColor(R.color.rigester_write_label));
        }

        // Joins province, city and address, adding " · " only before the address. For example,
        // Zhejiang, Hangzhou and "West Road" give "ZhejiangHangzhou · West Road", an address alone
        // gives " · West Road", and all empty gives the placeholder string.
        StringBuffer tempAddressBuf = new StringBuffer();
        if(!TextUtils.isEmpty(user.getProvincename())){
            tempAddressBuf.append(user.getProvincename());
        }
        if(!TextUtils.isEmpty(user.getCityname())){
            tempAddressBuf.append(user.getCityname());
        }
        if(!TextUtils.isEmpty(user.getAddress())){
            tempAddressBuf.append(" · ");
            tempAddressBuf.append(user.getAddress());
        }
        if(tempAddressBuf.length() == 0){
            tempAddressBuf.append(context.getString(R.string.address_unwrite));
        }
        addressText.setText(tempAddressBuf.toString());

        // This second write decides what the mobile field shows: the raw mobile value replaces the
        // text set by the empty check above.
        mobileText.setText(user.getMobile());

        // Only 1 shows the badge, and -2, -1 and 0 hide it. Any other value leaves the badge
        // visibility from the previous refresh unchanged.
        switch (user.getInvestorauth()){
            case -2:
            case -1:
            case 0:
                investorAuthImg.setVisibility(View.GONE);
                break;
            case 1:
                investorAuthImg.setVisibility(View.VISIBLE);
                break;
        }

        return true;
    }
}
