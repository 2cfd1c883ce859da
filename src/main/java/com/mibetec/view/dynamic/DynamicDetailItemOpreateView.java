/*
 * Draws the bottom action bar of one feed item (time or send status, circle name, praise, comment
 * and forward counters, and the names of praisers and forwarders) and handles taps on it. setData
 * stores the entity, position and DynamicItemListener, and updateView (or setEntity) fills the
 * widgets from the entity. On a praise or forward tap the entity is changed in place first (count,
 * flag, user list), then the listener is told, then the widgets are refreshed. Adding a praise and
 * commenting both first pass checkInCircle, which shows a join-circle dialog when the user's
 * circle status is not 1 or 2.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.NamesDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.utility.DateUtils2;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.UserClickSpan;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 
 * @category 动态项底部
 *
 */
public class DynamicDetailItemOpreateView extends RelativeLayout implements View.OnClickListener, UserClickSpan.UserClickListener {

    /**
     * Kept for resources and for building the join-circle dialog.
     */
    private Context context;

    /**
     * updateView reads this object and onClick changes it in place, so the counters and name lists
     * shown always match the object handed to the listener.
     */
    DynamicItemEntity entity;
    /**
     * Used only as the argument of listener.comment.
     */
    private int position;
    DynamicItemListener listener;

    private LinearLayout rootOperateLayout;
    private RelativeLayout operateLayout;
    private TextView timeText;
    private LinearLayout fromLayout;
    private TextView fromText;

    private LinearLayout praiseLayout;
    private ImageView praiseImg;
    private TextView praiseCount;
    private LinearLayout commentLayout;
    private TextView commentCount;
    private LinearLayout transmitLayout;
    private ImageView transmitImg;
    private TextView transmitCount;

    // 赞、转推名
    private LinearLayout namesLayout;
    private DynamicNamesView praiseNamesView;
    private DynamicNamesView transmitNamesView;

    public DynamicDetailItemOpreateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DynamicDetailItemOpreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicDetailItemOpreateView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.include_dynamic_item_detail_operate, this);

        rootOperateLayout = (LinearLayout) findViewById(R.id.mDynamicItemRootOperateLayout);
        operateLayout = (RelativeLayout) findViewById(R.id.mDynamicItemOpreateLayout);
        praiseLayout = (LinearLayout) findViewById(R.id.mDynamicItemPraiseLayout);
        praiseImg = (ImageView) findViewById(R.id.mDynamicItemPraiseImg);
        praiseCount = (TextView) findViewById(R.id.mDynamicItemPraiseCount);
        commentLayout = (LinearLayout) findViewById(R.id.mDynamicItemCommentLayout);
        commentCount = (TextView) findViewById(R.id.mDynamicItemCommentCount);
        transmitLayout = (LinearLayout) findViewById(R.id.mDynamicItemTransmitLayout);
        transmitImg = (ImageView) findViewById(R.id.mDynamicItemTransmitImg);
        transmitCount = (TextView) findViewById(R.id.mDynamicItemTransmitCount);
        timeText = (TextView) findViewById(R.id.mDynamicItemTime);

        // 赞、转推名
        namesLayout = (LinearLayout) findViewById(R.id.mDynamicNamesLayout);
        praiseNamesView = (DynamicNamesView) findViewById(R.id.mDynamicPraiseNamesView);
        transmitNamesView = (DynamicNamesView) findViewById(R.id.mDynamicTranmitNamesView);

        fromLayout = (LinearLayout) findViewById(R.id.mFromLayout);
        fromText = (TextView) findViewById(R.id.mFromText);

        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        transmitLayout.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
    }

    /**
     * Only stores the values without redrawing, so updateView must be called afterwards; setEntity
     * swaps just the entity, keeps position and listener, and redraws at once.
     */
    public void setData(DynamicItemEntity entity, int position, DynamicItemListener listener) {
        this.entity = entity;
        this.position = position;
        this.listener = listener;
    }

    /**
     * 设置动态并更新视图
     * 
     * @param entity
     */
    public void setEntity(DynamicItemEntity entity) {
        this.entity = entity;
        updateView();
    }

    /**
     * 更新视图
     */
    public boolean updateView() {
        // A null entity hides the whole view and returns false without touching any child widget.
        if (entity == null) {
            setVisibility(View.GONE);
            return false;
        }
        switch (entity.getType()) {
        // 正在发送
        case -2:
            rootOperateLayout.setVisibility(View.VISIBLE);

            timeText.setText("发送中");
            timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
            break;

        // 发送失败
        case -1:
            rootOperateLayout.setVisibility(View.VISIBLE);
            // Only failed items get a clickable time text; the listener stays attached after the
            // type changes, so onClick checks for type -1 again.
            timeText.setOnClickListener(this);
            timeText.setText("重新发送");
            timeText.setTextColor(context.getResources().getColor(R.color.invite_friend_text));
            break;

        case 0:
            rootOperateLayout.setVisibility(View.VISIBLE);
            // Types 0, 1, 3, 10 and 11 all show the creation date and the circle name, with null
            // shown as empty text.
            timeText.setText(DateUtils2.formatDate(entity.getCreated()));
            timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));

            fromText.setText(StringUtils.nullToEmpty(entity.getCirclename()));
            break;

        case 1:
            rootOperateLayout.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils2.formatDate(entity.getCreated()));
            timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));

            fromText.setText(StringUtils.nullToEmpty(entity.getCirclename()));
            break;

        case 2:
            // Type 2 shows the operate row, and operateLayout depends on content or photos.
            rootOperateLayout.setVisibility(View.VISIBLE);
            // Type 2 shows the date but leaves fromText as it was.
            timeText.setText(DateUtils2.formatDate(entity.getCreated()));
            timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
            if (TextUtils.isEmpty(entity.getContent()) && (entity.getPhotos() == null || entity.getPhotos().size() == 0)) {
                operateLayout.setVisibility(View.GONE);
            } else {
                operateLayout.setVisibility(View.VISIBLE);
            }

            break;

        case 3:
        case 10:
        case 11:
            rootOperateLayout.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils2.formatDate(entity.getCreated()));
            timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));

            fromText.setText(StringUtils.nullToEmpty(entity.getCirclename()));
            break;

        case 4:
        case 5:
        case 6:
        case 12:
            // These types and every unlisted one hide the root operate layout; the counters below
            // are still filled in.
            rootOperateLayout.setVisibility(View.GONE);
            break;

        default:
            rootOperateLayout.setVisibility(View.GONE);
            break;
        }

        // 点赞、评论、转推
        praiseLayout.setOnClickListener(this);
        // A zero count shows the action word instead of a number, e.g. zan 0 gives "赞" and zan 3
        // gives "3"; comments and forwards follow the same rule.
        if (entity.getZan() == 0) {
            praiseCount.setText("赞");
        } else {
            praiseCount.setText(entity.getZan() + "");
        }

        commentLayout.setOnClickListener(this);
        if (entity.getCommentcount() == 0) {
            commentCount.setText("评论");
        } else {
            commentCount.setText(entity.getCommentcount() + "");
        }

        transmitLayout.setOnClickListener(this);
        if (entity.getForwardcount() == 0) {
            transmitCount.setText("转推");
        } else {
            transmitCount.setText(entity.getForwardcount() + "");
        }

        // With relationship -1 the forward icon and text switch to the disabled look, and onClick
        // ignores forward taps in that case.
        if (entity.getUser() != null && entity.getUser().getRelationship() == -1) {
            transmitImg.setImageResource(R.drawable.dynamic_icon_transmit_un);
            transmitCount.setTextColor(getResources().getColor(R.color.tweet_text_un));
        } else {
            if (entity.getIsforward() == 1) {
                transmitImg.setImageResource(R.drawable.dynamic_icon_transmit_pressed);
            } else {
                transmitImg.setImageResource(R.drawable.dynamic_icon_transmit_normal);
            }
        }

        if (entity.getIszan() == 1) {
            praiseImg.setImageResource(R.drawable.dynamic_icon_praise_pressed);
        } else {
            praiseImg.setImageResource(R.drawable.dynamic_icon_praise_normal);
        }

        // 更新赞、转推名
        updateNames();

        namesLayout.setOnClickListener(this);
        praiseNamesView.setOnClickListener(this);
        transmitNamesView.setOnClickListener(this);

        return true;
    }

    /**
     * 更新赞、转推名
     */
    private void updateNames() {
        // 隐藏赞、转推名容器
        if ((entity.getZans() == null || entity.getZans().size() == 0) && (entity.getForwards() == null || entity.getForwards().size() == 0)) {
            // The names container is hidden only when both lists are null or empty, e.g. one
            // praiser and no forwarders keeps it visible.
            namesLayout.setVisibility(View.GONE);
        } else {
            namesLayout.setVisibility(View.VISIBLE);
        }

        // Both names views are rebuilt on every call, each pairing its user list with a small
        // icon; passing this view as the UserClickListener routes name taps to onUserClick.
        NamesDescriptor praiseDescriptor = new NamesDescriptor(entity.getZans(), R.drawable.good_small);
        praiseNamesView.setData(praiseDescriptor, this);
        praiseNamesView.bindView();

        NamesDescriptor forwardDescriptor = new NamesDescriptor(entity.getForwards(), R.drawable.repost_small);
        transmitNamesView.setData(forwardDescriptor, this);
        transmitNamesView.bindView();
    }

    /**
     * 检测用户是否在圈子里
     * 
     * @param text
     *            操作名(赞、评论)
     * @return 不在圈子里时返回true
     */
    private boolean checkInCircle(final String text) {
        // A return of true means the action is blocked. Status 1 or 2 lets it through; e.g. status
        // 0 shows the dialog and returns true, and the caller stops.
        boolean status = false;

        if (1 == entity.getCirclestatus() || 2 == entity.getCirclestatus()) {
        } else {
            showJoinCircleDialog(text);

            status = true;
        }

        return status;
    }

    /***
     * 显示加入圈子对话框
     */
    private void showJoinCircleDialog(final String text) {
        // The action word is put into the string resource through MessageFormat; the two buttons
        // are cancel and join circle, and JoinCircleListener handles the answer.
        YesOrNoDialogEntity yon = new YesOrNoDialogEntity(MessageFormat.format(context.getString(R.string.dynamic_operate_guide_circle_label), text), "",
                "取消", "加入圈子");
        YesOrNoDialog dialog = CreateDialogUtil.createYesOrNoDialog(context, yon, new JoinCircleListener(this), true, true);

        // The dialog is shown only when the util returns one.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int comment = 0;
        switch (v.getId()) {
        // 重新发送
        case R.id.mDynamicItemTime:
            // Setting the type to -2 before calling resend means a second tap does nothing,
            // because the check above needs -1.
            if (listener != null && entity.getType() == -1) {
                entity.setType(-2);
                listener.resend(entity);
            }
            break;

        // 圈子
        case R.id.mFromLayout:
            listener.onCircleClick(entity.getCircleid());
            break;

        // 点赞
        case R.id.mDynamicItemPraiseLayout:
            // Praise taps are ignored for negative types, i.e. items still sending or failed.
            if (entity.getType() >= 0) {
                comment = entity.getZan();

                // 取消赞
                if (entity.getIszan() == 1) {
                    // The decrement stops at zero, e.g. zan 0 with iszan 1 stays 0 instead of
                    // becoming -1; cancelling skips the circle check.
                    if (comment != 0) {
                        comment--;
                    }
                    entity.setZan(comment);

                    if (listener != null) {
                        listener.cancelPraise(entity);
                    }

                    praiseImg.setImageResource(R.drawable.dynamic_icon_praise_normal);
                    entity.setIszan(0);

                    // 更新数据
                    if (entity != null && entity.getZans() != null) {
                        UserInfo user;
                        // Removes the first entry whose uid equals the current user id, then
                        // stops, so the loop never runs past the changed list.
                        for (int i = 0, size = entity.getZans().size(); i < size; i++) {
                            user = entity.getZans().get(i);

                            if (user != null && MyApplication.getInstance().getUserId() == user.getUid()) {
                                entity.getZans().remove(i);
                                break;
                            }
                        }
                    }
                }

                // 赞（判断用户是否在圈子里）
                else if (!checkInCircle("点赞")) {
                    // The count goes up before the listener is called, so the listener sees the
                    // new value.
                    entity.setZan(comment + 1);

                    if (listener != null) {
                        listener.praise(entity);
                    }

                    praiseImg.setImageResource(R.drawable.dynamic_icon_praise_pressed);
                    entity.setIszan(1);

                    // 更新数据
                    if (entity != null) {
                        if (entity.getZans() == null) {
                            entity.setZans(new ArrayList<UserInfo>());
                        }
                        // The current user is appended only when the app has one; the count is
                        // raised either way.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            entity.getZans().add(MyApplication.getInstance().getCurrentUser());
                        }
                    }
                }

                // Uses the same zero-label rule as updateView, then updateNames redraws the lists
                // just changed.
                if (entity.getZan() == 0) {
                    praiseCount.setText("赞");
                } else {
                    praiseCount.setText(entity.getZan() + "");
                }

                updateNames();
            }
            break;

        // 评论
        case R.id.mDynamicItemCommentLayout:
            // Commenting needs a non-negative type and circle membership; when checkInCircle shows
            // the dialog, the listener is not called.
            if (entity.getType() >= 0) {

                // 判断用户是否在圈子里
                if (checkInCircle("评论")) {
                    break;
                }
                if (listener != null) {
                    listener.comment(entity, position);
                }
            }
            break;

        // 转推
        case R.id.mDynamicItemTransmitLayout:
            // A forward tap with relationship -1 returns before the count or flag is changed.
            if (entity.getUser() != null && entity.getUser().getRelationship() == -1) {
                return;
            }

            // Unlike praise, forwarding checks neither the item type nor circle membership.
            comment = entity.getForwardcount();

            // 取消转推
            if (entity.getIsforward() == 1) {
                // Clamped at zero the same way as the praise count.
                if (comment != 0) {
                    comment--;
                }
                entity.setForwardcount(comment);

                if (listener != null) {
                    listener.cancelTransmit(entity);
                }

                transmitImg.setImageResource(R.drawable.dynamic_icon_transmit_normal);
                entity.setIsforward(0);

                // 更新数据
                if (entity != null && entity.getForwards() != null) {
                    UserInfo user;
                    // Same removal as for praises: the first entry matching the current user id.
                    for (int i = 0, size = entity.getForwards().size(); i < size; i++) {
                        user = entity.getForwards().get(i);

                        if (user != null && MyApplication.getInstance().getUserId() == user.getUid()) {
                            entity.getForwards().remove(i);
                            break;
                        }
                    }
                }
            }

            // 转推
            else {
                // Adds one and marks the item as forwarded, then appends the current user if there
                // is one.
                entity.setForwardcount(comment + 1);

                if (listener != null) {
                    listener.transmit(entity);
                }

                transmitImg.setImageResource(R.drawable.dynamic_icon_transmit_pressed);
                entity.setIsforward(1);

                // 更新数据
                if (entity != null) {
                    if (entity.getForwards() == null) {
                        entity.setForwards(new ArrayList<UserInfo>());
                    }
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        entity.getForwards().add(MyApplication.getInstance().getCurrentUser());
                    }
                }
            }

            // Zero shows "转推", otherwise the number, matching updateView.
            if (entity.getForwardcount() == 0) {
                transmitCount.setText("转推");
            } else {
                transmitCount.setText(entity.getForwardcount() + "");
            }

            // 更新赞、转推名
            updateNames();
            break;
        }
    }

    @Override
    public void onUserClick(UserInfo user) {
        // Name taps from either names view are passed on to the item listener unchanged.
        listener.onUserClick(user);
    }

}
