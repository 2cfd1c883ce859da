/*
 * Fills activity list rows: createItemViewHolder inflates the row, and bindItem passes the item at
 * the position to EntrepreneurViewHolder.bindActivity, which sets the cover, status icon, badge,
 * title, sponsor line, start date, place and join count. When a status icon is shown, the title
 * gets an IndentSpan so that its first line starts after the icon. In that case highlightText is
 * coloured in the title, and it is also matched in the sponsor line. The adapter keeps one
 * Calendar that every bind reuses to read the month and day.
 */
package com.mibetec.welian.ui.adapter.active;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.common.util.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;
import com.pelroren.utility.TimeLineUtility;

import java.util.Calendar;
import java.util.Date;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ActivityEntrepreneurAdapter extends BaseRecyclerAdapter<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {

    /**
     * One instance shared by every bind; setTime overwrites it on each call, so it carries nothing
     * from one row to the next.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Keyword to highlight; it stays null when the one-argument constructor is used.
     */
    private String highlightText;

    public ActivityEntrepreneurAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public ActivityEntrepreneurAdapter(CommonBaseActivity activity, String highlightText) {
        super(activity);
        this.highlightText = highlightText;
    }

    @Override
    public void bindItem(EntrepreneurViewHolder holder, int position) {
        // Reads the backing list directly, so position must lie inside data's bounds or get
        // throws.
        ActivityDetailResp activity = data.get(position);
        holder.bindActivity(activity);
    }

    @Override
    public EntrepreneurViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new EntrepreneurViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_activity_entrepreneur, parent, false));
    }


    public class EntrepreneurViewHolder extends BaseViewHolder {

        ImageView coverImage;
        ImageView badgeImage;
        TextView titleView;
        TextView dateView;
        TextView typeView;
        TextView countView;
        ImageView statusIcon;
        TextView tagsView;

        public EntrepreneurViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.badgeImage = (ImageView) itemView.findViewById(R.id.iv_badge);
            this.titleView = (TextView) itemView.findViewById(R.id.fav_friend_company_tv);
            this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_type);
            this.countView = (TextView) itemView.findViewById(R.id.tv_join_number);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.iv_status_icon);
            this.tagsView = (TextView) itemView.findViewById(R.id.tv_tags);
        }

        /**
         * Every view in the holder is set again on each call, so a recycled row shows nothing left
         * over from its previous item; the status icon's drawable is only replaced when the icon
         * is visible.
         */
        public void bindActivity(ActivityDetailResp ad) {
            titleView.setTextColor(getColor(R.color.activity_item_title));
            ImagesUtils.load(ALiYunPictureSizeUtil.get80WLogo(ad.logo), coverImage, R.drawable.ic_activity_logo_default);

            // Stays null when no status applies; only the branches that make the icon VISIBLE
            // assign it.
            Drawable icon = null;
            // The order sets precedence: status 2 wins over everything, then sortType 2, then
            // operationStatus 9, then sortType 1, so an item with status 2 and sortType 1 shows
            // the finished icon, not the hot one.
            if (ad.status == 2) {
                statusIcon.setVisibility(View.VISIBLE);
                icon = getResources().getDrawable(R.drawable.ic_activity_status_finished);
            } else if (ad.sortType == 2) {
                statusIcon.setVisibility(View.VISIBLE);
                icon = getResources().getDrawable(R.drawable.ic_activity_status_recommend);
            } else if (ad.operationStatus == 9) {
                statusIcon.setVisibility(View.VISIBLE);
                icon = getResources().getDrawable(R.drawable.ic_activity_status_full);
            } else if (ad.sortType == 1) {
                statusIcon.setVisibility(View.VISIBLE);
                icon = getResources().getDrawable(R.drawable.ic_activity_status_hot);
            } else {
                statusIcon.setVisibility(View.GONE);
            }

            // Only badgeType 1 shows the badge; 2 and any other value hide it.
            switch (ad.badgeType) {
                case 1:
                    badgeImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                default:
                    badgeImage.setVisibility(View.GONE);
                    break;
            }

            //设置文本
            String titleText = ad.title;

            // Every branch above sets the visibility on this bind, so VISIBLE here means icon is
            // non-null.
            if (statusIcon.getVisibility() == View.VISIBLE) {
                // indent the first line so the text starts after the status icon
                final int indent = (icon.getIntrinsicWidth() + SizeUtils.dip2px(4.0F));
                statusIcon.setImageDrawable(icon);
                SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
                // With a line count of 1, only the first line is shifted by indent pixels; for
                // example, an icon 48 px wide plus dip2px(4.0F) returning 8 gives 56 px. Later
                // lines start at the left edge.
                ssb.setSpan(new IndentSpan(1, indent), 0, ssb.length(), 0);

                //设置关键字颜色
                ssb = TimeLineUtility.addTextColor(ssb, highlightText);

                titleView.setText(ssb);
            } else {
                // Without an icon, the plain title is set with no keyword colouring.
                titleView.setText(titleText);
            }

            //标签
            if (ad.sponsors != null && !ad.sponsors.isEmpty()) {
                // Joins the non-empty sponsor names with " | " and skips empty names; for example,
                // the names A, empty and C give "A | C".
                StringBuffer tagStr = new StringBuffer("");
                int size = ad.sponsors.size();
                for (int i = 0; i < size; i++) {
                    UserEntity user = ad.sponsors.get(i);
                    if (!TextUtils.isEmpty(user.name)) {
                        tagStr.append(user.name);
                        if (i != size - 1) {
                            tagStr.append(" | ");
                        }
                    }
                }
                // If every name was empty, this falls back to the same placeholder text used for a
                // missing or empty list.
                if (TextUtils.isEmpty(tagStr.toString())) {
                    tagsView.setText(getFormattedString(R.string.active_sponsor_format, new Object[]{"未设置"}));
                } else {
                    tagsView.setText(StringUtils.getMatchText(getFormattedString(R.string.active_sponsor_format, new Object[]{tagStr.toString()}), highlightText));
                }
            } else {
                tagsView.setText(getFormattedString(R.string.active_sponsor_format, new Object[]{"未设置"}));
            }

            //日期
            if (!TextUtils.isEmpty(ad.startTime)) {
                // A start time that fails to parse gives null and clears the date, just like a
                // missing one.
                Date date = DateUtil.getDateByYMDHM(ad.startTime);
                if (date != null) {
                    calendar.setTime(date);
                    // Calendar.MONTH is zero-based, hence the +1: a start on 5 March gives "3/5",
                    // followed by the weekday text from getChinaDayOfWeek, which parses startTime
                    // a second time.
                    StringBuffer dateStr = new StringBuffer()
                            .append(new StringBuffer()
                                    .append(calendar.get(Calendar.MONTH) + 1)
                                    .append("/")
                                    .append(calendar.get(Calendar.DATE))
                            ).append(" ")
                            .append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(ad.startTime)));

                    dateView.setText(dateStr.toString());
                } else {
                    dateView.setText("");
                }
            } else {
                dateView.setText("");
            }

            //类型
            if (1 == ad.onlineStatus) {
                typeView.setText("线上活动");
            } else {
                typeView.setText(ad.address);
            }

            //报名人数
            if (ad.limit != 0 && ad.limit == ad.joinCount) {//报满
                countView.setText("已报满");
            } else {
                StringBuffer rsb = new StringBuffer()
                        .append(ad.joinCount)
                        .append("人报名");

                countView.setText(rsb.toString());
            }
        }
    }

    //缩进
    public class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
        /**
         * The first lineCount lines of the paragraph get indent pixels of leading margin, and all
         * later lines get none.
         */
        private int lineCount;
        private int indent;

        IndentSpan(int lineCount, int indent) {
            this.indent = indent;
            this.lineCount = lineCount;
        }

        /**
         * The layout passes first as true for the lines covered by getLeadingMarginLineCount, so
         * only those lines are shifted.
         */
        @Override
        public int getLeadingMargin(boolean first) {
            return first ? indent : 0;
        }

        /**
         * Draws nothing in the margin; the icon is shown by the statusIcon view, not drawn by the
         * span.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x,
                                      int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end,
                                      boolean first, Layout layout) {
        }

        @Override
        public int getLeadingMarginLineCount() {
            return lineCount;
        }
    }
}
