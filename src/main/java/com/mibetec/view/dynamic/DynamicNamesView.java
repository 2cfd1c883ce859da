/*
 * Shows an icon followed by a comma-separated line of tappable user names taken from a
 * NamesDescriptor. setData stores the descriptor and the click callback, and bindView renders
 * them. bindView hides the view when there are no users. Otherwise it builds HTML with one
 * placeholder link per name, parses it, and replaces each link with a UserClickSpan for the user
 * at the same index, so a tap reaches the callback with that user. bindUser does nothing.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.NamesDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.listener.UserBindable;
import com.mibetec.utility.UserClickSpan;
import com.mibetec.welian.R;

public class DynamicNamesView extends RelativeLayout implements UserBindable {

    private Context context;
    private NamesDescriptor descriptor;
    private UserClickSpan.UserClickListener callback;
    private ImageView icon;
    private TextView namesText;

    public DynamicNamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DynamicNamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DynamicNamesView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_names, this);
        icon = (ImageView) findViewById(R.id.mDynamicItemImg);
        namesText = (TextView) findViewById(R.id.mDynamicItemNames);
    }

    public void setData(NamesDescriptor descriptor, UserClickSpan.UserClickListener callback) {
        this.descriptor = descriptor;
        this.callback = callback;
    }

    /**
     * Returns false and hides the view when the descriptor or its user list is null or empty, and
     * returns true after binding otherwise.
     */
    public boolean bindView() {
        if (descriptor == null || descriptor.getUserInfos() == null || descriptor.getUserInfos().size() == 0) {
            setVisibility(View.GONE);
            return false;
        }
        setVisibility(View.VISIBLE);
        // A drawable id of 0 means no icon, and in that case the icon keeps whatever background it
        // already had.
        if (descriptor.getImagDrawableId() != 0) {
            icon.setBackgroundResource(descriptor.getImagDrawableId());
        }
        if (descriptor.getUserInfos() != null) {
            StringBuffer buffer = new StringBuffer();
            int length = descriptor.getUserInfos().size();
            for (int i = 0; i < length; i++) {
                // Every link carries the same placeholder href, so only its position in the text
                // matters; names are HTML-encoded so that markup in a name is shown as text.
                // Example: users A and B give "<a href='1'><u>A</u></a>，<a href='1'><u>B</u></a>".
                buffer.append("<a href='1'><u>" + TextUtils.htmlEncode(String.valueOf(((UserInfo) descriptor.getUserInfos().get(i)).getName())) + "</u></a>");
                if (i != length - 1) {
                    buffer.append("，");
                }
            }
            namesText.setText(Html.fromHtml(buffer.toString()));
            // Spans only receive taps when the TextView uses LinkMovementMethod.
            namesText.setMovementMethod(LinkMovementMethod.getInstance());

            // Replace the placeholder links with spans that open the matching user
            CharSequence text = namesText.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) namesText.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The copy keeps the text but drops every parsed span, including the URLSpans,
                // while the link positions are still read from sp.
                style.clearSpans();
                int userCount = descriptor.getUserInfos().size();
                int urlCount = urls.length;
                for (int i = 0; i < urlCount; i++) {
                    URLSpan span = urls[i];
                    // A UserClickSpan is attached only when there are at least as many users as
                    // links, and link i is paired with user i; otherwise the names are left
                    // without click spans.
                    if (userCount >= urlCount) {
                        style.setSpan(new UserClickSpan(context, callback, (UserInfo) descriptor.getUserInfos().get(i)), sp.getSpanStart(span),
                                sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                namesText.setText(style);
            }
        }
        return true;
    }

    @Override
    public void bindUser(UserInfo userInfo) {
    }

}
