/*
 * Shows a feed item's text with tappable links and folds long text: after each bind a global
 * layout listener that runs once counts the laid-out lines and, when folding is allowed, cuts the
 * text to 10 lines and shows the more button. Callers set the text with setContent and then call
 * bindContent. Taps on the text or the more button go to the OnContentClickListener, and a long
 * press opens a copy menu whose choice comes back through onLinkClick.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.dialog.MenuDialog;
import com.mibetec.utility.ClipboardUtils;
import com.mibetec.utility.TimeLineUtility;
import com.mibetec.welian.R;

public class DynamicItemTextView extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, MenuDialog.CopyListener {
    /**
     * Set by setContent and read by bindContent and by the long-press menu.
     */
    String content;
    TextView longContentView;
    private TextView moreButton;
    private ViewTreeObserver layoutObserver;
    private OnContentClickListener clickListener;
    Context context;
    /**
     * When false, onGlobalLayout always shows the full text, however long it is.
     */
    private boolean collapsible;

    public DynamicItemTextView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_text_content, this);
        longContentView = (TextView) findViewById(R.id.mDynamicItemDynamicContentLong);
        moreButton = (TextView) findViewById(R.id.mDynamicItemDynamicContentMore);
        // The listener removes itself after its first call. bindContent registers it again, so the
        // line count is checked after each bind.
        layoutObserver = longContentView.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Only stores the values; nothing changes on screen until bindContent runs.
     */
    public void setContent(String content, boolean collapsible) {
        this.content = content;
        this.collapsible = collapsible;
    }

    public boolean bindContent() {
        // Hidden first; onGlobalLayout shows it again only when the new text gets folded.
        moreButton.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for null as well, so a missing text is cleared and hidden, and
        // no line check is registered.
        if (TextUtils.isEmpty(content)) {
            longContentView.setText("");
            longContentView.setVisibility(View.GONE);
        } else {
            // Resets any scroll offset that LinkMovementMethod may have left from an earlier bind.
            longContentView.scrollTo(0, 0);
            longContentView.setMovementMethod(LinkMovementMethod.getInstance());
            longContentView.setVisibility(View.VISIBLE);
            TimeLineUtility.setTextWithLinks(longContentView, content, R.color.color_04a6e9);
            // Lifts any 10-line cap left from an earlier bind, so the new text is laid out at full
            // length before onGlobalLayout counts its lines.
            longContentView.setMaxLines(10000);
            ViewTreeObserver observer = longContentView.getViewTreeObserver();
            // Removing before adding keeps the listener registered once, even if the earlier
            // registration never fired.
            observer.removeOnGlobalLayoutListener(this);
            observer.addOnGlobalLayoutListener(this);
            longContentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog gets the whole text and this view as its CopyListener.
                    MenuDialog menuDialog = new MenuDialog(context, DynamicItemTextView.this, R.array.menu_copy, content);
                    menuDialog.show();
                    // Returning true consumes the long press, so the normal click handling
                    // does not run on release.
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public void onLinkClick(String content) {
        ClipboardUtils.copyText(context, content);
    }

    public interface OnContentClickListener {
        public void onContentClick();
    }

    public OnContentClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnContentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Adds nothing of its own, so the text and the fold state come back only through the next
        // setContent and bindContent.
        return super.onSaveInstanceState();
    }

    @Override
    public void onClick(View v) {
        // Reached from the more button and from the text itself, which gets this listener in
        // onGlobalLayout.
        if (clickListener != null) {
            clickListener.onContentClick();
        }
    }

    @Override
    public void onGlobalLayout() {
        // collapse long text to 10 lines once it exceeds 15 lines
        if (longContentView.getLineCount() > 15 && collapsible) {
            longContentView.setMaxLines(10);
            longContentView.setOnClickListener(this);
            longContentView.invalidate();
            moreButton.setVisibility(View.VISIBLE);
        } else {
            longContentView.setMaxLines(10000);
            longContentView.setOnClickListener(this);
            longContentView.invalidate();
            moreButton.setVisibility(View.GONE);
        }
        // The observer taken in initView merged into the window's when the view was attached and is
        // dead now: the listener is removed from the one the view has now (a dead observer throws).
        ViewTreeObserver observer = longContentView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }  
}
