/*
 * Stand-in for RongCloud's built-in conversation templates (private, group, system): the title of
 * the conversation above the summary of its latest message.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

public class DefaultConversationProvider implements k {

    @Override
    public View a(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTag("title");
        TextView content = new TextView(context);
        content.setTag("content");
        layout.addView(title);
        layout.addView(content);
        return layout;
    }

    @Override
    public void a(View view, int position, UIConversation data) {
        ((TextView) view.findViewWithTag("title")).setText(data.b());
        ((TextView) view.findViewWithTag("content")).setText(data.d());
    }
}
