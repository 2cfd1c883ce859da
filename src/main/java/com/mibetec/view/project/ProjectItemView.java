/*
 * Binds one ProjectEntity to a card showing its logo or the owner's avatar, name, stage badge,
 * intro, industry tags, location with project stage, and like and comment counts. Callers set the
 * entity with setProject, then call bindProject, which hides the card and returns false when no
 * project is set.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.image.ImageDisplayer;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ProjectItemView extends RelativeLayout {

	/**
	 * Built in initView with the circular project logo as the loading, empty-URI and failure
	 * image, with memory and disk caching.
	 */
	private DisplayImageOptions imageOptions;
	private Context context;
	private ProjectEntity project;
	private ImageView avatarView;
	private TextView tagView, nameView, stageView, contentView, locationView,
			likeCountView, commentCountView;

	public ProjectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.project_logo_circle)
				.showImageForEmptyUri(R.drawable.project_logo_circle)
				.showImageOnFail(R.drawable.project_logo_circle)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new ImageDisplayer())
				.build();
		LayoutInflater.from(context).inflate(R.layout.include_project, this);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_project_name);
		stageView = (TextView) findViewById(R.id.tv_financing_stage);
		contentView = (TextView) findViewById(R.id.tv_project_content);
		tagView = (TextView) findViewById(R.id.tv_tag);
		locationView = (TextView) findViewById(R.id.tv_location_state);
		likeCountView = (TextView) findViewById(R.id.tv_like_number);
		commentCountView = (TextView) findViewById(R.id.tv_comment);
	}

	public void setProject(ProjectEntity project) {
		this.project = project;
	}

	public boolean bindProject() {
		boolean b = false;

		if (project == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			
			// Image choice order is project logo, then the owner's avatar, then a null URL passed
			// to ImageUtils.
			if (!TextUtils.isEmpty(project.getLogo())) {
				ImageUtils.displayImage(
						context, ImageUrlHelper.getLogoUrl(project.getLogo()),
						avatarView);
			} else if (project.user != null && !TextUtils.isEmpty(project.user.getAvatar())) {
				ImageUtils.displayImage(
						context, ImageUrlHelper.getAvatarUrl(project.user.getAvatar()),
						avatarView);
			}else {
				ImageUtils.displayImage(
						context, null,
						avatarView);
			}

			nameView.setText(project.name);

			// The pair holds a string resource id (badge text) and a drawable resource id (badge
			// background); a null pair hides the badge.
			Pair<Integer, Integer> stagePair = FinancingStageFormatter
					.getStageLabel(project.financingstage);
			if (stagePair != null) {
				stageView.setVisibility(View.VISIBLE);
				stageView.setText(context.getResources().getString(
						stagePair.first));
				stageView.setBackgroundResource(stagePair.second);
			} else {
				stageView.setVisibility(View.GONE);
			}
			
			contentView.setText(project.intro);

			// Industry names are each followed by a space; for example, industries A and B give "A
			// B ".
			StringBuilder tagBuilder = new StringBuilder();
			for (InvestFieldEntity2 industry : project.industrys) {
				tagBuilder.append(industry.industryname);
				tagBuilder.append(" ");
			}
			tagView.setText(tagBuilder.toString());

			// Starts with the city name, or empty when there is no city, then appendProjectStage
			// adds the project stage to the same builder.
			StringBuilder locationBuilder = new StringBuilder();
			if (project.city != null) {
				locationBuilder.append(project.city.cityName);
			}
			locationView.setText(FinancingStageFormatter.appendProjectStage(context,
					project.projectstage, locationBuilder).toString());

			// A zero or negative count shows the label text instead of a number; the comment count
			// below works the same way.
			if (project.zancount > 0) {
				likeCountView.setText(String.valueOf(project.zancount));
			} else {
				likeCountView
						.setText(context.getResources().getText(R.string.like));
			}

			if (project.commentcount > 0) {
				commentCountView.setText(String.valueOf(project.commentcount));
			} else {
				commentCountView.setText(context.getResources().getText(
						R.string.dynamic_comment));
			}
			b = true;
		}
		return b;
	}
}
