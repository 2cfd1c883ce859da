/*
 * Full-screen guide overlay whose labels and images depend on the mode from
 * PreferenceUtils.getModel(). Mode 0 gets one set of actions, features and footer image, and any
 * other value gets another. A tap on the root view dismisses it, and applyWindowParams stretches
 * the window to fill the parent in both directions.
 */
package com.mibetec.welian.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.dialog.BaseDialog;

public class InvestorGuideDialog extends BaseDialog {

    private ImageView headerImage;
    private ImageView footerImage;
    private TextView firstFeatureText;
    private TextView secondFeatureText;
    private TextView firstActionText;
    private TextView secondActionText;
    private ImageView firstIcon;
    private ImageView secondIcon;

    /**
     * Takes no arguments; all content is chosen in onCreateView.
     */
    public static InvestorGuideDialog getInstance() {
        InvestorGuideDialog investorGuideDialog = new InvestorGuideDialog();
        return investorGuideDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_investor_guide, container, false);
        headerImage = (ImageView) rootView.findViewById(R.id.image_connect);
        firstFeatureText = (TextView) rootView.findViewById(R.id.feature_first);
        secondFeatureText = (TextView) rootView.findViewById(R.id.feature_second);
        firstActionText = (TextView) rootView.findViewById(R.id.action_first);
        secondActionText = (TextView) rootView.findViewById(R.id.action_second);
        firstIcon = (ImageView) rootView.findViewById(R.id.action_icon_first);
        secondIcon = (ImageView) rootView.findViewById(R.id.action_icon_second);
        footerImage = (ImageView) rootView.findViewById(R.id.company_logo);

        // The whole root view is the dismiss target, so a tap that no child consumes closes the
        // guide.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Mode 0 hides the first action's icon and sets the header image. The other branch hides
        // the second action's icon and leaves the header image as the layout defines it.
        if (PreferenceUtils.getModel() == 0) {
            firstActionText.setText(R.string.im_find_investor);
            // Drawables go in the top slot, so each icon sits above its label; the zeros leave the
            // other sides empty.
            firstActionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_invest_investor, 0, 0);
            secondActionText.setText(R.string.add_opportunity);
            secondActionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_invest_add_company, 0, 0);
            firstIcon.setVisibility(View.GONE);

            headerImage.setImageResource(R.drawable.ic_index_investor);
            firstFeatureText.setText(R.string.publish_my_demand);
            secondFeatureText.setText(R.string.receiving_recommended_investor);
            firstFeatureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_invest_guide_push, 0, 0);
            secondFeatureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_guide_collect, 0, 0);
            footerImage.setImageResource(R.drawable.ic_find_investor);
        } else {
            firstActionText.setText(R.string.publish_demand);
            firstActionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_invest_project, 0, 0);
            secondActionText.setText(R.string.im_investor);
            secondActionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_invest_investor_edit, 0, 0);
            secondIcon.setVisibility(View.GONE);

            firstFeatureText.setText(R.string.collect_investor);
            secondFeatureText.setText(R.string.business_docking);
            firstFeatureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_enterprises_collect, 0, 0);
            secondFeatureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_business, 0, 0);
            footerImage.setImageResource(R.drawable.ic_find_company);
        }

        return rootView;
    }

    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        // -1 is MATCH_PARENT for both width and height, so the guide covers the whole window.
        window.setLayout(-1, -1);
    }

}
