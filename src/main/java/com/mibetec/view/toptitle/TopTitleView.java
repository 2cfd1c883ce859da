/*
 * A title bar configured by a TopTitleDescriptor: a text button with an optional image on the
 * left, a text label in the centre and a text button on the right. Every bind overload ends in
 * bind(TopTitleDescriptor, OnTopTitleClickListener). The other overloads wrap the caller's
 * callback style in an adapter that turns click types into that style's calls. Binding only stores
 * state. refresh, or its aliases notifyDataSetChanged and refreshView, applies the descriptor to
 * the child views and attaches the click handlers. onClick reports LEFT or RIGHT to whichever
 * listener is bound at tap time.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;

public class TopTitleView extends TopTitleBaseView implements View.OnClickListener {

    private TextView topLeftBtn;// 左边按钮

    /**
     * The container around the left text and image. Clicks are taken on it rather than on
     * topLeftBtn, and onClick matches its id mLeftLabel.
     */
    public LinearLayout leftLabel;// 左边按钮

    private Button topRightBtn;// 右边按钮
    private TextView topCenterLabel;// 中间标签
    private ImageView topLeftBtnImg; // 左边按钮的图片
    private TopTitleDescriptor descriptor;
    private OnTopTitleClickListener listener;
    /**
     * Kept so refresh can resolve the right label's colour resource id.
     */
    private Context context;

    public TopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleView(Context context) {
        super(context);
        initView(context);
    }

    public TextView getmTopLeftBtn() {
        return topLeftBtn;
    }

    /**
     * These setters only replace the field. refresh writes to whatever view the field holds at
     * that time, and a replaced view is not removed from the layout.
     */
    public void setmTopLeftBtn(TextView mTopLeftBtn) {
        this.topLeftBtn = mTopLeftBtn;
    }

    public LinearLayout getmLeftLabel() {
        return leftLabel;
    }

    public void setmLeftLabel(LinearLayout leftLabel) {
        this.leftLabel = leftLabel;
    }

    public Button getmTopRightBtn() {
        return topRightBtn;
    }

    public void setmTopRightBtn(Button topRightBtn) {
        this.topRightBtn = topRightBtn;
    }

    public TextView getmTopCenterLabel() {
        return topCenterLabel;
    }

    public void setmTopCenterLabel(TextView topCenterLabel) {
        this.topCenterLabel = topCenterLabel;
    }

    public ImageView getmTopLeftBtnImg() {
        return topLeftBtnImg;
    }

    public void setmTopLeftBtnImg(ImageView topLeftBtnImg) {
        this.topLeftBtnImg = topLeftBtnImg;
    }

    /**
     * Inflates the layout into this view and caches its children. No click listeners are attached
     * here; refresh attaches them.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_top_title_twobtn, this);
        topLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
        topLeftBtnImg = (ImageView) findViewById(R.id.mTopLeftBtnImg);
        leftLabel = (LinearLayout) findViewById(R.id.mLeftLabel);
        topRightBtn = (Button) findViewById(R.id.mTopRightBtn);
        topCenterLabel = (TextView) findViewById(R.id.mTopCenterLabel);
    }

    /**
     * The overload all the others delegate to. It only stores the descriptor and listener, so
     * refresh is still needed to update the views. A null listener is accepted, and onClick checks
     * for it.
     */
    public void bind(TopTitleDescriptor descriptor, OnTopTitleClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /** Binds the old version's action callback: left is back, right done, second right filter. */
    public void bind(TopTitleDescriptor descriptor, final TopTitleOnActionListener listener) {
        bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
                // Click types other than these three, such as Center, are ignored by this adapter.
                if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    listener.onBack();
                } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
                    listener.onDone();
                } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT2) {
                    listener.onFilter();
                }
            }
        });
    }

    /** The older screens' listener: one callback per title part, with the title view. */
    public interface ITopTitleEventListener {
        void onLeftClick(View v);

        void onMiddleClick(View v);

        void onRightClick(View v);
    }

    public void bind(TopTitleDescriptor descriptor, final ITopTitleEventListener listener) {
        bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
                // Anything that is neither LEFT nor Center, including RIGHT and RIGHT2, goes to
                // onRightClick. Each callback receives this title view, not the tapped child.
                if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    listener.onLeftClick(TopTitleView.this);
                } else if (position == TopTitleDescriptor.TopTitleClickType.Center) {
                    listener.onMiddleClick(TopTitleView.this);
                } else {
                    listener.onRightClick(TopTitleView.this);
                }
            }
        });
    }

    /** The old version's listener: the left label is Back, the centre Title, the right Action. */
    public interface Listener {
        enum TLAction {
            Back, Action, Title
        }

        void onTitleClick(TLAction action);
    }

    public void bind(TopTitleDescriptor descriptor, final Listener listener) {
        bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
                // Every type other than LEFT and Center, RIGHT2 included, becomes Action.
                if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    listener.onTitleClick(Listener.TLAction.Back);
                } else if (position == TopTitleDescriptor.TopTitleClickType.Center) {
                    listener.onTitleClick(Listener.TLAction.Title);
                } else {
                    listener.onTitleClick(Listener.TLAction.Action);
                }
            }
        });
    }

    /** The older project editors' listener: the left menu and the right menu. */
    public interface TopTitleOnClickListener {
        void mLeftMenuOnClick();

        void mRightMenuOnClick();
    }

    public void bind(TopTitleDescriptor descriptor, final TopTitleOnClickListener listener) {
        bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
                // Only LEFT and RIGHT are forwarded; Center and RIGHT2 do nothing for this
                // listener.
                if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    listener.mLeftMenuOnClick();
                } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
                    listener.mRightMenuOnClick();
                }
            }
        });
    }

    /** The older screens' name of {@link #bind(TopTitleDescriptor, OnTopTitleClickListener)}. */
    public void initData(TopTitleDescriptor descriptor, OnTopTitleClickListener listener) {
        bind(descriptor, listener);
    }

    /** The older screens' names of {@link #refresh()}. */
    public void notifyDataSetChanged() {
        refresh();
    }

    public void refreshView() {
        refresh();
    }

    /**
     * Replaces the descriptor but keeps the current listener; call refresh afterwards to show it.
     */
    public void setDescriptor(TopTitleDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * A null descriptor hides the whole bar with GONE. In the non-null branch only the children's
     * visibility is set, and this view's own visibility is left as it is.
     */
    public void refresh() {
        if (descriptor == null) {
            setVisibility(View.GONE);
        } else {
            // A hidden left text is removed from layout (GONE), while empty right and centre texts
            // become INVISIBLE and keep their space.
            if (descriptor.isLeftLabelVisible()) {
                topLeftBtn.setText(descriptor.getLeftLabel());
                topLeftBtn.setVisibility(View.VISIBLE);
            } else {
                topLeftBtn.setVisibility(View.GONE);
            }
            // The left image is shown unless the descriptor asks for it to be gone.
            if (descriptor.isSetLeftImgGone()) {
                topLeftBtnImg.setVisibility(GONE);
            } else {
                topLeftBtnImg.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(descriptor.getRightLabel())) {
                topRightBtn.setText(descriptor.getRightLabel());
                topRightBtn.setVisibility(View.VISIBLE);
            } else {
                topRightBtn.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(descriptor.getCenterLabel())) {
                topCenterLabel.setText(descriptor.getCenterLabel());
                topCenterLabel.setVisibility(View.VISIBLE);
            } else {
                topCenterLabel.setVisibility(View.INVISIBLE);
            }
            if (descriptor.isLeftClickable()) {
                leftLabel.setClickable(true);
            } else {
                leftLabel.setClickable(false);
            }
            // The right listener is attached only when the button is clickable. If a later refresh
            // marks it not clickable, only clickability is turned off and the earlier listener
            // stays attached.
            if (descriptor.isRightClickable()) {
                topRightBtn.setClickable(true);
                topRightBtn.setOnClickListener(this);
            } else {
                topRightBtn.setClickable(false);
            }
            // The descriptor holds a colour resource id, not a colour value. 0 keeps the button's
            // current colour; any other id is resolved through the stored context's resources.
            if (descriptor.getRightLabelTextColor() != 0) {
                topRightBtn.setTextColor(context.getResources().getColor(descriptor.getRightLabelTextColor()));
            }
            // Set on every refresh; setting the same listener again changes nothing further.
            leftLabel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the container id mLeftLabel, because the listener is set on the container. Each
        // branch checks the listener, since it is null before bind and bind does not reject null.
        switch (v.getId()) {
            case R.id.mLeftLabel:
                if (listener != null) {
                    listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
                }
                break;
            case R.id.mTopRightBtn:
                if (listener != null) {
                    listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
                }
                break;
        }
    }
}
