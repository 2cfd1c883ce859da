/*
 * Shows a placeholder for empty content: an image, two optional text lines and a background, all
 * driven by a ContentEmptyDescriptor. Callers set the descriptor and then call bindContent to
 * apply it, and nothing on screen changes until that call. Taps on the image go through onClick,
 * which notifies the image listener and then the plain click listener. The plain listener is also
 * attached directly to the inner layout.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.listener.ImageAddListener;
import com.mibetec.welian.R;

public class EmptyContentView extends RelativeLayout implements View.OnClickListener {

    public ImageView emptyImage;
    private TextView labelOneView;
    private TextView labelTwoView;
    private RelativeLayout emptyLayout;

    private ContentEmptyDescriptor descriptor;

    private OnClickListener clickListener;
    private ImageAddListener imageClickListener;

    public ImageAddListener getOnImageClickListener() {
        return imageClickListener;
    }

    public void setOnImageClickListener(ImageAddListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener goes to the inner layout rather than to this view, and it is also kept so
        // onClick can forward image taps. This relies on initView having run, since emptyLayout is
        // set there.
        this.clickListener = clickListener;
        this.emptyLayout.setOnClickListener(this.clickListener);
    }

    public EmptyContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyContentView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_content_empty, this);
        emptyImage = (ImageView) this.findViewById(R.id.mEmptyImg);
        labelOneView = (TextView) this.findViewById(R.id.mEmptyTextOne);
        labelTwoView = (TextView) this.findViewById(R.id.mEmptyTextTwo);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.mEmptyLayout);

        emptyImage.setOnClickListener(this);
    }

    /**
     * Only stores the descriptor; bindContent must be called to show it.
     */
    public void setDescriptor(ContentEmptyDescriptor descriptor) {
        this.descriptor = descriptor;

    }

    /**
     * Returns false and hides this view when no descriptor is set; otherwise it applies the
     * descriptor and returns true. Each label and the image are shown only when present. For
     * example, an empty labelTwo with a non-zero imgResId hides the second line and shows the
     * image.
     */
    public boolean bindContent() {
        boolean result = false;

        if (null == this.descriptor) {
            this.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(descriptor.labelOne)) {
                labelOneView.setText(descriptor.labelOne);
                labelOneView.setVisibility(View.VISIBLE);
            } else {
                labelOneView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptor.labelTwo)) {
                labelTwoView.setText(descriptor.labelTwo);
                labelTwoView.setVisibility(View.VISIBLE);
            } else {
                labelTwoView.setVisibility(View.GONE);
            }

            if (descriptor.imgResId != 0) {
                emptyImage.setImageResource(descriptor.imgResId);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }

            // A value of zero leaves the current background unchanged.
            if (descriptor.bgColorId != 0) {
                emptyLayout.setBackgroundColor(descriptor.bgColorId);
            }

            result = true;
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mEmptyLayout:
            // The image listener runs first, then the click listener with the tapped view; a null
            // listener is skipped.
            case R.id.mEmptyImg: {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick();
                }

                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
            break;

        }
    }
}
