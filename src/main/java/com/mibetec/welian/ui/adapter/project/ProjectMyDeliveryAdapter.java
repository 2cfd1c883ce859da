/*
 * Binds ProjectEntity records one-to-one onto rows of a single layout, with no header offset, so
 * position n shows data.get(n). Each row shows a logo or fallback avatar, the name and intro, an
 * optional coloured financing-stage tag, and an action line whose text depends on project.state.
 * Taps on the row and on the action area go to DeliveryActionListener. A row tap on a state-0
 * project also makes it the only entry in selectedRecords.
 */
package com.mibetec.welian.ui.adapter.project;

import com.mibetec.welian.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ProjectMyDeliveryAdapter extends BaseRecyclerAdapter<ProjectEntity, BaseViewHolder> {
    private DeliveryActionListener listener;
    /**
     * Projects chosen by row taps; a tap on a state-0 row replaces the contents with that single
     * project, and clearSelection empties it.
     */
    private Set<ProjectEntity> selectedRecords = new HashSet<>();

    public ProjectMyDeliveryAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public void setListener(DeliveryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // The cast holds because createHolder builds only ViewHolder instances.
        this.bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_project_my_delivery, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        private RelativeLayout layoutView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView introView;
        private TextView stageView;
        private RelativeLayout actionLayout;
        private TextView actionView;

        public ViewHolder(View view) {
            super(view);
            layoutView = view.findViewById(R.id.project_delivery_layout);
            avatarView = view.findViewById(R.id.project_delivery_avatar);
            nameView = view.findViewById(R.id.project_delivery_name);
            introView = view.findViewById(R.id.project_delivery_intro);
            stageView = view.findViewById(R.id.project_delivery_stage);
            actionLayout = view.findViewById(R.id.project_delivery_action_layout);
            actionView = view.findViewById(R.id.project_delivery_action);
        }
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        final ProjectEntity project = data.get(position);
        if (holder != null) {
            // The listener is told first; then a state-0 project replaces the whole selection and
            // every row is rebound. Taps on other states leave the selection alone.
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(project);
                    }
                    if (project.state == 0) {
                        selectedRecords.clear();
                        selectedRecords.add(project);
                        notifyDataSetChanged();
                    }
                }
            });
            // Image fallback order: the project logo, then the owner's avatar, then the default
            // icon when both are empty or the user is null.
            if (!android.text.TextUtils.isEmpty(project.logo)) {
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(project.logo), holder.avatarView, ImagesUtils.defaultIcon);
            } else if (project.user != null && !android.text.TextUtils.isEmpty(project.user.avatar)) {//个人头像
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(project.user.avatar), holder.avatarView, ImagesUtils.defaultIcon);
            } else {
                ImagesUtils.load(null, holder.avatarView, ImagesUtils.defaultIcon);
            }
            holder.nameView.setText(project.name);
            holder.introView.setText(project.intro);
            // The pair holds the tag text and a colour string, and the background must be a
            // GradientDrawable to be recoloured per row. A null pair hides the tag.
            Pair<String, String> pair = StageUtils.getFinancingStageStringAndDrawable(activity, project.financingStage);
            if (pair != null) {
                holder.stageView.setVisibility(View.VISIBLE);
                holder.stageView.setText(pair.first);
                ((GradientDrawable) holder.stageView.getBackground()).setColor(Color.parseColor(pair.second));
            } else {
                holder.stageView.setVisibility(View.GONE);
            }
            // Builds the funding summary: optional stage text and a full-width comma, the amount,
            // the currency name when present, then the share ratio through retainTwoDecimal with a
            // percent sign. If the stage text is empty, the line starts with the amount and has no
            // leading comma.
            StringBuffer sb = new StringBuffer();
            String stageString = StageUtils.getStageText(activity, project.stage);
            if (!android.text.TextUtils.isEmpty(stageString)) {
                sb.append(stageString);
                sb.append("，");
            }
            sb.append(project.amount);
            if (project.currency != null) {
                sb.append(project.currency.name);
            }
            sb.append("，").append("出让").append(NumberValidationUtils.retainTwoDecimal(project.shareRatio)).append("%");
            // Only state 0 shows the summary built above, styled as HTML. State 2 shows stateText
            // in red via HTML, and states 1, 3 and any other value show stateText as plain text.
            switch (project.state) {
                case 0:
                    holder.actionView.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(sb.toString())));
                    break;
                case 1:
                    holder.actionView.setText(project.stateText);
                    break;
                case 2:
                    sb = new StringBuffer();
                    sb.append(StringUtils.addHtmlStyleToString(project.stateText, "#ff3b30"));
                    holder.actionView.setText(Html.fromHtml(sb.toString()));
                    break;
                case 3:
                    holder.actionView.setText(project.stateText);
                    break;
                default:
                    holder.actionView.setText(project.stateText);
                    break;
            }

            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onActionClick(project);
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show only after a notify call.
     */
    public ArrayList<ProjectEntity> getRecords() {
        return data;
    }

    /**
     * Empties the selection and rebinds every row.
     */
    public void clearSelection() {
        selectedRecords.clear();
        notifyDataSetChanged();
    }

    public interface DeliveryActionListener {
        void onItemClick(ProjectEntity project);

        void onActionClick(ProjectEntity project);
    }
}
