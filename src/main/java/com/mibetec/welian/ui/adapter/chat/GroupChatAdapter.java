package com.mibetec.welian.ui.adapter.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Members marked native have no Java body here; only construction and the view holder run as
 * shown.
 */
public class GroupChatAdapter extends BaseRecyclerAdapter {

    public GroupChatAdapter(CommonBaseActivity activity){
        super(activity);
    }
    public  native void a(GroupChatEntity chat);

    public native void f(int chatId) ;

    @Override
    public native RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) ;
    public  native void a(GroupChatAdapter.GroupChatViewHolder vhf, int position);

    @Override
    public native void onBindItemViewHolder(BaseViewHolder holder, int position);
    public native GroupChatAdapter.GroupChatViewHolder a(ViewGroup parent, int viewType);

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    public class GroupChatViewHolder extends BaseViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView positionView;
        private TextView countView;

        public GroupChatViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_group_chat_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_group_chat_name);
            positionView = (TextView) itemView.findViewById(R.id.tv_group_chat_position);
            countView = (TextView) itemView.findViewById(R.id.tv_group_chat_member_count);
        }
    }

    static {
        fixHelper.fixfunchotfix(new int[]{2142, 2143, 2144, 2145, 2146, 2147});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
