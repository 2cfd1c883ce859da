/*
 * Shows TopicListOfCategoryFragment for one category id in feed_container. There are two entry
 * points: one passes a category's id and name, and the other passes only an id. The title is the
 * name when one was given, and otherwise the topic_category_title string.
 */
package com.mibetec.welian.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicCategory;
import com.mibetec.welian.ui.fragment.topic.TopicListOfCategoryFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * The topics of one category, titled with the category's name.
 */
public class TopicListOfCategoryActivity extends TitleToolBarActivity {
    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";

    public static void jumpToCurPage(Context context, TopicCategory category) {
        Intent intent = new Intent(context, TopicListOfCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, category.id);
        intent.putExtra(EXTRA_CATEGORY_NAME, category.name);
        context.startActivity(intent);
    }

    /**
     * No name extra is set here, so the title falls back to the default string.
     */
    public static void jumpToCurPage(Context context, int categoryId) {
        Intent intent = new Intent(context, TopicListOfCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity_container);
        String name = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        // isEmpty covers both a missing name from the id-only entry and an empty category name.
        setTitleText(TextUtils.isEmpty(name) ? getString(R.string.topic_category_title) : name);
        // A missing id reaches the fragment as 0.
        showFragment(R.id.feed_container, TopicListOfCategoryFragment.newInstance(getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0)));
    }
}
