/*
 * Lists reusable comments in a pinned section above an ordinary section, each section with a
 * header row. Every row has a pin button that moves its comment between sections and mirrors the
 * change into a CommentDao store. It also has a close area that posts the chosen comment on the
 * default EventBus and finishes the host activity. Comment text is drawn by a StaticLayoutView
 * with emotion spans, using a StaticLayout taken from a shared cache or built on a miss. The
 * header logic assumes every pinned comment sits before the unpinned ones in data.
 */
package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.CommentBean;
import com.mibetec.welian.ui.staticlayout.StaticLayoutManager;
import com.mibetec.welian.ui.staticlayout.StaticLayoutView;
import com.pelroren.dbmanager.dao.CommentDao;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.util.emotionutil.SpanStringUtils;

public class CommonlyUsedCommentAdapter extends BaseRecyclerAdapter {

    public CommonlyUsedCommentAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(CommentViewHolder holder, final int position) {

        final CommentBean commentBean = (CommentBean) data.get(position);
        // Headers go on the first row and on the first unpinned row after a pinned one. For
        // [pinned, pinned, plain, plain], row 0 gets the pinned header, row 2 the normal header,
        // and rows 1 and 3 none; in an all-plain list only row 0 gets the normal header.
        if (position == 0 && commentBean.pinned) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(activity.getString(R.string.pin_comment_desc));
        } else if (position == 0 || ((CommentBean) data.get(position - 1)).pinned && !commentBean.pinned) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(activity.getString(R.string.normal_comment_desc));
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        if (commentBean.pinned) {
            holder.pinButton.setImageResource(R.drawable.bell_closed);
            holder.pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unpinning deletes the stored comment by cid, then removes the first list
                    // entry with that cid.
                    CommentDao commentDao = new CommentDao();
                    commentDao.deleteComment(commentBean.cid);
                    int index = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (((CommentBean) data.get(i)).cid == commentBean.cid) {
                            removeAt(i);
                            index = i;
                            break;
                        }
                    }
                    // If the removed row was row 0, or no match was found, row 0 is redrawn so the
                    // new first row gets the right header.
                    if(index == 0){
                        notifyItemChanged(0);
                    }
                }
            });
        } else {
            holder.pinButton.setImageResource(R.drawable.bell_opened);
            holder.pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDao commentDao = new CommentDao();
                    // topTime is written onto the bound bean itself, and that bean is what
                    // saveComment stores below; the list receives a separate pinned copy.
                    commentBean.topTime = System.currentTimeMillis();
                    CommentBean newCommentBean = new CommentBean();
                    CommentBean existCommentBean = commentDao.findComment(commentBean.cid);
                    // When the store already holds this cid, the first list entry with that cid is
                    // dropped and a toast is shown; in both branches the pinned copy is then
                    // inserted at the top.
                    if (existCommentBean != null) {
                        newCommentBean.cid = commentBean.cid;
                        newCommentBean.pinned = true;
                        newCommentBean.comment = commentBean.comment;
                        newCommentBean.topTime = commentBean.topTime;
                        for (int i = 0; i < data.size(); i++) {
                            if (((CommentBean) data.get(i)).cid == newCommentBean.cid) {
                                data.remove(i);
                                break;
                            }
                        }
                        ToastUtils.showToast(R.string.comment_exist_error);
                    } else {
                        newCommentBean.cid = commentBean.cid;
                        newCommentBean.pinned = true;
                        newCommentBean.comment = commentBean.comment;
                        newCommentBean.topTime = commentBean.topTime;
                    }
                    add(0, newCommentBean);
                    // Uses a full refresh rather than an item insert, since the move changes which
                    // rows carry headers.
                    notifyDataSetChanged();
                    commentDao.saveComment(commentBean);
                }
            });
        }
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the selected comment to any EventBus subscriber before the activity
                // closes.
                EventBus.getDefault().post(commentBean);
                activity.finish();
            }
        });
        SpannableString charSequence = SpanStringUtils.getEmotionContent(1, activity,
                (int) SizeUtils.sp2px(12), commentBean.comment);
        // Text width is the screen width minus 97dp; on a 1080px screen at density 3 that is 1080
        // - 291 = 789px.
        int widthMax = ClientInfo.getInstance().screenWidth - SizeUtils.dip2px(97);
        // The cache is checked first, and buildLayout runs only on a miss.
        StaticLayout staticLayout = StaticLayoutManager.getInstance().getCached(charSequence, holder.commentView, widthMax);
        if (staticLayout == null) {
            staticLayout = StaticLayoutManager.getInstance().buildLayout(charSequence, holder.commentView, widthMax);
        }
        holder.commentView.setLayout(staticLayout);
        // Redraws the view so a recycled holder shows the layout just set.
        holder.commentView.invalidate();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    public class CommentViewHolder extends BaseViewHolder {

        public ImageButton pinButton;
        public StaticLayoutView commentView;
        public TextView headerText;
        public View closeView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            pinButton = (ImageButton) itemView.findViewById(R.id.image_button);
            commentView = (StaticLayoutView) itemView.findViewById(R.id.tv_content);
            headerText = (TextView) itemView.findViewById(R.id.tv_header);
            closeView = itemView.findViewById(R.id.view_close);
            // Never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
