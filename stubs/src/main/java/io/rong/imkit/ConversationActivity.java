/*
 * Stand-in for RongCloud's conversation screen (the kit's ConversationFragment in its activity):
 * the conversation's messages, oldest first, each drawn by the template registered for its type
 * (or its summary when the template draws nothing), and a text box with a send button. Opening it
 * clears the conversation's unread count. Opened by RongIM with
 * rong://<package>/conversation/<type>?targetId=..&title=..
 * It is the app's own kind of screen (CommonBaseActivity), as the app's conversation listeners
 * take the screen they are handed to be.
 */
package io.rong.imkit;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ConversationActivity extends CommonBaseActivity {

    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        type = Conversation.ConversationType.PRIVATE;
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(uri.getLastPathSegment())) type = t;
            }
            targetId = uri.getQueryParameter("targetId");
            setTitle(uri.getQueryParameter("title"));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickMessage(view, position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setTag("rc_edit_text");
        Button send = new Button(this);
        send.setText("发送");
        send.setTag("rc_send_toggle");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        RongContext.getInstance().getEventBus().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(Event.ConversationListChangedEvent event) {
        load();
    }

    private void load() {
        // Every stored message is fetched in one call, and the whole list reloads on each change,
        // where the kit's conversation screen loads history in pages as the user scrolls up.
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(type, targetId, null, -1, Integer.MAX_VALUE);
        Collections.reverse(history);
        messages.clear();
        messages.addAll(history);
        adapter.notifyDataSetChanged();
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text) || RongIM.getInstance() == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().a(type, targetId, TextMessage.obtain(text), null, null, null, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void clickMessage(View view, int position) {
        Message message = messages.get(position);
        // Only a message tap reaches the behaviour listener here; the kit also reports portrait
        // clicks and long clicks, link clicks and message long clicks from this screen.
        RongIM.a_2 listener = RongIM.conversationBehaviorListener;
        if (listener != null && listener.a(this, view, message)) {
            return;
        }
        IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            provider.onItemClick(view, position, message.getContent(), UIMessage.obtain(message));
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                    : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            View view = provider == null ? null : provider.newView(ConversationActivity.this, parent);
            if (view != null) {
                provider.bindView(view, position, UIMessage.obtain(message));
                return view;
            }
            TextView text = new TextView(ConversationActivity.this);
            CharSequence summary = provider == null ? null : provider.getContentSummary(message.getContent());
            if (summary == null && message.getContent() instanceof TextMessage) {
                summary = ((TextMessage) message.getContent()).getContent();
            }
            text.setText(summary != null ? summary : message.getObjectName());
            return text;
        }
    }
}
