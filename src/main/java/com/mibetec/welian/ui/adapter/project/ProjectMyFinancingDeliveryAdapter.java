/*
 * Shows the user's financing projects in a RecyclerView, one row per ProjectEntity, with logo,
 * name, intro, a coloured financing-status badge and the BP state of the project.
 * onCreateViewHolder hands off to createItemViewHolder, which inflates the row layout. The
 * ViewHolder looks up its views once, and bindItem fills them for each position from the base
 * adapter's data list. Taps on the BP area and on the action area go to a
 * FinancingDeliveryListener that the caller sets. If no listener is set, taps do nothing.
 */
package com.mibetec.welian.ui.adapter.project;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ProjectMyFinancingDeliveryAdapter extends BaseRecyclerAdapter<ProjectEntity,ProjectMyFinancingDeliveryAdapter.ViewHolder>{

    /**
     * This may stay null. The click handlers read this field at the moment of the tap, so a
     * listener set after rows are bound still receives their clicks.
     */
    private FinancingDeliveryListener listener;

    public void setListener(FinancingDeliveryListener listener) {
        this.listener = listener;
    }

    public ProjectMyFinancingDeliveryAdapter(CommonBaseActivity activity){
        super(activity);
    }

    public interface FinancingDeliveryListener{
       /**
        * The isBpExist, pid and bpInfo arguments are copied from the tapped project when the click
        * happens. bindItem treats isBpExist == 1 as a BP being present.
        */
       void onBpClick(final ProjectEntity project, int isBpExist, final int pid, final BPEntity bpInfo);
       void onDetailClick(final ProjectEntity project);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public ProjectMyFinancingDeliveryAdapter.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProjectMyFinancingDeliveryAdapter.ViewHolder(inflater.inflate(R.layout.item_project_my_financing_delivery,viewGroup,false));
    }

    @Override
    public void bindItem(ProjectMyFinancingDeliveryAdapter.ViewHolder holder, int position) {
        // position must index into the base class's data list. The project is captured as final so
        // the click handlers below report the item bound in this pass.
        final ProjectEntity project = data.get(position);
        if(holder != null){
            // The image source is chosen in order: the project logo, then the owner's avatar, then
            // null, which leaves ImagesUtils.defaultIcon. For example, an empty logo and a
            // non-empty user.avatar load the avatar icon.
            if(!TextUtils.isEmpty(project.logo)){
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(project.logo),holder.logoImage,ImagesUtils.defaultIcon);
            }else if(project.user != null && !TextUtils.isEmpty(project.user.avatar)){
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(project.user.avatar),holder.logoImage,ImagesUtils.defaultIcon);
            }else{
                ImagesUtils.load(null,holder.logoImage,ImagesUtils.defaultIcon);
            }
            holder.nameText.setText(project.name);
            holder.introText.setText(project.intro);
            // The pair's first value is the badge label and its second is a colour string for
            // Color.parseColor. A null pair hides the badge. The colour step casts stage_tv's
            // background to GradientDrawable, so that background must be a shape drawable.
            Pair<String,String> stageValue = StageUtils.getFinancingStageStringAndDrawable(activity, project.financingStatus);
            if(stageValue != null){
                holder.stageText.setVisibility(View.VISIBLE);
                holder.stageText.setText(stageValue.first);
                ((GradientDrawable)holder.stageText.getBackground()).setColor(Color.parseColor(stageValue.second));
            }else{
                holder.stageText.setVisibility(View.GONE);
            }
            StringBuffer valueStringBuffer = new StringBuffer();
            String currencyRoundString = StageUtils.getStageText(activity, project.stage);
            if(!TextUtils.isEmpty(currencyRoundString)){
                valueStringBuffer.append(currencyRoundString).append("，");
            }
            valueStringBuffer.append(project.amount);
            if(project.currency != null){
                valueStringBuffer.append(project.currency.name);
            }
            valueStringBuffer.append("，").append(NumberValidationUtils.retainTwoDecimal(project.shareRatio)).append("%");
            // When isbpexist is 1, the row shows bpName in gold with the BP icon and the download
            // hint. Any other value shows the "no BP" text in blue with no icon and the upload
            // hint. Each branch sets text, colour, drawable and hint, so a recycled holder never
            // keeps values from its previous row.
            if(1 == project.isbpexist){
                holder.bpText.setText(project.bpName);
                holder.bpText.setTextColor(getColor(R.color.common_gold_fc7B22));
                holder.bpText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.bp_bc_icon),null,null,null);
                holder.bpHintText.setText(R.string.task_my_task_bp_download_hint);
            }else{
                holder.bpText.setText(R.string.task_my_task_bp_no);
                holder.bpText.setTextColor(getColor(R.color.common_blue_8BBAFF));
                holder.bpText.setCompoundDrawables(null,null,null,null);
                holder.bpHintText.setText(R.string.task_my_task_bp_upload_hint);
            }
            // New handlers are attached on every bind. A recycled view therefore reports the
            // project it shows now, not the one it showed before.
            holder.bpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != listener){
                        listener.onBpClick(project, project.isbpexist, project.pid, project.bpInfo);
                    }
                }
            });
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDetailClick(project);
                    }
                }
            });
        }
    }

    /**
     * This returns the adapter's own list reference, so edits by the caller change what the
     * adapter shows.
     */
    public ArrayList<ProjectEntity> getItems(){
        return data;
    }

    /**
     * Views are resolved once per inflated row and reused on each bind.
     */
    public class ViewHolder extends BaseViewHolder {

        private RelativeLayout bpLayout;
        private ImageView logoImage;
        private TextView nameText;
        private TextView introText;
        private TextView stageText;
        private RelativeLayout actionLayout;
        private TextView bpText;
        private TextView bpHintText;
        public ViewHolder(View view) {
            super(view);
            bpLayout = (RelativeLayout) view.findViewById(R.id.bp_layout);
            logoImage = (ImageView) view.findViewById(R.id.logo_iv);
            nameText = (TextView) view.findViewById(R.id.name_tv);
            introText = (TextView) view.findViewById(R.id.intro_tv);
            stageText = (TextView) view.findViewById(R.id.stage_tv);
            actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
            bpText = (TextView) view.findViewById(R.id.bp_tv);
            bpHintText = (TextView) view.findViewById(R.id.bp_hint_tv);
        }
    }
}
