/*
 * Shows the topic name that was requested and the server's reason, both passed as intent extras by
 * jumpToCurPage.
 */
package com.mibetec.welian.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Tells why a topic could not be created: the name asked for and the server's reason.
 */
public class TopicCreateFailedReasonActivity extends TitleToolBarActivity {
    /**
     * The same keys are written by jumpToCurPage and read in onCreate.
     */
    public static final String EXTRA_TOPIC_NAME = "EXTRA_TOPIC_NAME";
    public static final String EXTRA_REASON = "EXTRA_REASON";

    public static void jumpToCurPage(Context context, String topicName, String reason) {
        Intent intent = new Intent(context, TopicCreateFailedReasonActivity.class);
        intent.putExtra(EXTRA_TOPIC_NAME, topicName);
        intent.putExtra(EXTRA_REASON, reason);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_create_failed);
        // The two texts are set straight from the extras, with no check for missing values.
        setTitleText(getString(R.string.topic_create_failed_title));
        ((TextView) findViewById(R.id.topic_failed_name)).setText(getIntent().getStringExtra(EXTRA_TOPIC_NAME));
        ((TextView) findViewById(R.id.topic_failed_reason)).setText(getIntent().getStringExtra(EXTRA_REASON));
    }
}
