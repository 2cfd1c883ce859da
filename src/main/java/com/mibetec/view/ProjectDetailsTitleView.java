/*
 * Renders the header of a project detail screen from one ProjectDetailEntity and forwards taps to
 * a ProjectDetailsOpreateListener. The constructors all call initViews, which inflates the layout
 * once and looks up its child views. Callers then pass in the entity and listener with initData,
 * and must call notifyDataSetChanged to push the data into the views. That refresh sizes the nine
 * photo slots, fills the NineAvatarsView of praising users, and shows or hides sections based on
 * counts and empty strings. onClick maps each clickable child id to one listener callback, so taps
 * before initData do nothing.
 */
package com.mibetec.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.itf.ProjectDetailsOpreateListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 项目详情Item头部view
 */
public class ProjectDetailsTitleView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Kept from initViews. notifyDataSetChanged casts it to Activity to read the screen width, so
	 * this view must be created with an Activity context.
	 */
	private Context context;

	/**
	 * Set by initData and read on every refresh and click. When it is null, notifyDataSetChanged
	 * hides the whole view.
	 */
	private ProjectDetailEntity projectDetailEntity;

	private RelativeLayout mProjectFinancingBtn, mUrlBtn, mTeamMembersBtn;

	private TextView mProjectPraiseCount;

	private TextView mProjectName;

	private ImageView mProjectInvestorAuth;

	private TextView mProjectDescriptor;

	private TextView mPraiseLabel;

	private TextView mProjectFields;

	private ImageView mUrlImg;

	private ImageView mTeamMembersImg;

	private ImageView mProjectItemAvatar;

	/**
	 * Nine fixed photo slots, filled in index order from the entity's photo list. Slot i reports
	 * index i to clickImages.
	 */
	private ImageView[] mImg = new ImageView[9];

	private TextView mProjectContent;

	private TextView mTeamMembersCount;

	private TextView mNoCommentLabel;

	/**
	 * May be null. Every click path checks it before calling.
	 */
	private ProjectDetailsOpreateListener projectDetailsOpreateListener;

	private NineAvatarsView mNineAvatarsView;

	private View mNineAvatarsViewDivider, mProjectContentDivider;

	private TextView mCommentCount;

	private ProgressBar mProgress;

	private HorizontalScrollView mHorizontalScrollView;

	public ProjectDetailsTitleView(Context context) {
		super(context);
		initViews(context);
	}

	public ProjectDetailsTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ProjectDetailsTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates with this view as parent, so the layout's children become children of this
	 * RelativeLayout and findViewById can reach them. Each clickable child gets this view as its
	 * listener, so every tap goes through onClick by view id.
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.title_project_detail, this);

		mProjectPraiseCount = (TextView) findViewById(R.id.mProjectPraiseCount);
		mProjectName = (TextView) findViewById(R.id.mProjectName);
		mProjectDescriptor = (TextView) findViewById(R.id.mProjectDescriptor);
		mPraiseLabel = (TextView) findViewById(R.id.mPraiseLabel);
		mProjectFields = (TextView) findViewById(R.id.mProjectFields);
		mProjectFinancingBtn = (RelativeLayout) findViewById(R.id.mProjectFinancingBtn);
		mProjectItemAvatar = (ImageView) findViewById(R.id.mProjectItemAvatar);
		mProjectInvestorAuth = (ImageView) findViewById(R.id.mProjectInvestorAuth);

		mUrlImg = (ImageView) findViewById(R.id.mUrlImg);
		mTeamMembersImg = (ImageView) findViewById(R.id.mTeamMembersImg);

		mImg[0] = (ImageView) findViewById(R.id.mImg1);
		mImg[1] = (ImageView) findViewById(R.id.mImg2);
		mImg[2] = (ImageView) findViewById(R.id.mImg3);
		mImg[3] = (ImageView) findViewById(R.id.mImg4);
		mImg[4] = (ImageView) findViewById(R.id.mImg5);
		mImg[5] = (ImageView) findViewById(R.id.mImg6);
		mImg[6] = (ImageView) findViewById(R.id.mImg7);
		mImg[7] = (ImageView) findViewById(R.id.mImg8);
		mImg[8] = (ImageView) findViewById(R.id.mImg9);

		mProjectContent = (TextView) findViewById(R.id.mProjectContent);
		mTeamMembersCount = (TextView) findViewById(R.id.mTeamMembersCount);
		mNoCommentLabel = (TextView) findViewById(R.id.mNoCommentLabel);

		mUrlBtn = (RelativeLayout) findViewById(R.id.mUrlBtn);
		mTeamMembersBtn = (RelativeLayout) findViewById(R.id.mTeamMembersBtn);

		mNineAvatarsView = (NineAvatarsView) findViewById(R.id.mNineAvatarsView);

		mNineAvatarsViewDivider = (View) findViewById(R.id.mNineAvatarsViewDivider);
		mProjectContentDivider = (View) findViewById(R.id.mProjectContentDivider);

		mCommentCount = (TextView) findViewById(R.id.mCommentCount);

		mProgress = (ProgressBar) findViewById(R.id.mProgress);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mHorizontalScrollView);

		mProjectFinancingBtn.setOnClickListener(this);
		mProjectItemAvatar.setOnClickListener(this);
		mUrlBtn.setOnClickListener(this);
		mTeamMembersBtn.setOnClickListener(this);
		mImg[0].setOnClickListener(this);
		mImg[1].setOnClickListener(this);
		mImg[2].setOnClickListener(this);
		mImg[3].setOnClickListener(this);
		mImg[4].setOnClickListener(this);
		mImg[5].setOnClickListener(this);
		mImg[6].setOnClickListener(this);
		mImg[7].setOnClickListener(this);
		mImg[8].setOnClickListener(this);
	}

	/**
	 * Only stores the references. Nothing is drawn until notifyDataSetChanged runs.
	 */
	public void initData(ProjectDetailEntity projectDetailEntity, ProjectDetailsOpreateListener projectDetailsOpreateListener) {
		this.projectDetailEntity = projectDetailEntity;
		this.projectDetailsOpreateListener = projectDetailsOpreateListener;
	}

	/**
	 * With no entity it hides the view and returns false; otherwise it makes the view visible,
	 * binds every field and returns true. Most sections are set both ways, so a second call with
	 * another entity changes them to match.
	 */
	public boolean notifyDataSetChanged() {
		boolean draw = true;
		if (null == projectDetailEntity) {
			setVisibility(View.GONE);
			draw = false;
		} else {
			setVisibility(View.VISIBLE);
			if (projectDetailEntity.getCommentcount() == 0) {
				mNoCommentLabel.setVisibility(View.VISIBLE);
			} else {
				mNoCommentLabel.setVisibility(View.GONE);
			}

			// The financing button appears for any status other than 0.
			if (projectDetailEntity.getStatus() == 0) {
				mProjectFinancingBtn.setVisibility(View.GONE);
			} else {
				mProjectFinancingBtn.setVisibility(View.VISIBLE);
			}

			// Each photo slot is a square one third of the screen wide. On a 1080 px screen that
			// is 360 px per side, so three slots fill the width and the rest scroll horizontally.
			int width = SizeUtils.getScreenWidth((Activity) context) / 3;
			for (int i = 0; i < mImg.length; i++) {
				ViewGroup.LayoutParams vl = mImg[i].getLayoutParams();
				vl.width = width;
				vl.height = width;
				mImg[i].setLayoutParams(vl);
			}

			List<Photo> mImgUrlList = projectDetailEntity.getPhotos();
			// The strip is shown only for 1 to 9 photos, matching the nine slots. An empty, null
			// or longer list hides the whole strip, so mImg[i] is never indexed past 8.
			if (null != mImgUrlList && mImgUrlList.size() != 0 && mImgUrlList.size() < 10) {
				mHorizontalScrollView.setVisibility(View.VISIBLE);

				for (int i = 0, size = mImgUrlList.size(); i < size; i++) {
					Photo photo = mImgUrlList.get(i);

					ImageLoader.getInstance().displayImage(photo.getPhoto(), mImg[i], MyApplication.mImageOptions);
					mImg[i].setVisibility(View.VISIBLE);
				}

				// Slots beyond the photo count are hidden; for example, 4 photos hide slots 4 to
				// 8. With exactly 9 photos none are hidden.
				if (mImgUrlList.size() > 0 && mImgUrlList.size() < 9) {
					for (int i = mImgUrlList.size(); i < 9; i++) {
						mImg[i].setVisibility(View.GONE);
					}
				}
			} else {
				mHorizontalScrollView.setVisibility(View.GONE);
			}

			// Concatenating with an empty string turns the int count into text for setText.
			mProjectPraiseCount.setText("" + projectDetailEntity.getZancount());
			mProjectName.setText(projectDetailEntity.getName());
			mProjectDescriptor.setText(projectDetailEntity.getIntro());

			if (TextUtils.isEmpty(projectDetailEntity.getWebsite())) {
				mUrlImg.setImageResource(R.drawable.discovery_website_null);
			} else {
				mUrlImg.setImageResource(R.drawable.discovery_website);
			}

			// With zero members the icon switches to the "null" drawable and the count suffix is
			// dropped. Otherwise the label gets the count in parentheses, e.g. (3).
			if (projectDetailEntity.getMembercount() == 0) {
				mTeamMembersImg.setImageResource(R.drawable.discovery_team_member_null);
				mTeamMembersCount.setText("项目成员");
			} else {
				mTeamMembersCount.setText("项目成员" + "(" + projectDetailEntity.getMembercount() + ")");
				mTeamMembersImg.setImageResource(R.drawable.discovery_team_member);
			}

			// Joins industry names with " | " and strips CRLF pairs. An empty name still gets its
			// separator, so names A, empty, B give "A |  | B". When the list is null, the field
			// keeps its previous text.
			if (null != projectDetailEntity.getIndustrys()) {

				StringBuffer sb = new StringBuffer();

				for (int i = 0, size = projectDetailEntity.getIndustrys().size(); i < size; i++) {
					InvestFieldEntity2 ie = projectDetailEntity.getIndustrys().get(i);

					if (!TextUtils.isEmpty(ie.industryname))
						sb.append(ie.industryname.replaceAll("\r\n", ""));

					if (i != size - 1)
						sb.append(" | ");
				}

				mProjectFields.setText(sb.toString());
			}

			// The author avatar is shown and tappable only when a user is present; the investor
			// badge shows only when investorauth equals 1. Without a user, both are hidden.
			if (null != projectDetailEntity.getUser()) {
				mProjectItemAvatar.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(projectDetailEntity.getUser().getAvatar(), mProjectItemAvatar, MyApplication.mAvatarOptions);

				if (projectDetailEntity.getUser().getInvestorauth() == 1)
					mProjectInvestorAuth.setVisibility(View.VISIBLE);
				else
					mProjectInvestorAuth.setVisibility(View.GONE);
			} else {
				mProjectItemAvatar.setVisibility(View.GONE);
				mProjectInvestorAuth.setVisibility(View.GONE);
			}

			// Passes the praise count, praising users and the same listener to the avatar grid,
			// then refreshes it. Whether the grid is visible is decided below, by the count.
			mNineAvatarsView.initData(projectDetailEntity.getZancount(), projectDetailEntity.getZanusers(), projectDetailsOpreateListener);
			mNineAvatarsView.notifyDataSetChanged();

			if (TextUtils.isEmpty(projectDetailEntity.getDescription())) {
				mProjectContent.setVisibility(View.GONE);
				mProjectContentDivider.setVisibility(View.GONE);
			} else {
				mProjectContent.setText(projectDetailEntity.getDescription());

				mProjectContent.setVisibility(View.VISIBLE);
				mProjectContentDivider.setVisibility(View.VISIBLE);
			}

			// With no praise, the label, avatar grid and divider are hidden together.
			if (projectDetailEntity.getZancount() == 0) {
				mPraiseLabel.setVisibility(View.GONE);
				mNineAvatarsView.setVisibility(View.GONE);
				mNineAvatarsViewDivider.setVisibility(View.GONE);
			} else {
				mPraiseLabel.setVisibility(View.VISIBLE);
				mNineAvatarsView.setVisibility(View.VISIBLE);
				mNineAvatarsViewDivider.setVisibility(View.VISIBLE);
			}

			// mNoCommentLabel, set near the top, and this count header are complementary. Zero
			// comments shows the label and hides the count.
			if (projectDetailEntity.getCommentcount() == 0) {
				mCommentCount.setVisibility(View.GONE);
			} else {
				mCommentCount.setText("评论 (" + projectDetailEntity.getCommentcount() + ")");
				mCommentCount.setVisibility(View.VISIBLE);
			}
		}
		return draw;
	}

	@Override
	public void onClick(View v) {
		// Each case forwards one tap to the listener, and the photo ids map to slot indexes 0 to
		// 8. The avatar and website cases read projectDetailEntity, which initData must have set.
		switch (v.getId()) {
		case R.id.mProjectFinancingBtn:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickFinancingBtn();

			break;

		case R.id.mProjectItemAvatar:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickProjectMemberAvatar(projectDetailEntity.getUser());

			break;

		case R.id.mImg1:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(0);

			break;

		case R.id.mImg2:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(1);

			break;

		case R.id.mImg3:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(2);

			break;

		case R.id.mImg4:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(3);

			break;

		case R.id.mImg5:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(4);

			break;

		case R.id.mImg6:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(5);

			break;

		case R.id.mImg7:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(6);

			break;

		case R.id.mImg8:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(7);

			break;

		case R.id.mImg9:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickImages(8);

			break;

		case R.id.mUrlBtn:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickProjectWebsite(projectDetailEntity.getWebsite());

			break;

		case R.id.mTeamMembersBtn:

			if (null != projectDetailsOpreateListener)
				projectDetailsOpreateListener.clickTeamMembers();

			break;

		default:
			break;
		}

	}

	/**
	 * Hides the progress bar from the layout. Nothing in this class shows it again.
	 */
	public void setProgressBarGone() {
		mProgress.setVisibility(View.GONE);
	}
}
