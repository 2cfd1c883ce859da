/*
 * Edits a topic's background and cover pictures through TopicEditPresenter. The TopicBean extra is
 * given to the presenter, which then calls showBackgroundImage and showCoverImage to display them.
 * The save button calls presenter.saveTopic. The presenter reports back through showTip and the
 * waiting-view pair.
 */
package com.mibetec.welian.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicEditPresenter;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Edits a topic's pictures: its background and its cover; save sends them.
 */
public class TopicEditActivity extends TitleToolBarActivity implements View.OnClickListener {
    public static final String EXTRA_TOPIC = "EXTRA_TOPIC";

    private TopicEditPresenter presenter;
    private ImageView backgroundImage;
    private ImageView coverImage;

    public static void jumpToCurrentPage(Context context, TopicBean topic) {
        Intent intent = new Intent(context, TopicEditActivity.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_edit);
        setTitleText(getString(R.string.topic_edit_title));
        backgroundImage = (ImageView) findViewById(R.id.topic_edit_background);
        coverImage = (ImageView) findViewById(R.id.topic_edit_cover);
        findViewById(R.id.topic_edit_save).setOnClickListener(this);
        presenter = new TopicEditPresenter(this);
        // setTopic must come before showTopicImages, which shows the pictures of the topic set
        // here. A missing extra yields null.
        presenter.setTopic((TopicBean) getIntent().getSerializableExtra(EXTRA_TOPIC));
        presenter.showTopicImages();
    }

    @Override
    public void onClick(View v) {
        // The save button is the only view registered with this listener.
        if (v.getId() == R.id.topic_edit_save) {
            presenter.saveTopic();
        }
    }

    public void showBackgroundImage(String path) {
        // Each image is loaded with ic_topic_logo_default given as its default drawable.
        ImagesUtils.load(path, backgroundImage, R.drawable.ic_topic_logo_default);
    }

    public void showCoverImage(String path) {
        ImagesUtils.load(path, coverImage, R.drawable.ic_topic_logo_default);
    }

    /**
     * resId is a string resource id shown as a toast.
     */
    public void showTip(int resId) {
        ToastUtils.showToast(resId);
    }

    /**
     * Together with hideWaitingView, gives the presenter access to the base class's waiting
     * dialog.
     */
    public void showWaitingView() {
        showWaitingDialog();
    }

    public void hideWaitingView() {
        hideWaitingDialog();
    }
}
