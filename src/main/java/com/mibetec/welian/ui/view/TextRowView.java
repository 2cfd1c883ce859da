/*
 * A row that inflates a layout holding a title, a content text and an empty-state hint, and fills
 * them from XML attributes. Callers can set the content later. Each setContent overload shows the
 * hint when there is no content and hides it otherwise. At construction the hint text may be
 * filled in, but the hint always starts hidden.
 */
package com.mibetec.welian.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.TextUtils;

import org.jalvedex.R;

/**
 * 标题、内容以及内容为空时的提示文字
 */
public class TextRowView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private TextView emptyView;

    public TextRowView(Context context) {
        super(context);
        init(context, null);
    }

    public TextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This constructor calls the four-argument superclass form added in API 21, hence the
     * annotation; it runs the same init as the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_textrow, this);

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        emptyView = (TextView) findViewById(R.id.emptyContent);

        String title = null;
        String content = null;
        String emptyHint = null;
        if (attrs != null) {
            // Read by index: 0 is the title, 1 the content and 2 the empty hint. The array is
            // recycled straight after, as TypedArray requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.mibetec.welian.R.styleable.TextRowView);
            title = typedArray.getString(0);
            content = typedArray.getString(1);
            emptyHint = typedArray.getString(2);
            typedArray.recycle();
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else if (!TextUtils.isEmpty(emptyHint)) {
            // 显示提示
            emptyView.setText(emptyHint);
        }
        // Hidden even when the content is empty, so a row built from XML shows no hint until
        // setContent is called with no content.
        emptyView.setVisibility(GONE);
    }

    public void setContent(String content) {
        // Null and empty strings both count as no content: the content text is cleared and the
        // hint shown.
        if (TextUtils.isEmpty(content)) {
            contentView.setText("");
            emptyView.setVisibility(VISIBLE);
        } else {
            contentView.setText(content);
            emptyView.setVisibility(GONE);
        }
    }

    public void setContent(int stringRid) {
        // A resource id of 0 is treated like empty text. Any non-zero id must name an existing
        // string, or setText throws Resources.NotFoundException.
        if (stringRid == 0) {
            contentView.setText("");
            emptyView.setVisibility(VISIBLE);
        } else {
            contentView.setText(stringRid);
            emptyView.setVisibility(GONE);
        }
    }

    public void setContent(int stringRid, Object... formatArgs) {
        if (stringRid == 0) {
            contentView.setText("");
            emptyView.setVisibility(VISIBLE);
        } else {
            // Formats the string resource with formatArgs; for example, a resource "%1$d items"
            // with the argument 3 gives "3 items".
            String content = getContext().getResources().getString(stringRid, formatArgs);
            contentView.setText(content);
            emptyView.setVisibility(GONE);
        }
    }
}
