/*
 * Base screen for the first step of creating or editing a project: subclasses supply the
 * presenter, and this class binds the views, renders what the presenter pushes through its
 * setters, and forwards each user action to it. Clicks open dialogs or other editor screens. Their
 * answers come back through onActivityResult, onImageSelected or the EventBus handlers, and each
 * is handed to the presenter. The jump methods and createImageFile read the public fields project
 * and editState, so both must be set before those run. createImageFile validates the project
 * before the presenter's onBindData is called.
 */
package com.mibetec.welian.ui.activity.project.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.presenter.biz.project.BaseProjectStepOnePagePresenter;
import com.mibetec.welian.ui.activity.ImageSelectorActivity;
import com.mibetec.welian.ui.activity.PicturesControlActivity;
import com.mibetec.welian.ui.activity.me.ChooseProjectFieldActivity;
import com.mibetec.welian.ui.activity.project.MyBPListActivity;
import com.mibetec.welian.ui.activity.project.ProjectFinancingHistoryActivity;
import com.mibetec.welian.ui.activity.project.ProjectFinancingStateEditActivity;
import com.mibetec.welian.ui.activity.project.ProjectOperateDataAddActivity;
import com.mibetec.welian.ui.activity.project.ProjectProgressActivity;
import com.mibetec.welian.ui.activity.project.ProjectReviseMemberActivity;
import com.mibetec.welian.ui.adapter.PictureAdapter;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.imageselector.ImageSelectorUtil;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.util.permission.PermissionUtils;

import de.greenrobot.event.EventBus;

public abstract class BaseProjectStepOneActivity extends ImageSelectorActivity{

    /**
     * Called once in onCreate; every handler uses the result, so it must not return null.
     */
    protected abstract BaseProjectStepOnePagePresenter createPresenter();

    public BaseProjectStepOnePagePresenter presenter;

    /**
     * The project being edited; its fields feed the sub-editor screens and the checks in
     * createImageFile.
     */
    public ProjectEntity project;

    protected RelativeLayout fieldLayout;

    protected EditText nameInput;
    protected NestedScrollView scrollView;
    protected TextView fieldView;
    protected TextView stageView;
    private RecyclerView pictureRecyclerView;
    protected TextView descriptionView;
    private PictureAdapter pictureAdapter;

    /**
     * Overwritten by each picture-control result (request 5), and false when that result lacks the
     * flag.
     */
    protected boolean hasHttpDeletePicture;

    /**
     * Holds per-section status flags (members, progress, financing history, BP) that are handed to
     * the matching editor screens.
     */
    public ProjectBundle editState;

    /**
     * The loaded project with its extra information (team, progress, BP, financing); read by the
     * presenter's refreshViews and onProjectInfoRevised.
     */
    public ProjectBundle projectDetail;

    protected TextView noticeView;

    protected ImageView icon1View;
    protected ImageView icon2View;
    protected ImageView icon3View;
    protected ImageView icon4View;
    protected TextView remarkView;

    /**
     * A logo source besides project.logo; createImageFile accepts the project if either one is
     * non-empty.
     */
    public String logoUrl;

    protected TextView headerView;
    protected TextView subHeaderView;
    protected TextView tipView;
    protected TextView nameView;
    protected TextView introView;
    protected TextView websiteView;
    protected ImageView logoView;
    protected TextView sloganView;
    protected TextView cityView;
    protected TextView extraView2;
    protected TextView teamView;

    public void jumpToChooseProjectField(View view) {
        ChooseProjectFieldActivity.jumpToCurrentPage(BaseProjectStepOneActivity.this, project.industries);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_main_step_one);

        // Created after setContentView but before any findViewById below, so every view field is
        // still null while the presenter is being constructed.
        presenter = createPresenter();

        tipView = (TextView) findViewById(R.id.TZJJJTipTextView);
        headerView = (TextView) findViewById(R.id.new_project_header_text);
        subHeaderView = (TextView) findViewById(R.id.sub_header);

        nameView = (TextView) findViewById(R.id.SPMCTextView);
        introView = (TextView) findViewById(R.id.YJFZTextView);
        websiteView = (TextView) findViewById(R.id.WZTextView);
        logoView = (ImageView) findViewById(R.id.SPLogoImageView);
        sloganView = (TextView) findViewById(R.id.LOGOTextView);
        cityView = (TextView) findViewById(R.id.SZDQTextView);
        stageView = (TextView) findViewById(R.id.XMJDTextView);
        teamView = (TextView) findViewById(R.id.TDJSTextView);
        extraView2 = (TextView) findViewById(R.id.FMFWLKTextView);
        remarkView = (TextView) findViewById(R.id.default_desc_text);
        fieldLayout = (RelativeLayout) findViewById(R.id.SSLY);

        noticeView = (TextView) findViewById(R.id.scale_tip);
        icon1View = (ImageView) findViewById(R.id.select_icon1);
        icon2View = (ImageView) findViewById(R.id.select_icon2);
        icon3View = (ImageView) findViewById(R.id.select_icon3);
        icon4View = (ImageView) findViewById(R.id.select_icon4);


        scrollView = (NestedScrollView) findViewById(R.id.scrollView_edit);
        nameInput = (EditText) findViewById(R.id.SPMC);
        nameInput.requestFocus();
        fieldView = (TextView) findViewById(R.id.SSLYTextView);
        pictureRecyclerView = (RecyclerView) findViewById(R.id.photos);
        descriptionView = (TextView) findViewById(R.id.BPContent);

        // Three-column grid; nested scrolling is off so the grid scrolls with the outer
        // NestedScrollView instead of on its own.
        pictureRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecyclerView.setNestedScrollingEnabled(false);
        pictureAdapter = new PictureAdapter(this);
        pictureRecyclerView.setAdapter(pictureAdapter);
        // The adapter's add tile and picture taps go straight to the presenter, which decides what
        // happens next.
        pictureAdapter.actionListener = new PictureAdapter.PictureActionListener() {
            @Override
            public void onAddPictureClick() {
                presenter.refreshPhotos();
            }

            @Override
            public void onPictureClick(View v, int position) {
                presenter.onPhotoClick(v,position);
            }
        };
        // Starts the grid empty; refreshPictures replaces null with an empty list.
        refreshPictures((ArrayList<FeedPicture>) null);
    }

    public void showStageChooseDialog(View view) {
        showDialogFragment(ItemsDialog.newInstance(R.array.scale_selector_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the 0-based row of scale_selector_array, so the first row gives scale
                // 1; this keeps 0 free to mean no stage chosen, which createImageFile rejects.
                presenter.setScale(which + 1);
            }
        }));
    }

    public void showPictureChooseDialog(View view) {
        // Without storage permission only a toast is shown and no selector opens.
        if (!PermissionUtils.hasStoragePermission(parentActivity)) {
            ToastUtils.showToast(R.string.no_permisson_sdcard);
        } else {
            showDialogFragment(ItemsDialog.newInstance(new String[]{"从手机相册选择"}, "LOGO是项目的门面，请务必重视", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ImageSelectorUtil.showSingleImageSelector(parentActivity, 10001);
                }
            }));
        }
    }

    /**
     * The 5 passed here is the same number onActivityResult handles for the returned picture list.
     */
    public void openPictures(ArrayList<FeedPicture> imagesList, View view, int position) {
        PicturesControlActivity.jumpToCurrentPage(this, view, 5, imagesList, position);
    }


    public void jumpToChooseCity(View view) {
        ChooseCityByFirstLetterActivity.jumpToCurrentPage(this);
    }

    /**
     * The shared ReviseOrWriteActivity is told which field to edit by the number: 1 for name, 2
     * for intro, 3 for website; each call also passes the field's current value.
     */
    public void jumpToReviceName(View view) {
        ReviseOrWriteActivity.jumpToCurrentPage(this, 1, project.name);
    }

    public void jumpToIntroduce(View view) {
        ReviseOrWriteActivity.jumpToCurrentPage(this, 2, project.intro);
    }

    public void jumpToReviseWebsite(View view) {
        ReviseOrWriteActivity.jumpToCurrentPage(this, 3, project.website);
    }

    /**
     * The member, progress, financing-history and BP jumps each pass project.pid plus that
     * section's flag from editState.status, so project and editState must both be non-null here.
     */
    public void jumpToReviseMembers(View view) {
        ProjectReviseMemberActivity.jumpToCurrentPage(this, project.pid, editState.status.memberState, project.members);
    }

    public void jumpToProjectProgress(View view) {
        ProjectProgressActivity.jumpToCurrentPage(this, project.pid, editState.status.progressState);
    }

    public void jumpToProjectFinancingHistory(View view) {
        ProjectFinancingHistoryActivity.jumpToCurrentPage(this, project.pid, editState.status.financingHistoryState);
    }

    public void jumpToProjectOperateData(View view) {
        ProjectOperateDataAddActivity.jumpToCurrentPage(this, project.pid);
    }

    public void jumpToProjectFinancingInfo(View view) {
        ProjectFinancingStateEditActivity.jumpToCurrentPage(this, project);
    }

    public void jumpToBPList(View view) {
        MyBPListActivity.jumpToCurrentPage(this, project.pid, editState.status.bpState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, and both branches below further require -1,
        // Activity.RESULT_OK.
        if (resultCode != 0) {
            // Request 4 is the number showPictureSelector passes as its last argument; the result
            // lists the picked image paths under "select_result".
            if (requestCode == 4 && resultCode == -1) {
                if (data != null) {
                    final ArrayList<String> selectResult =
                            data.getStringArrayListExtra("select_result");
                    if (selectResult != null) {
                        ArrayList<FeedPicture> pictures = new ArrayList<>();
                        pictures.clear();
                        final int size = selectResult.size();
                        for (int index = 0; index < size; index++) {
                            // Blank paths are dropped; for example ["a.jpg", "", "b.jpg"] yields
                            // two pictures, and if every entry is blank the presenter is not
                            // called.
                            if (!TextUtils.isEmpty(selectResult.get(index))) {
                                FeedPicture picture = new FeedPicture();
                                picture.setUrl(selectResult.get(index));
                                pictures.add(picture);
                            }
                        }
                        if (!pictures.isEmpty()) {
                            presenter.showPhotos(pictures);
                        }
                    }
                }
            } else if (requestCode == 5 && resultCode == -1) {
                if (data != null) {
                    ArrayList<FeedPicture> pictures = (ArrayList<FeedPicture>) data.getSerializableExtra("imageUrls");
                    hasHttpDeletePicture = data.getBooleanExtra("hasHttpDeletePictureOpreate", false);
                    if (pictures != null) {
                        presenter.setPhotos(pictures);
                    }
                }
            }
        }
    }

    public void setStage(int scale) {
        // StageUtils turns the numeric scale into display text.
        stageView.setText(StageUtils.appendProjectStage(this, scale));
    }

    public void loadLogo(String path) {
        // Loads the icon-sized variant of the logo URL, with project_photo_holder as the
        // placeholder.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(path), logoView, R.drawable.project_photo_holder);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setIntro(String intro){
        introView.setText(intro);
    }

    public void setWebsite(String website){
        websiteView.setText(website);
    }

    public void setCity(String city){
        cityView.setText(city);
    }

    public void setDescription(String description) {
        // The description is rendered as HTML, so any tags in it are formatted, not shown
        // literally.
        descriptionView.setText(Html.fromHtml(description));
    }

    public void setSlogan(String slogan){
        sloganView.setText(slogan);
    }

    public void setNameInput(String name) {
        nameInput.setText(name);
    }

    // Checks the required fields and their length limits before handing over to the presenter.
    public void createImageFile() {
        // Checks run in this order and stop at the first failure, so only one toast shows; a
        // 21-character name reports the name limit even if every later field is also empty.
        if (TextUtils.isEmpty(project.name)) {
            showToast("项目名称不能为空");
        } else if (project.name.length() > 20) {
            showToast("项目名称不能超过20字");
        } else if (TextUtils.isEmpty(project.intro)) {
            showToast("一句话介绍不能为空");
        } else if (project.intro.length() > 50) {
            showToast("一句话介绍不能超过50字");
        } else if (!TextUtils.isEmpty(project.website) && project.website.length() > 30) {
            showToast("项目网址不能超过30字");
        } else if (TextUtils.isEmpty(project.logo) && TextUtils.isEmpty(logoUrl)) {
            showToast("项目logo不能为空");
        } else if (project.scale == 0) {
            showToast("项目阶段不能为空");
        } else if (project.industries == null || project.industries.isEmpty()) {
            showToast("项目领域不能为空");
        } else if (project.city == null) {
            showToast("所在城市不能为空");
        }else if (TextUtils.isEmpty(project.contactInfo)) {
            showToast("项目描述不能为空");
        } else if (project.contactInfo.length() > 1000) {
            showToast("项目描述不能超过1000字");
        } else {
            // Reached only when every check above has passed.
            presenter.onBindData();
        }
    }

    public boolean isEditable() {
        return deprecatedFlag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity from receiving the EventBus handlers below once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
        if (event != null) {
            // Each case checks the value's type and ignores a mismatch, so a wrong or null value
            // leaves the presenter untouched. reviseType must be non-null, because switching on a
            // null enum throws.
            switch (event.reviseType) {
                case ReviseProjectName:
                    if (event.value != null && event.value instanceof String) {
                        presenter.setProjectName(event.value.toString());
                    }
                    break;
                case ReviseProjectIntroduction:
                    if (event.value != null && event.value instanceof String) {
                        presenter.setIntro(event.value.toString());
                    }
                    break;
                case ReviseProjectWebsite:
                    if (event.value != null && event.value instanceof String) {
                        // The edited website is stored through the presenter's setDetail.
                        presenter.setDetail(event.value.toString());
                    }
                    break;
                case ReviseCityByLetter:
                    if (event.value != null && event.value instanceof CityEntity) {
                        presenter.setCity((CityEntity) event.value);
                    }
                    break;
                case ReviseProjectField:
                    // The raw list is passed on as is; its elements are not type-checked here.
                    if (event.value != null && event.value instanceof ArrayList) {
                        ArrayList list = (ArrayList) event.value;
                        presenter.setIndustries(list);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each icon pair swaps between two drawables, and the higher-numbered one marks that section
     * as filled.
     */
    public void setIcon1Selected(boolean selected) {
        if (selected) {
            icon1View.setImageResource(R.drawable.project_step_one_icon2);
        } else {
            icon1View.setImageResource(R.drawable.project_step_one_icon1);
        }
    }

    public void setIcon2Selected(boolean selected) {
        if (selected) {
            icon2View.setImageResource(R.drawable.project_step_one_icon4);
        } else {
            icon2View.setImageResource(R.drawable.project_step_one_icon3);
        }
    }

    public void setIcon3Selected(boolean selected) {
        if (selected) {
            icon3View.setImageResource(R.drawable.project_step_one_icon6);
        } else {
            icon3View.setImageResource(R.drawable.project_step_one_icon5);
        }
    }

    public void setIcon4Selected(boolean selected) {
        if (selected) {
            icon4View.setImageResource(R.drawable.project_step_one_icon8);
        } else {
            icon4View.setImageResource(R.drawable.project_step_one_icon7);
        }
    }

    public void setExtra(String extra) {
        extraView2.setText(extra);
    }

    public void setTeam(String team) {
        teamView.setText(Html.fromHtml(team));
    }

    public void setTip(String tip){
        // An empty or null tip hides the view instead of leaving blank space; otherwise the text
        // is rendered as HTML.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(Html.fromHtml(tip));
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public void showPictureSelector(ArrayList<FeedPicture> selectionList) {
        // Null pictures and blank URLs are skipped, so only usable paths are handed to the
        // selector.
        final ArrayList<String> imageList = new ArrayList<>();
        if (selectionList != null) {
            for (int i = 0, size = selectionList.size(); i < size; i++) {
                FeedPicture picture = selectionList.get(i);
                if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
                    imageList.add(picture.getUrl());
                }
            }
        }
        ImageSelectorUtil.showSelector(parentActivity, true, imageList, 1, 4);
    }

    public void onEventMainThread(ReviseProjectInfoEventBusEntity event) {
        // Edits reported by other editor screens are handed to the presenter unchanged.
        presenter.onProjectInfoRevised(event);
    }

    @Override
    protected void onImageSelected(String imageUrl) {
        presenter.setCoverUrl(imageUrl);
    }

    public void refreshPictures(ArrayList<FeedPicture> pictures) {
        // Null becomes an empty list so the adapter never receives null.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        pictureAdapter.setPictures(pictures);
    }

    /**
     * Unlike setTip and setRemark, the notice is set as plain text, not HTML.
     */
    public void setNotice(String text) {
        if (TextUtils.isEmpty(text)) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(text);
        }
    }

    /**
     * Sets the hint on nameInput, not on descriptionView.
     */
    public void setDescriptionHint(String hint) {
        nameInput.setHint(hint);
    }

    /**
     * These setters map presenter terms to views: team, progress, financing history and operate
     * data fill icons 1 to 4; BP info goes to extraView2, BP upload info to remarkView, financing
     * info to teamView, financing state to noticeView and financing hint to tipView.
     */
    public void setTeamInfoFilled(boolean filled) {
        setIcon1Selected(filled);
    }

    public void setProgressFilled(boolean filled) {
        setIcon2Selected(filled);
    }

    public void setFinancingHistoryFilled(boolean filled) {
        setIcon3Selected(filled);
    }

    public void setOperateDataFilled(boolean filled) {
        setIcon4Selected(filled);
    }

    public void setBpInfo(String info) {
        setExtra(info);
    }

    public void setBpUploadInfo(String info) {
        setRemark(info);
    }

    public void setFinancingInfo(String info) {
        setTeam(info);
    }

    public void setFinancingState(String state) {
        setNotice(state);
    }

    public void setFinancingHint(String hint) {
        setTip(hint);
    }

    /**
     * Hidden when empty; otherwise shown with HTML formatting.
     */
    public void setRemark(String remark) {
        if (TextUtils.isEmpty(remark)) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(Html.fromHtml(remark));
        }
    }
}
