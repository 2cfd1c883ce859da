/*
 * An operation bar for one dynamic (a ChatEntity) on a detail screen. It inflates its layout,
 * looks up the like, comment, delete, names and circle views, and routes taps on them to a
 * DynamicItemOperateView.OperateListener. setData stores the item and listener that onClick reads,
 * so it must be called before the first tap. A negative item.type blocks like and comment taps,
 * and the delete path moves type from -1 to -2 before reporting.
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

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.ui.span.UserSpan;

public class DynamicDetailItemOperateView extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout headerLayout;

    private LinearLayout namesLayout;
    private DynamicNamesView namesView;

    private LinearLayout circleLayout;
    private TextView circleText;

    private RelativeLayout rootLayout;

    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeCount;

    private LinearLayout commentLayout;
    private TextView commentCount;

    private TextView deleteText;

    private DynamicItemOperateView.OperateListener listener;
    private ChatEntity item;
    private UserSpan.OnNameClickListener namesListener;

    /**
     * Only stored in a field; this class does not pass it on.
     */
    public void setDynamicNamesListener(UserSpan.OnNameClickListener namesListener) {
        this.namesListener = namesListener;
    }

    public DynamicDetailItemOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DynamicDetailItemOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicDetailItemOperateView(Context context) {
        super(context);
        init(context);
    }

    private  void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_dynamic_detail_operate, this);
        headerLayout = (LinearLayout) findViewById(R.id.header);

        rootLayout = (RelativeLayout) findViewById(R.id.operateLayout);
        likeLayout = (LinearLayout) findViewById(R.id.line_like);
        likeIcon = (ImageView) findViewById(R.id.line_like_icon);
        likeCount = (TextView) findViewById(R.id.num_like);
        commentLayout = (LinearLayout) findViewById(R.id.line_comment);
        commentCount = (TextView) findViewById(R.id.num_comment);
        deleteText = (TextView) findViewById(R.id.item_dynamic_operate_delete);
        namesLayout = (LinearLayout) findViewById(R.id.item_dynamic_names_ll);
        namesView = (DynamicNamesView) findViewById(R.id.item_dynamic_names);

        circleLayout = (LinearLayout) findViewById(R.id.line_published);
        circleText = (TextView) findViewById(R.id.item_dynamic_operate_circle);

        // Like, comment and circle taps reach onClick through these three registrations.
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
    }

    /**
     * Only stores the dynamic and the listener that the taps report to.
     */
    public void setData(ChatEntity item, DynamicItemOperateView.OperateListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The like and comment cases read item.type before any null check, so a tap on them before
        // setData throws NullPointerException.
        switch (v.getId()) {
            case R.id.line_like:

                // Negative types, such as -1 and the -2 that delete sets, drop the tap without
                // calling the listener.
                if (item.type < 0) {
                    return;
                }

                // iszan equal to 1 and any other value both go to the praise callback. Nothing here
                // updates iszan, so the listener has to refresh item before the next tap.
                if (item.iszan == 1) {
                    if (listener != null) {
                        listener.onPraiseClick(item);
                    }
                } else {
                    if (listener != null) {
                        listener.onPraiseClick(item);
                    }
                }

                break;

            case R.id.line_comment:

                if (item.type < 0) {
                    return;
                }

                if (listener != null) {
                    listener.onCommentClick(item);
                }

                break;

            case R.id.line_published:

                if (listener != null) {
                    // The circle tap has no type check, so it reports item.circleid even for items
                    // with a negative type.
                    listener.onPositionChanged(item.circleid);
                }
                break;

            case R.id.item_dynamic_operate_delete:
                // Fires only for type -1 and sets it to -2 before the callback, so a second delete
                // tap on the same item does nothing; items of type 0 and above are never deleted
                // here.
                if (listener != null && item.type == -1) {
                    item.type = -2;
                    listener.onDeleteClick(item);
                }
                break;

            default:
                break;
        }
    }
}
