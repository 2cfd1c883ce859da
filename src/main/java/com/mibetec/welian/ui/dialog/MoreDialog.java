/*
 * Builds a sheet with two rows of tappable cells from MoreItemBean lists and routes every tap
 * through onItemTapped. The factory methods keep the item lists and the MoreItemListener in
 * fields. onCreateDialog inflates dialog_more, and fill adds one cell per item, hiding a row whose
 * list is empty. On a tap the sheet is dismissed first. For share cells the listener is then asked
 * whether it intercepts the type and, if not, for the ShareItem to send. onItemClicked always
 * comes last.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.ui.dialog.bean.MoreItemBean;
import com.mibetec.welian.ui.dialog.bean.ShareItem;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.d;

import org.jalvedex.selfui.dialog.BaseDialog;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.social.UmengShare;

import java.util.ArrayList;

/**
 * The "more" sheet: a row of share targets and a row of other actions. A share target shares the
 * item its listener gives (its card to a friend in the app for type 1, in a feed for type 2; WeChat
 * friends for type 3, WeChat moments for type 4, with the result shown) unless the listener takes
 * the tap itself; every tap is reported to the listener and closes the sheet.
 */
public class MoreDialog extends BaseDialog {
    public interface MoreItemListener {
        void onItemClicked(int type);

        boolean isItemIntercepted(int type);

        ShareItem getItemData(int type);
    }

    /** Tells how a share to WeChat ended. */
    private static final d RESULT = new d() {
        @Override
        public void a(SHARE_MEDIA media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void b(SHARE_MEDIA media) {
        }

        @Override
        public void a(SHARE_MEDIA media, Throwable error) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void c(SHARE_MEDIA media) {
            ToastUtils.showToast("取消分享");
        }
    };

    private ArrayList<MoreItemBean> shareItems;
    private ArrayList<MoreItemBean> moreItems;
    private MoreItemListener listener;

    public static MoreDialog newShareInstance(ArrayList<MoreItemBean> shareItems, MoreItemListener listener) {
        // Passes an empty action list, so fill hides the action row and only share targets appear.
        return newInstance(new ArrayList<MoreItemBean>(), shareItems, listener);
    }

    public static MoreDialog newInstance(ArrayList<MoreItemBean> moreItems, ArrayList<MoreItemBean> shareItems, MoreItemListener listener) {
        MoreDialog dialog = new MoreDialog();
        // Null lists become empty ones, so fill always receives a list and simply hides the row.
        dialog.moreItems = moreItems == null ? new ArrayList<MoreItemBean>() : moreItems;
        dialog.shareItems = shareItems == null ? new ArrayList<MoreItemBean>() : shareItems;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog built below becomes the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_more, null);
        fill((LinearLayout) view.findViewById(R.id.more_share_row), shareItems, true);
        fill((LinearLayout) view.findViewById(R.id.more_action_row), moreItems, false);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    private void fill(LinearLayout row, ArrayList<MoreItemBean> items, final boolean share) {
        if (items == null || items.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        // Cells are added in list order. Each click listener captures its item and whether the row
        // is the share row, so a share cell and an action cell with the same type still take
        // different paths.
        for (final MoreItemBean item : items) {
            TextView cell = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_more_dialog, row, false);
            // A zero titleRes or iconRes means unset, and the cell keeps what the layout gives.
            // When an icon is set, it is drawn above the text.
            if (item.titleRes != 0) {
                cell.setText(item.titleRes);
            }
            if (item.iconRes != 0) {
                cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTapped(item.type, share);
                }
            });
            row.addView(cell);
        }
    }

    /**
     * A tap on an item of the given type.
     */
    void onItemTapped(int type, boolean share) {
        // Runs before anything else, even without a listener, so every tap closes the sheet; the
        // state-loss variant still dismisses after the activity has saved its state.
        dismissAllowingStateLoss();
        if (listener == null) {
            return;
        }
        // Action cells and intercepted share cells go straight to onItemClicked.
        if (share && !listener.isItemIntercepted(type)) {
            ShareItem item = listener.getItemData(type);
            // Example: type 4 gives WEIXIN_CIRCLE, and a ShareItem with isImage true goes to
            // shareImage, otherwise to share. Types 1 and 2 leave media null and open an activity
            // instead. Any other type shares nothing but is still reported.
            SHARE_MEDIA media = type == 3 ? SHARE_MEDIA.WEIXIN : type == 4 ? SHARE_MEDIA.WEIXIN_CIRCLE : null;
            // No share starts when getItemData returns null or getActivity is null; the tap still
            // reaches onItemClicked.
            if (item != null && getActivity() != null) {
                if (type == 1) {
                    FriendChooseActivity.jumpToCurrentPage(getActivity(), 1, 0, false, item.cardEntity, 0);
                } else if (type == 2) {
                    BaseFeedPublishActivity.jumpToCurrentPage(getActivity(), item.cardEntity);
                } else if (media != null && item.isImage) {
                    UmengShare.shareImage(getActivity(), item, media, RESULT);
                } else if (media != null) {
                    UmengShare.share(getActivity(), item, media, RESULT);
                }
            }
        }
        // Called for every tap, whether shared, intercepted or an action, and after any share has
        // been started.
        listener.onItemClicked(type);
    }
}
