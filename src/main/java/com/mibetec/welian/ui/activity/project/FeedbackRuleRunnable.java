/*
 * A main-thread task, posted by ProjectConnectActivity.showFeedbackRule, that shows the given
 * feedback rule text in a CheckFeedbackRuleDialog.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.ui.dialog.CheckFeedbackRuleDialog;
import com.mibetec.welian.util.PreferenceUtils;

class FeedbackRuleRunnable implements Runnable {

    final ProjectConnectActivity activity;
    final String ruleText;

    FeedbackRuleRunnable(ProjectConnectActivity activity, String ruleText) {
        this.activity = activity;
        this.ruleText = ruleText;
    }

    @Override
    public void run() {
        // This is marked before the dialog opens; showFeedbackRule posts this task only while
        // getGuideCheckRule() is false.
        PreferenceUtils.setGuideCheckRule();
        activity.showDialog(CheckFeedbackRuleDialog.newInstance(ruleText));
    }
}
