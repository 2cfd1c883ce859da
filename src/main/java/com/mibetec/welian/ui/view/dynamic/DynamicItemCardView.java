/*
 * A card with an icon, title and subtitle whose root reports a tap to an OnCardActionListener.
 * onClick switches on card.type and builds a small request object from the card's cid, title,
 * intro, url and linkUrl fields. It then hands that object to the matching listener method: feed,
 * investor, web page, link, activity, project or joining an activity. The card, the listener and
 * the UserEntity used for feed cards are all read from fields at tap time. Unlisted types, a null
 * card or a null type produce no callback.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.datasource.net.bean.resp.LinkResp;
import com.pelroren.entity.base.BaseUser;

/**
 * 卡片显示视图类
 */
public class DynamicItemCardView extends RelativeLayout implements View.OnClickListener {
    private CardEntity card;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView icon;
    private LinearLayout container;
    private OnCardActionListener listener;
    private UserEntity feed;

    public DynamicItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DynamicItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicItemCardView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_invest_project_card, this);

        container = (LinearLayout) findViewById(R.id.invest_card_root_ll);
        icon = (ImageView) findViewById(R.id.invest_project_icon);
        titleView = (TextView) findViewById(R.id.invest_project_title);
        subtitleView = (TextView) findViewById(R.id.invest_project_subtitle);

        // Only the root container gets this click listener, so the outer switch in onClick has a
        // single working case.
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // card.type is a boxed value that the switch below unboxes, and a null would throw there;
        // this guard returns first.
        if (card == null || card.type == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.invest_card_root_ll:
                switch (card.type) {
                    // Types 4 and 6 pass the feed field, not an object built from the card; a null
                    // feed is passed on as is.
                    case 4: // feed详情
                    case 6:
                        if (listener != null) {
                            listener.onOpenFeed(feed);
                        }
                        break;
                    case 21: // 人脉
                        if (listener != null) {
                            // The investor request carries only a user id: a card with cid 42
                            // produces an InvestorResp whose user.uid is 42.
                            InvestorResp investorResp = new InvestorResp();
                            BaseUser user = new BaseUser();
                            user.uid = card.cid;
                            investorResp.user = user;
                            listener.onOpenInvestor(investorResp);
                        }
                        break;
                    case 11:// 其他网页
                        if (listener != null) {
                            // The url is passed through LinksJumpUtil.getFromWelianUrl first, the
                            // title is always null, and linkUrl goes through unchanged as the
                            // original address.
                            listener.onOpenUrl(LinksJumpUtil.getFromWelianUrl(card.url), null, card.linkUrl);
                        }
                        break;
                    case 20: // 链接详情
                        if (listener != null) {
                            // LinkResp.type is fixed at 0 for every link card; id, linkUrl and
                            // title come from the card.
                            LinkResp linkResp = new LinkResp();
                            linkResp.id = card.cid;
                            linkResp.type = 0;
                            linkResp.linkUrl = card.linkUrl;
                            linkResp.title = card.title;
                            listener.onOpenLink(linkResp);
                        }
                        break;
                    case 3:// 活动详情
                    case 5:
                        // The activity, project and join branches skip a cid of 0, so no request
                        // is built without an id; types 3 and 5 share this branch.
                        if (listener != null && card.cid != 0) {
                            ActivityDetailResp activityDetailResp = new ActivityDetailResp();
                            activityDetailResp.id = card.cid;
                            activityDetailResp.title = card.title;
                            listener.onOpenActivity(activityDetailResp);
                        }
                        break;
                    case 10:
                    case 12:// 项目详情
                        if (listener != null && card.cid != 0) {
                            // Only pid, name and intro are filled; every other ProjectEntity field
                            // keeps its default value.
                            ProjectEntity projectEntity = new ProjectEntity();
                            projectEntity.pid = card.cid;
                            projectEntity.name = card.title;
                            projectEntity.intro = card.intro;
                            listener.onOpenProject(projectEntity);
                        }
                        break;
                    case 22: // 参加活动
                        // Builds the same request as the activity branch, but reports it through
                        // onJoinActivity.
                        if (listener != null && card.cid != 0) {
                            ActivityDetailResp activityDetailResp = new ActivityDetailResp();
                            activityDetailResp.id = card.cid;
                            activityDetailResp.title = card.title;
                            listener.onJoinActivity(activityDetailResp);
                        }
                        break;

                    // Types not listed above, for example 1 or 7, end here without any callback.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 卡片 手势 项目,人脉,动态,链接,其他网页 监听接口
     */
    public interface OnCardActionListener {

        /**
         * 加入活动
         * @param activityDetailResp
         */
        void onJoinActivity(ActivityDetailResp activityDetailResp);

        /**
         * 链接详情
         * @param linkResp
         */
        void onOpenLink(LinkResp linkResp);

        /**
         * 项目详情
         * @param projectEntity
         */
        void onOpenProject(ProjectEntity projectEntity);

        /**
         * 活动详情
         * @param activityDetailResp
         */
        void onOpenActivity(ActivityDetailResp activityDetailResp);

        /**
         * 人脉详情
         * @param investorResp
         */
        void onOpenInvestor(InvestorResp investorResp);

        /**
         * 动态详情
         * @param feed
         */
        void onOpenFeed(UserEntity feed);

        /**
         * 网页连接
         * @param url 当前的url
         * @param title 标题
         * @param linkUrl 原始的html地址
         */
        void onOpenUrl(String url, String title, String linkUrl);
    }
}
