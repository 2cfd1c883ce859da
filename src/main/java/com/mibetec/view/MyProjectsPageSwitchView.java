/*
 * A two-tab switch in which the left label goes to the created tab and the right label to the
 * collection tab. bindTabs sets the labels and the listener and resets the highlight to the
 * created tab. Taps then move the cursor and the blue text color between the tabs and notify the
 * listener.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class MyProjectsPageSwitchView extends RelativeLayout implements View.OnClickListener {

    private TextView collectionText;
    private TextView createdText;

    private ImageView leftCursor;
    private ImageView rightCursor;

    /**
     * Null until bindTabs is called, so taps before that only change the highlight.
     */
    private TabSwitchListener listener;

    public MyProjectsPageSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public MyProjectsPageSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MyProjectsPageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_projects_switch, this);
        collectionText = (TextView) findViewById(R.id.mMyCollection);
        createdText = (TextView) findViewById(R.id.mMyCreated);
        leftCursor = (ImageView) findViewById(R.id.mCursorImgLeft);
        rightCursor = (ImageView) findViewById(R.id.mCursorImgRight);
        collectionText.setOnClickListener(this);
        createdText.setOnClickListener(this);
    }

    /**
     * Selects the created tab without calling the listener. Calling it again resets the highlight
     * even after the collection tab was chosen.
     */
    public void bindTabs(String left, String right, TabSwitchListener listener) {
        this.listener = listener;
        leftCursor.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden cursor's space, so the row does not shift
        // when the selection moves.
        rightCursor.setVisibility(View.INVISIBLE);
        createdText.setTextColor(getResources().getColor(R.color.color_04a6e9));
        collectionText.setTextColor(getResources().getColor(R.color.edittext));

        createdText.setText(left);
        collectionText.setText(right);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The restyling here matches what bindTabs sets for the created tab, and it runs
            // before the listener call.
            case R.id.mMyCreated: {
                leftCursor.setVisibility(View.VISIBLE);
                rightCursor.setVisibility(View.INVISIBLE);
                createdText.setTextColor(getResources().getColor(R.color.color_04a6e9));
                collectionText.setTextColor(getResources().getColor(R.color.edittext));
                if (listener != null) {
                    listener.onCreatedSelected();
                }
            }
            break;
            case R.id.mMyCollection: {
                leftCursor.setVisibility(View.INVISIBLE);
                rightCursor.setVisibility(View.VISIBLE);
                createdText.setTextColor(getResources().getColor(R.color.edittext));
                collectionText.setTextColor(getResources().getColor(R.color.color_04a6e9));
                if (listener != null) {
                    listener.onCollectionSelected();
                }
            }
            break;
        }
    }

    /**
     * Called after each tap on the matching tab, including a tap on the tab that is already
     * selected.
     */
    public interface TabSwitchListener {
        public void onCollectionSelected();

        public void onCreatedSelected();
    }

}
