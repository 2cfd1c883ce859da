/*
 * Renders and handles the action row under a feed item: praise, comment and forward counts with
 * their icons, the post time or a sending or failed state, a link to the item's circle, the
 * praising users and the item's comments. Callers first store the item with setData (or initData),
 * then call notifyDataSetChanged or bindData to push it into the child views. Taps on praise and
 * forward change the stored entity in place, update the row at once and report the change through
 * the DynamicItemListener. A resend tap marks the item as sending before reporting it, a circle
 * tap opens CircleDetailActivity, and comment and user taps are only passed on to that listener.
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
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.NamesDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.DateUtils2;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.UserClickSpan;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;

import java.util.ArrayList;

public class DynamicItemOpreateView extends RelativeLayout implements View.OnClickListener, UserClickSpan.UserClickListener {
    private LinearLayout rootOperateLayout;
    private RelativeLayout operateLayout;
    private LinearLayout praiseLayout;
    private ImageView praiseImage;
    private TextView praiseCount;
    private LinearLayout commentLayout;
    private TextView commentCount;
    private LinearLayout transmitLayout;
    private ImageView transmitImage;
    private TextView transmitCount;
    private TextView timeText;
    private TextView pointText;
    private DynamicItemCommentView commentView;
    private DynamicNamesView praiseNamesView;
    private DynamicNamesView transmitNamesView;
    private LinearLayout namesLayout;
    private View commentViewDivider;
    private Context context;
    /**
     * Item being shown; onClick changes its counts, flags, type and user lists in place, so the
     * object the caller passed in changes too.
     */
    private DynamicItemEntity entity;
    private DynamicItemListener listener;
    /**
     * Passed unchanged to the comment view and to listener.onComment; nothing else here reads it.
     */
    private int commentPosition;
    /**
     * A value of 0 shows the dot and the circle link for normal items; any other value hides both.
     */
    private int viewMode;
    private LinearLayout fromLayout;
    private TextView fromText;

    public DynamicItemOpreateView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicItemOpreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemOpreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All three constructors go through here, so the child fields are looked up once before any
     * other method runs.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_item_operate, this);

        rootOperateLayout = (LinearLayout) findViewById(R.id.mDynamicItemRootOperateLayout);
        operateLayout = (RelativeLayout) findViewById(R.id.mDynamicItemOpreateLayout);
        praiseLayout = (LinearLayout) findViewById(R.id.mDynamicItemPraiseLayout);
        praiseImage = (ImageView) findViewById(R.id.mDynamicItemPraiseImg);
        praiseCount = (TextView) findViewById(R.id.mDynamicItemPraiseCount);

        commentLayout = (LinearLayout) findViewById(R.id.mDynamicItemCommentLayout);
        commentCount = (TextView) findViewById(R.id.mDynamicItemCommentCount);

        transmitLayout = (LinearLayout) findViewById(R.id.mDynamicItemTransmitLayout);
        transmitImage = (ImageView) findViewById(R.id.mDynamicItemTransmitImg);
        transmitCount = (TextView) findViewById(R.id.mDynamicItemTransmitCount);

        timeText = (TextView) findViewById(R.id.mDynamicItemTime);
        pointText = (TextView) findViewById(R.id.mDynamicItemPoint);

        namesLayout = (LinearLayout) findViewById(R.id.mDynamicNamesLayout);
        praiseNamesView = (DynamicNamesView) findViewById(R.id.mDynamicPraiseNamesView);
        transmitNamesView = (DynamicNamesView) findViewById(R.id.mDynamicTranmitNamesView);
        commentView = (DynamicItemCommentView) findViewById(R.id.mDynamicCommentView);

        commentViewDivider = (View) findViewById(R.id.mDynamicCommentViewDivider);
        fromLayout = (LinearLayout) findViewById(R.id.mFromLayout);
        fromText = (TextView) findViewById(R.id.mFromText);

        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        transmitLayout.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
    }

    /**
     * Only stores the arguments; nothing on screen changes until bindData runs, so one of the bind
     * methods must follow.
     */
    public void setData(int viewMode, DynamicItemEntity entity, int commentPosition, DynamicItemListener listener) {
        this.viewMode = viewMode;
        this.entity = entity;
        this.commentPosition = commentPosition;
        this.listener = listener;
    }

    /** The older lists' form: setData with their click listener; notifyDataSetChanged then binds. */
    public void initData(int viewMode, DynamicItemEntity entity, int commentPosition, DynamicItemClickListener listener) {
        setData(viewMode, entity, commentPosition, ItemClickBridge.of(listener));
    }

    public void notifyDataSetChanged() {
        bindData();
    }

    /**
     * Returns false and hides the whole view when no entity is set; otherwise shows it, fills the
     * children and returns true. The type switch only decides what the time slot shows and whether
     * the root row is shown; the counts, icons, names and comments after it are filled for every
     * non-null entity, even when the switch hid the row.
     */
    public boolean bindData() {
        if (entity == null) {
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
            // Reset to visible on every bind because the type 2 branch below may have hidden it
            // during an earlier bind of this view.
            operateLayout.setVisibility(View.VISIBLE);
            // type -2: sending, -1: sending failed (tap the time text to resend)
            switch (entity.getType()) {
            // Types 0, 1, 3, 10, 11 and type 2 with content all take the same path: formatted
            // creation time, circle name, and the dot and circle link only when viewMode is 0.
            case 0:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromText.setText(getCircleName(entity.getCirclename()));
                if (viewMode == 0) {
                    pointText.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else {
                    pointText.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                }
                break;
            case -1:
                rootOperateLayout.setVisibility(View.VISIBLE);
                // Only this branch attaches a click listener to the time text, and it stays
                // attached after later binds of other types; onClick still acts on it only while
                // the type is -1.
                timeText.setOnClickListener(this);
                timeText.setText("重新发送");
                timeText.setTextColor(context.getResources().getColor(R.color.invite_friend_text));
                fromLayout.setVisibility(View.GONE);
                pointText.setVisibility(View.GONE);
                break;
            case -2:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText("发送中");
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromLayout.setVisibility(View.GONE);
                pointText.setVisibility(View.GONE);
                break;
            case 1:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromText.setText(getCircleName(entity.getCirclename()));
                if (viewMode == 0) {
                    pointText.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else {
                    pointText.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                }
                break;
            case 10:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromText.setText(getCircleName(entity.getCirclename()));
                if (viewMode == 0) {
                    pointText.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else {
                    pointText.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                }
                break;
            case 11:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromText.setText(getCircleName(entity.getCirclename()));
                if (viewMode == 0) {
                    pointText.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else {
                    pointText.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                }
                break;
            // These types hide the root row, the same result as any type not listed here.
            case 4:
            case 5:
            case 6:
            case 12:
                rootOperateLayout.setVisibility(View.GONE);
                break;
            case 3:
                rootOperateLayout.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                fromText.setText(getCircleName(entity.getCirclename()));
                if (viewMode == 0) {
                    pointText.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else {
                    pointText.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                // A type 2 item with no text and no photos hides the inner operate row, not the
                // root row. For that item rootOperateLayout keeps whatever visibility it had before.
                if (TextUtils.isEmpty(entity.getContent()) && (entity.getPhotos() == null || entity.getPhotos().size() == 0)) {
                    operateLayout.setVisibility(View.GONE);
                    break;
                } else {
                    rootOperateLayout.setVisibility(View.VISIBLE);
                    operateLayout.setVisibility(View.VISIBLE);
                    timeText.setText(DateUtils2.formatTime(entity.getCreated()));
                    timeText.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    fromText.setText(getCircleName(entity.getCirclename()));
                    if (viewMode == 0) {
                        pointText.setVisibility(View.VISIBLE);
                        fromLayout.setVisibility(View.VISIBLE);
                    } else {
                        pointText.setVisibility(View.GONE);
                        fromLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            default:
                rootOperateLayout.setVisibility(View.GONE);
                break;
            }

            praiseLayout.setOnClickListener(this);
            // A zero count shows a word label instead of the digit 0; the comment and forward
            // counts below follow the same rule.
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
            //只有别人的微圈才设置为推送
            if (entity.getUser() != null && entity.getUser().getUid() == MyApplication.getInstance().getUserId()) {
                transmitImage.setImageResource(R.drawable.dynamic_icon_transmit_un);
                transmitCount.setTextColor(getResources().getColor(R.color.tweet_text_un));
            } else {
                if (entity.getIsforward() == 1) {
                    transmitImage.setImageResource(R.drawable.dynamic_icon_transmit_pressed);
                } else {
                    transmitImage.setImageResource(R.drawable.dynamic_icon_transmit_normal);
                }
            }

            if (entity.getIszan() == 1) {
                praiseImage.setImageResource(R.drawable.dynamic_icon_praise_pressed);
            } else {
                praiseImage.setImageResource(R.drawable.dynamic_icon_praise_normal);
            }

            refreshNames();

            commentView.setData(entity.getComments(), entity.getCommentcount(), listener, commentPosition);
            commentView.showComments();
            // Setting a listener makes these views clickable, so taps on them stop here; onClick
            // has no case for their ids, so those taps change nothing.
            namesLayout.setOnClickListener(this);
            praiseNamesView.setOnClickListener(this);
            commentView.setOnClickListener(this);
            return true;
        }
        
        return false;
    }

    /**
     * Falls back to the circle_friend string whenever StringUtils.isEmpty reports the name empty;
     * every branch that shows the circle link goes through here.
     */
    private String getCircleName(String name) {
        return StringUtils.isEmpty(name) ? getResources().getString(R.string.circle_friend) : name;
    }
    /**
     * Net effect of the branches: the names row is visible when either the praise list or the
     * forward list has entries, and otherwise only when there are comments. Example: no praises,
     * one forward and no comments gives visible; no praises or forwards with two comments gives
     * visible; all three empty gives gone. After that only the praise names view is rebuilt, from
     * the current zans list, with this view as its user-click listener.
     */
    private void refreshNames() {
        if ((entity.getZans() != null && entity.getZans().size() != 0) || (entity.getForwards() != null && entity.getForwards().size() != 0)) {
            if (entity.getComments() != null && entity.getComments().size() > 0) {
                namesLayout.setVisibility(View.VISIBLE);
            } else {
                namesLayout.setVisibility(View.GONE);
            }
            namesLayout.setVisibility(View.VISIBLE);
        } else {
            if (entity.getComments() != null && entity.getComments().size() > 0) {
                namesLayout.setVisibility(View.VISIBLE);
            } else {
                namesLayout.setVisibility(View.GONE);
            }
        }

        NamesDescriptor praiseNamesDescriptor = new NamesDescriptor(entity.getZans(), R.drawable.good_small);
        praiseNamesView.setData(praiseNamesDescriptor, this);
        praiseNamesView.bindView();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setData are ignored.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
        case R.id.mDynamicItemTime:
            if (listener != null) {
                // Switching the type to -2 before calling onResend means a second tap does
                // nothing, because only type -1 resends; the time text keeps its failed-state
                // label until the next bindData.
                if (entity.getType() == -1) {
                    entity.setType(-2);
                    listener.onResend(entity);
                }

            }
            break;
        case R.id.mFromLayout:
            // An item whose circle id is 0 opens the circle with id 1; otherwise its own circle
            // opens. Only the id is set on the CircleEntity handed to CircleDetailActivity.start.
            if(entity.getCircleid()== 0){
                CircleEntity circleEntity = new CircleEntity();
                circleEntity.setCircleid(1);
                CircleDetailActivity.start(context, circleEntity);
            }else{
                CircleEntity circleEntity = new CircleEntity();
                circleEntity.setCircleid(entity.getCircleid());
                CircleDetailActivity.start(context, circleEntity);
            }
            break;
        case R.id.mDynamicItemPraiseLayout:
            // Praise works only for items whose type is 0 or above and not 2; sending and failed
            // items ignore the tap.
            if (entity.getType() >= 0) {
                if (entity.getType() != 2) {
                    // Toggle example: zan 3 with iszan 1 becomes 2 and the label shows 2; zan 0
                    // with iszan 1 stays 0 and the label shows the word, since the count never
                    // drops below zero.
                    int praiseCountNumberInt = entity.getZan();
                    if (entity.getIszan() == 1) {
                        if (praiseCountNumberInt != 0) {
                            praiseCountNumberInt = praiseCountNumberInt - 1;
                        }
                        entity.setZan(praiseCountNumberInt);
                        // The listener runs after the count changes but before iszan is cleared
                        // and the user removed, so it sees the new count with the old flag and
                        // list; the praise branch below has the same order.
                        if (listener != null) {
                            listener.onCancelPraise(entity);
                        }
                        praiseImage.setImageResource(R.drawable.dynamic_icon_praise_normal);
                        entity.setIszan(0);
                        if (entity != null && entity.getZans() != null) {
                            // Removes only the first entry whose uid matches the current user; the
                            // loop stops right after remove, so the size read before the loop is
                            // never used on the shorter list.
                            int zanSize = entity.getZans().size();
                            for (int i = 0; i < zanSize; i++) {
                                UserInfo infos = entity.getZans().get(i);
                                if (infos != null && MyApplication.getInstance().getUserId() == infos.getUid()) {
                                    entity.getZans().remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        entity.setZan(++praiseCountNumberInt);
                        if (listener != null) {
                            listener.onPraise(entity);
                        }
                        praiseImage.setImageResource(R.drawable.dynamic_icon_praise_pressed);
                        entity.setIszan(1);
                        if (entity != null) {
                            // A null list is created first so the append has a target; the current
                            // user is added at the end, and only when the application returns a
                            // current user.
                            if (entity.getZans() == null) {
                                entity.setZans(new ArrayList<UserInfo>());
                            }
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                entity.getZans().add(MyApplication.getInstance().getCurrentUser());
                            }
                        }
                    }
                    if (entity.getZan() == 0) {
                        praiseCount.setText("赞");
                    } else {
                        praiseCount.setText(entity.getZan() + "");
                    }
                    // Only the names row and praise names are rebuilt from the changed list; the
                    // rest of the row is not rebound.
                    refreshNames();
                }
            }
            break;
        case R.id.mDynamicItemCommentLayout:
            if (entity.getType() >= 0) {
                if (entity.getType() != 2) {
                    if (listener != null) {
                        listener.onComment(entity, commentPosition);
                    }
                }
            }
            break;
        case R.id.mDynamicItemTransmitLayout:
            // Same type rule as praise; in addition an item with no user, or one posted by the
            // current user, returns here without any change.
            if (entity.getType() >= 0 && entity.getType() != 2) {
                if (entity.getUser() == null || entity.getUser().getUid() == MyApplication.getInstance().getUserId()) {
                    return;
                }
                // Same toggle as praise: on cancel the count drops by one but not below zero,
                // otherwise it rises by one, and the listener again sees the new count before
                // isforward and the forwards list change.
                int transmitCountNumberInt = entity.getForwardcount();
                if (entity.getIsforward() == 1) {
                    if (transmitCountNumberInt != 0) {
                        transmitCountNumberInt = transmitCountNumberInt - 1;
                    }
                    entity.setForwardcount(transmitCountNumberInt);
                    if (listener != null) {
                        listener.onCancelForward(entity);
                    }
                    transmitImage.setImageResource(R.drawable.dynamic_icon_transmit_normal);
                    entity.setIsforward(0);
                    if (entity != null && entity.getForwards() != null) {
                        int forwardSize = entity.getForwards().size();
                        for (int i = 0; i < forwardSize; i++) {
                            UserInfo infos = entity.getForwards().get(i);
                            if (infos != null && MyApplication.getInstance().getUserId() == infos.getUid()) {
                                entity.getForwards().remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    entity.setForwardcount(++transmitCountNumberInt);
                    if (listener != null) {
                        listener.onForward(entity);
                    }
                    transmitImage.setImageResource(R.drawable.dynamic_icon_transmit_pressed);
                    entity.setIsforward(1);
                    if (entity != null) {
                        if (entity.getForwards() == null) {
                            entity.setForwards(new ArrayList<UserInfo>());
                        }
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            // Unlike praise, the current user goes to the front of the forwards
                            // list.
                            entity.getForwards().add(0, MyApplication.getInstance().getCurrentUser());
                        }
                    }
                }
                if (entity.getForwardcount() == 0) {
                    transmitCount.setText("转推");
                } else {
                    transmitCount.setText(entity.getForwardcount() + "");
                }
                // refreshNames uses the forwards list only to decide whether the names row is
                // visible; the names it rebuilds are the praise names.
                refreshNames();
            }
            break;
        }
    }

    @Override
    public void onUserClick(UserInfo user) {
        // Called by the praise names view for a tapped user, because refreshNames passes this view
        // as its listener; the tap is forwarded only when a listener is set.
        if (listener != null) {
            listener.onUserClick(user);
        }
    }
}
