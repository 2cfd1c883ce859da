/*
 * Shows a guide popup about discovering circles, sized to its content. Tapping its button stores
 * the discovery-guide status through PreferenceUtils and closes the popup.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.mibetec.utility.PreferenceUtils;
import com.mibetec.welian.R;

public class GuideDiscoveryCirclePopWindow extends BasePopupWindow {

	Context context;

	public GuideDiscoveryCirclePopWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popwindow_guide_discovery_cirlce, null), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Measures the content with an unspecified size so its measured width and height are
		// available before the window is shown.
		contentView.measure(0, 0);
		this.context = context;
	}

	@Override
	public void initViews() {
		TextView tvIKnow = (TextView) contentView.findViewById(R.id.tvIKnow);

		// The status is saved through the context kept in the constructor before the popup is
		// dismissed.
		tvIKnow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PreferenceUtils.getInstance(context).setGuideDiscoveryCircleStatus();
				dismiss();
			}
		});

	}

	@Override
	public void initEvents() {

	}

	@Override
	public void initData() {

	}

}
