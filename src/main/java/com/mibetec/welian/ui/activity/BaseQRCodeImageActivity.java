/*
 * Shows a subclass-built content view and lets the user save it as an image file or share that
 * image. onCreate is final: it sets the layout, adds createContentView's view to fill the
 * container, hooks the save and share buttons, and then calls initContent. Both buttons go through
 * saveImage, which renders the container to a file on a worker thread and caches the path in
 * savedImagePath, so later presses reuse the same file. Sharing opens a MoreDialog whose items
 * take the image from that cached path and their description and card from the subclass.
 */
package com.mibetec.welian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.common.picmgr.ImageUtils;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.ui.dialog.MoreDialog;
import com.mibetec.welian.ui.dialog.bean.MoreItemBean;
import com.mibetec.welian.ui.dialog.bean.ShareItem;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.social.ShareBean;

public abstract class BaseQRCodeImageActivity extends TitleToolBarActivity implements View.OnClickListener {
    protected LinearLayout container;
    protected LinearLayout toolLayout;
    /**
     * Empty until the first successful render; once set it is never cleared, so the same file
     * serves every later save or share.
     */
    private String savedImagePath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareitems);
        container = (LinearLayout) findViewById(R.id.container);
        toolLayout = (LinearLayout) findViewById(R.id.layout_threelinearlayout_shareitems);
        View contentView = createContentView(container);
        // -1 is MATCH_PARENT, so the content fills the container in both directions.
        container.addView(contentView, new LinearLayout.LayoutParams(-1, -1));

        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        initContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveImage(false);
                break;
            case R.id.tv_share:
                saveImage(true);
                break;
        }
    }

    private void saveImage(final boolean share) {
        // An empty path means no file yet, including after a failed render, so rendering is
        // attempted again.
        if (TextUtils.isEmpty(savedImagePath)) {
            showLoadingDialog();
            WorkThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Written on the worker thread and read back inside runOnUiThread, after the
                    // file has been produced.
                    savedImagePath = ImageUtils.createImageFileFromView(container);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (share) {
                                showShareDialog();
                            } else {
                                if (TextUtils.isEmpty(savedImagePath)) {
                                    ToastUtils.showToast("图片保存失败！");
                                } else {
                                    ToastUtils.showToast("图片保存到 " + savedImagePath);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // With a cached path, save only repeats the toast with that path and share reopens the
            // dialog; nothing is rendered again.
            if (share) {
                showShareDialog();
            } else {
                ToastUtils.showToast("图片保存到 " + savedImagePath);
            }

        }
    }

    private void showShareDialog() {
        showDialogFragment(MoreDialog.newShareInstance(MoreItemBean.getShareItems(new int[]{3, 4}), new MoreDialog.MoreItemListener() {
            @Override
            public void onItemClicked(int id) {

            }

            @Override
            public boolean isItemIntercepted(int id) {
                return false;
            }

            // Builds a fresh share item for each clicked id, marking the image as local and taking
            // the description from getShareTitle(id) and the card from getShareExtra.
            @Override
            public ShareItem getItemData(int id) {
                ShareItem shareItem = new ShareItem();
                shareItem.imageUri = ShareItem.getLocalUri(savedImagePath);
                shareItem.imageType = ShareBean.ImageType.LOCAL;
                shareItem.description = getShareTitle(id);
                shareItem.isImage = true;
                shareItem.cardEntity = getShareExtra();
                return shareItem;
            }

        }));
    }

    /**
     * Returns the view to render and share; it is added to the container with full width and
     * height.
     */
    protected abstract View createContentView(LinearLayout container);

    protected abstract String getShareTitle(int id);

    protected abstract void initContent();

    protected abstract CardEntity getShareExtra();
}
