/*
 * Shows the names of users linked to a dynamic as one line of comma-separated, tappable names next
 * to an icon. setData stores a NameList and a name-click listener. updateNames then builds the
 * line, attaches one UserSpan per name and returns whether the view is shown.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.span.UserSpan;
import com.pelroren.entity.NameList;

/**
 * @category 点赞名字View
 */
public class DynamicNamesView extends RelativeLayout {
    /**
     * The Context given at construction, used when creating each UserSpan.
     */
    private Context context;

    /**
     * icon
     */
    private ImageView icon;

    /**
     * 名字文本
     */
    private TextView namesText;

    /**
     * 点击事件
     */
    private UserSpan.OnNameClickListener clickListener;
    /**
     * 名字集合
     */
    private NameList nameList;

    /**
     * Every constructor runs initView, so the icon and text views exist before setData or
     * updateNames is called.
     */
    public DynamicNamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicNamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicNamesView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dynamic_names_layout, this);
        icon = (ImageView) findViewById(R.id.stat_icon);
        namesText = (TextView) findViewById(R.id.names_text);
    }

    /**
     * 设置数据
     *
     * @param nameList
     * @param clickListener
     */
    public void setData(NameList nameList, UserSpan.OnNameClickListener clickListener) {
        // Only stores the values; call updateNames to draw them.
        this.nameList = nameList;
        this.clickListener = clickListener;
    }

    /**
     * 更新名字
     */
    @SuppressWarnings("deprecation")
    public boolean updateNames() {
        // Visible only for a non-null list with at least one user. Otherwise the view is hidden
        // and false is returned.
        if (nameList != null && nameList.users != null && nameList.users.size() != 0) {
            setVisibility(View.VISIBLE);
            // An iconRes of 0 leaves the icon's current background unchanged.
            if (nameList.iconRes != 0) {
                icon.setBackgroundResource(nameList.iconRes);
            }
            if (nameList.users != null) {
                StringBuffer stringBuffer = new StringBuffer();
                int count = nameList.users.size();
                for (int i = 0; i < count; i++) {
                    // Example: users Zhang and Li build "<a href='1'><u>Zhang</u></a>，<a
                    // href='1'><u>Li</u></a>", which fromHtml renders as "Zhang，Li" with two link
                    // spans. The full-width comma goes only between names.
                    stringBuffer.append("<a href='1'><u>" + nameList.users.get(i).name + "</u></a>");
                    if (i != count - 1) {
                        stringBuffer.append("，");
                    }
                }
                namesText.setText(Html.fromHtml(stringBuffer.toString()));
                // Makes the spans set later respond to taps.
                namesText.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence charSequence = namesText.getText();
                if (charSequence instanceof Spannable) {
                    int end = charSequence.length();
                    Spannable spannableSend = (Spannable) namesText.getText();
                    URLSpan[] urls = spannableSend.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(charSequence);
                    // Removes the links and underlines from the copy. Offsets are still read from
                    // the original, whose characters are the same.
                    stylesBuilder.clearSpans();
                    final int size = nameList.users.size();
                    final int length = urls.length;
                    for (int i = 0; i < length; i++) {
                        URLSpan span = urls[i];
                        // Link i maps to user i. Spans are set only when there are at least as
                        // many users as links; with more links than users the line stays plain
                        // text.
                        if (size >= length) {
                            stylesBuilder.setSpan(new UserSpan(context, clickListener, nameList.users.get(i)), spannableSend.getSpanStart(span), spannableSend.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Replaces the parsed text with the rebuilt one carrying only the UserSpans.
                    namesText.setText(stylesBuilder);
                }
            }
            // true tells the caller the names line is visible.
            return true;
        } else {
            setVisibility(View.GONE);
            return false;
        }
    }
}
