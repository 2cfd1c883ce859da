/*
 * A bottom bar with three tappable text items. Callers set each label as HTML markup, and each tap
 * is forwarded to a ChatBottomListener. The listener can be set through
 * setOnChatBottomViewItemClick or by assigning the public field, and taps are ignored while it is
 * null.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class ChatBottomView extends RelativeLayout implements View.OnClickListener {

    private TextView text1View;
    private TextView text2View;
    private TextView text3View;

    private View divider1;
    private View divider2;

    /**
     * Public, so it can be replaced directly without the setter. Callers must set it before taps
     * can have any effect.
     */
    public ChatBottomListener listener;

    public ChatBottomView(Context context) {
        super(context);
        initViews(context);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setOnChatBottomViewItemClick(ChatBottomListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom, this);

        text1View = (TextView) findViewById(R.id.text1);
        text2View = (TextView) findViewById(R.id.text2);
        text3View = (TextView) findViewById(R.id.text3);

        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);

        text1View.setOnClickListener(this);
        text2View.setOnClickListener(this);
        text3View.setOnClickListener(this);
    }

    /**
     * The text is parsed with Html.fromHtml, so "<b>Call</b>" renders in bold, and a literal "<"
     * in the label must be escaped.
     */
    public void setTextOne(String text) {
        text1View.setText(Html.fromHtml(text));
    }

    public void setTextTwo(String text) {
        text2View.setText(Html.fromHtml(text));
    }

    public void setTextThree(String text) {
        text3View.setText(Html.fromHtml(text));
    }

    @Override
    public void onClick(View view) {
        // Each case checks the listener on its own, so a tap with no listener set does nothing.
        switch (view.getId()) {
            case R.id.text1:
                if (listener != null)
                    listener.onText1Click();
                break;
            case R.id.text2:
                if (listener != null)
                    listener.onText2Click();
                break;
            case R.id.text3:
                if (listener != null)
                    listener.onText3Click();
                break;
        }
    }

    /**
     * The callbacks carry no arguments; which method is called tells the listener which of the
     * three items was tapped.
     */
    public interface ChatBottomListener {
        void onText1Click();
        void onText2Click();
        void onText3Click();
    }
}
