/*
 * Header of the activity detail screen. It shows the cover image, the name, a formatted time
 * range, the place, sponsors, the joined count with an optional quota, attendee avatars, a
 * friends-joined tip and the guests section. Callers set the avatar listener and call setData
 * before bindData; bindData returns false and changes nothing when no activity is set. Tapping the
 * place row sends the raw address and city to OnPlaceClickListener.
 */
package com.mibetec.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.utility.DateUtils;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;

/**
 * 活动详情标题自定义View
 *
 */
public class ActivityDetailTitleView extends RelativeLayout implements View.OnClickListener {
    private ImageView coverImage;
    private TextView nameText;
    private TextView timeText;
    private RelativeLayout placeLayout;
    private TextView placeText;
    private RelativeLayout organisersLayout;
    private TextView organisersText;
    private NineAvatarsView avatarsView;
    private TextView signUperCountText;
    private RelativeLayout signerTipLayout;
    private TextView signerTipText;
    private LinearLayout guestsLayout;

    private ActivityDetailEntity activity;
    private OnPlaceClickListener listener;
    /**
     * Only passed to the avatars view inside bindData, so it must be set before bindData to take
     * effect.
     */
    private NineAvatarsView.OnNineAvatarClickListener nineAvatarClickListener;


    public ActivityDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ActivityDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityDetailTitleView(Context context) {
        super(context);
        init(context);
    }

    public NineAvatarsView.OnNineAvatarClickListener getOnNineAvatarClickListener() {
        return nineAvatarClickListener;
    }

    public void setOnNineAvatarClickListener(NineAvatarsView.OnNineAvatarClickListener nineAvatarClickListener) {
        this.nineAvatarClickListener = nineAvatarClickListener;
    }

    /**
     * 初始化视图
     *
     * @return void
     */
    private void init(Context context) {
        // The context must be an Activity; any other context fails this cast when the view is
        // built.
        int imgWidth = ScreenUtils.getScreenWidth((Activity) context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.title_activity_detail, this);
        coverImage = (ImageView) findViewById(R.id.mActivityTitleImg);
        nameText = (TextView) findViewById(R.id.mActivityName);
        timeText = (TextView) findViewById(R.id.mActivityTimeText);
        placeText = (TextView) findViewById(R.id.mActivityPlaceText);
        organisersText = (TextView) findViewById(R.id.mActivityOrganisersText);
        placeLayout = (RelativeLayout) findViewById(R.id.mActivityPlaceLayout);
        organisersLayout = (RelativeLayout) findViewById(R.id.mActivityOrganisersLayout);
        signUperCountText = (TextView) findViewById(R.id.mActivitySignUperCountText);
        avatarsView = (NineAvatarsView) findViewById(R.id.mNineAvatarsView);
        signerTipLayout = (RelativeLayout) findViewById(R.id.mActivitySignerTipLayout);
        signerTipText = (TextView) findViewById(R.id.mActivitySignerTipText);
        guestsLayout = (LinearLayout) findViewById(R.id.mActivityGuestsLayout);

        ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
        // The cover height is a fixed fraction of the screen width, set once here. Example: 1080
        // px wide gives (int) 338.45 = 338 px.
        coverParams.height = (int) (0.31338028169014087 * imgWidth);
        coverImage.setLayoutParams(coverParams);

        placeLayout.setOnClickListener(this);
    }

    /**
     * Stores only; the view is filled by bindData.
     */
    public void setData(ActivityDetailEntity activity, OnPlaceClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    public boolean bindData() {
        if (null == activity) {
            return false;
        }
        //显示封面图
        ImageLoader.getInstance().displayImage(ImageUrlHelper.getThumbnailUrl(activity.getLogo(), coverImage.getHeight()),
                coverImage, MyApplication.defaultDisplayOptions);

        //活动名称
        nameText.setText(activity.getName());

        //活动时间：同一天显示 日期 周几 开始时间~ 结束时间，否则分两行显示开始和结束的日期、周几和时间
        String startTimeStr = activity.getStartime();
        String endTimeStr = activity.getEndtime();
        // A missing start or end, or either failing to parse below, clears the time line instead
        // of showing partial text.
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
            timeText.setText("");
        } else {
            Date startTime = DateUtils.parse(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endTime = DateUtils.parse(endTimeStr, "yyyy-MM-dd HH:mm");
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            if (null == startTime || null == endTime) {
                timeText.setText("");
            } else {
                c.setTime(startTime);
                c1.setTime(endTime);
                int yearS = c.get(Calendar.YEAR);
                int yearE = c1.get(Calendar.YEAR);
                int monthS = c.get(Calendar.MONTH);
                int monthE = c1.get(Calendar.MONTH);
                int dayS = c.get(Calendar.DATE);//月的第几天
                int dayE = c1.get(Calendar.DATE);//月的第几天
                // Same calendar day, one line: "Y/M/D  weekday  H:MM ~ H:MM". Hours are not padded
                // and minutes are padded to two digits. Example: 9:05 to 17:30 gives "9:05 ~
                // 17:30".
                if (yearS == yearE && monthS == monthE && dayS == dayE) {//开始结束时间在同一天

                    StringBuffer sb = new StringBuffer();
                    String sd = "";
                    // MONTH is zero-based in Calendar, hence the + 1.
                    sb.append(c.get(Calendar.YEAR))//年
                            .append("/")
                            .append(c.get(Calendar.MONTH) + 1)//月份
                            .append("/")
                            .append(c.get(Calendar.DATE))//日
                            .append("  ");
                    //获取周几
                    sd = activity.getStartime().substring(0, 10);
                    sd = DateUtils.formatDay(sd);
                    sb.append(sd).append("  ")
                            .append(c.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    String minutePad = "";
                    // Pads single-digit minutes: minute 5 becomes "05", minute 30 stays "30".
                    if (c.get(Calendar.MINUTE) < 10) {
                        minutePad += "0";
                    }
                    sb.append(minutePad + c.get(Calendar.MINUTE)).append(" ")
                            .append("~ ")
                            .append(c1.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    minutePad = "";
                    if (c1.get(Calendar.MINUTE) < 10) {
                        minutePad += "0";
                    }
                    sb.append(minutePad + c1.get(Calendar.MINUTE));
                    timeText.setText(sb.toString());
                } else {//开始结束时间不在同一天
                    StringBuffer sb = new StringBuffer();
                    String sd = "";
                    sb.append(c.get(Calendar.YEAR))//年
                            .append("/")
                            .append(c.get(Calendar.MONTH) + 1)//月份
                            .append("/")
                            .append(c.get(Calendar.DATE))//日
                            .append("  ");
                    //获取周几
                    sd = activity.getStartime().substring(0, 10);
                    sd = DateUtils.formatDay(sd);
                    sb.append(sd).append("  ")
                            .append(c.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    String minutePad = "";
                    if (c.get(Calendar.MINUTE) < 10) {
                        minutePad += "0";
                    }
                    sb.append(minutePad + c.get(Calendar.MINUTE)).append("~");
                    sb.append("\n");
                    sb.append(c1.get(Calendar.YEAR))//年
                            .append("/")
                            .append(c1.get(Calendar.MONTH) + 1)//月份
                            .append("/")
                            .append(c1.get(Calendar.DATE))//日
                            .append("  ");
                    //获取周几
                    sd = activity.getEndtime().substring(0, 10);
                    sd = DateUtils.formatDay(sd);
                    sb.append(sd).append("  ")
                            .append(c1.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    minutePad = "";
                    if (c1.get(Calendar.MINUTE) < 10) {
                        minutePad += "0";
                    }
                    sb.append(minutePad + c1.get(Calendar.MINUTE));
                    timeText.setText(sb.toString());
                }
            }
        }


        // The city is put in front of the address unless the address already begins with it. The
        // two are joined with no separator. An empty address is shown as is.
        String place = activity.getAddress();
        if (!StringUtils.isEmpty(place) &&
                !StringUtils.isEmpty(activity.getCity()) &&
                !place.startsWith(activity.getCity())) {
            place = activity.getCity() + place;
        }
        placeText.setText(place);

        // Sponsor names follow the label, joined with " | " and no trailing separator. Example:
        // names A and B give "主办方：A | B". An empty or null list hides the row.
        if (null != activity.getSponsors() && activity.getSponsors().size() > 0) {
            StringBuffer personNameBuf = new StringBuffer();
            personNameBuf.append("主办方：");
            int size = activity.getSponsors().size();
            for (int i = 0; i < size; i++) {
                personNameBuf.append(activity.getSponsors().get(i).getName());
                if (i != size - 1) {
                    personNameBuf.append(" | ");
                }
            }
            organisersText.setText(personNameBuf.toString());
            organisersLayout.setVisibility(View.VISIBLE);
        } else {
            organisersLayout.setVisibility(View.GONE);
        }
        //已报名人数及限额人数
        setJoined(activity.getJoined());

        if (null != activity.getRecords() && !activity.getRecords().isEmpty()) {
            // The avatar listener in effect at this bind is handed over here; changing it later
            // does not reach the avatars view until the next bind.
            avatarsView.setData(NineAvatarsView.PageType.ActivityDetailPage, 0, activity.getRecords(), null);
            avatarsView.setOnNineAvatarClickListener(nineAvatarClickListener);
            avatarsView.updateLayout();
            avatarsView.setVisibility(View.VISIBLE);
        } else {
            avatarsView.setVisibility(View.GONE);
        }

        if (activity.getFriendCount() > 0) {
            signerTipText.setText("你有" + activity.getFriendCount() + "位好友报名参加了此活动");
            signerTipLayout.setVisibility(View.VISIBLE);
        } else {
            signerTipLayout.setVisibility(View.GONE);
        }

        // Only visibility is toggled here; the guest entries themselves are not filled by this
        // view.
        if (null != activity.getGuests() && activity.getGuests().size() > 0) {
            guestsLayout.setVisibility(View.VISIBLE);
        } else {
            guestsLayout.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Public, so the count can be refreshed without a full bind. It reads activity, so setData
     * must have supplied a non-null activity first.
     */
    public void setJoined(int joined) {
        StringBuffer countBuf = new StringBuffer();
        countBuf.append("已报名");
        countBuf.append(" ");
        countBuf.append(StringUtils.formatCount(joined));
        countBuf.append(" ");
        countBuf.append("人");
        //如果是免费的活动并且限额不为零那就显示限额名额
        if (activity.getType() == 0 && activity.getLimited() != 0) {
            countBuf.append(" / ");
            countBuf.append("限额");
            countBuf.append(" ");
            countBuf.append(StringUtils.formatCount(activity.getLimited()));
            countBuf.append(" ");
            countBuf.append("人");
        }
        signUperCountText.setText(Html.fromHtml(countBuf.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mActivityPlaceLayout:
                // Sends the raw address and city, not the city-prefixed text shown in the row.
                if (null != listener && null != activity) {
                    listener.onPlaceClick(activity.getAddress(), activity.getCity());
                }
                break;
            default:
                break;
        }
    }

    public interface OnPlaceClickListener {
        // 查看地图
        void onPlaceClick(String address, String cityName);
    }
}
