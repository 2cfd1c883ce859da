/*
 * Drives a project's global editing page. It keeps one descriptor holding the project detail and
 * its financing data, marks each of six sections as filled or not, and computes a completion
 * percentage. It also sets the financing summary and the financing button from the project status.
 * getDataFromFormalPage must run first to store the descriptor, and initPage then renders
 * everything from it. getDataFromOtherPage writes an edited section back into that same descriptor
 * and calls initPage again, so the page redraws from the updated state. The click handlers pass
 * parts of the descriptor to the view's navigation methods, and clickFinancingBtn follows the same
 * status and BP rules as the button setup.
 */
package com.mibetec.entity.presenter.impl;

import android.text.TextUtils;

import com.mibetec.entity.BPEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectGlobalEditingView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectGlobalEditingPresenter;
import com.mibetec.utility.NumberFormatChecker;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

public class IProjectGlobalEditingPresenterImpl extends BasePresenter<IProjectGlobalEditingView> implements IProjectGlobalEditingPresenter {

    /**
     * Shared state for every method here. It stays null until getDataFromFormalPage runs, and
     * getDataFromOtherPage updates it in place.
     */
    private ProjectDetailBottomBarViewDescriptor descriptor;

    public IProjectGlobalEditingPresenterImpl(IProjectGlobalEditingView view) {
        super(view);
    }

    @Override
    public void initModel() {

    }

    /**
     * Only stores the reference; nothing is drawn until initPage is called.
     */
    @Override
    public void getDataFromFormalPage(ProjectDetailBottomBarViewDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Each section check calls its view method with true or false and, when true, adds one to
     * completedCounter, which then feeds the percentage text.
     */
    @Override
    public void initPage() {
        // null check
        if (null == descriptor || null == descriptor.getProjectDetailEntity() || null == descriptor.getmProjectFinancingEntity()) {
            // Without the project detail or the financing entity none of the checks below can run,
            // so the page closes instead of showing partial data.
            mView.close();
            return;
        }

        // 已完善的模块数
        int completedCounter = 0;

        // checkBaseInfoView
        {
            // 这里不判断项目基本信息是否填写完整
            mView.changeBaseInfoView(true);
            // The base info section is counted as done unconditionally, so the percentage is never
            // below 1 of 6, which rounds to 17%.
            completedCounter++;
        }
        // checkMemberView
        {
            // && binds tighter than ||, so the section is complete when a team scale with a
            // non-zero id is set, or when the member list is non-empty; either one alone is
            // enough.
            if (null != descriptor.getProjectDetailEntity().getTeamscale() && 0 != descriptor.getProjectDetailEntity().getTeamscale().id
                    || null != descriptor.getmProjectFinancingEntity().getMembers() && !descriptor.getmProjectFinancingEntity().getMembers().isEmpty()) {

                mView.changeMemberView(true);
                completedCounter++;
            } else {
                mView.changeMemberView(false);
            }
        }
        // checkProgressView
        {
            if (null != descriptor.getmProjectFinancingEntity().getProjectProgressEntities() && !descriptor.getmProjectFinancingEntity().getProjectProgressEntities().isEmpty()) {
                mView.changeProgressView(true);
                completedCounter++;
            } else {
                mView.changeProgressView(false);
            }

        }
        // checkBPView
        {
            // A BP counts only with a non-zero bpid, so an entity whose id is 0 is treated the
            // same as no BP. The same test decides the financing button below and in
            // clickFinancingBtn.
            if (null != descriptor.getmProjectFinancingEntity().getBp() && 0 != descriptor.getmProjectFinancingEntity().getBp().getBpid()) {
                mView.changeBPView(true);
                completedCounter++;
            } else {
                mView.changeBPView(false);
            }
        }
        // checkFinancingHistoryView
        {
            if (null != descriptor.getmProjectFinancingEntity().getFinancingHistoryEntities() && !descriptor.getmProjectFinancingEntity().getFinancingHistoryEntities().isEmpty()) {
                mView.changeFinancingHistoryView(true);
                completedCounter++;
            } else {
                mView.changeFinancingHistoryView(false);
            }
        }
        // checkOperatingDataView
        {
            if (null != descriptor.getmProjectFinancingEntity().getOperateDataEntities()
                    && !descriptor.getmProjectFinancingEntity().getOperateDataEntities().isEmpty()) {
                mView.changeOperatingDataView(true);
                completedCounter++;
            } else {
                mView.changeOperatingDataView(false);
            }
        }
        {
            // calculate percent of completion
            final float totalCounter = 6.0f;
            // This is the rounded share of the six sections. For example, 4 complete gives 4 * 100
            // / 6 = 66.67, shown as 67; float math keeps integer division from truncating it to
            // 66.
            String finishPercent = Integer.toString(Math.round(completedCounter * 100.0f / totalCounter));
            mView.initFinishedPercent(finishPercent + "%的完善度");
        }

        // 设置融资信息
        if (descriptor.getProjectDetailEntity().getStatus() == 1
                && !TextUtils.isEmpty(descriptor.projectDetailEntity.amount)
                && descriptor.getProjectDetailEntity().getShare() > 0) {

            // The summary appears only while status is 1 with a non-empty amount and a positive
            // share. The unit name, when a unit is set, is appended directly after the amount, and
            // the formatted share is suffixed with a percent sign.
            StringBuffer buffer = new StringBuffer();
            buffer.append(descriptor.projectDetailEntity.amount);
            if (null != descriptor.projectDetailEntity.amountunit) {
                buffer.append(descriptor.projectDetailEntity.amountunit.name);
            }
            StringBuffer stringBuffer = new StringBuffer().append(NumberFormatChecker.formatNumber(descriptor.getProjectDetailEntity().getShare()));
            mView.initFinancingText(descriptor.getProjectDetailEntity().getStage(), buffer.toString(), stringBuffer.toString() + "%");
            mView.showFinancingStateLayout();
        } else {
            mView.hideFinancingStateLayout();
        }

        // 设置融资按钮状态
        switch (descriptor.getProjectDetailEntity().getStatus()) {
            // Statuses 0 and 2 both show the start button with the cccccc background until a BP
            // with a non-zero id exists. With a BP, status 0 switches to the 04a6e9 background,
            // while status 2 shows the expired message in the logout colour and a restart button.
            case 0:
                if (null == descriptor.getmProjectFinancingEntity().getBp() || 0 == descriptor.getmProjectFinancingEntity().getBp().getBpid()) {
                    mView.initFinancingState("上传商业计划书，就可启动融资", R.color.color_878788);
                    mView.initFinancingBtn("启动融资", R.color.white, R.color.color_cccccc);
                } else {
                    mView.initFinancingState("您已上传商业计划书，可启动融资", R.color.color_878788);
                    mView.initFinancingBtn("启动融资", R.color.white, R.color.color_04a6e9);
                }
                break;
            // Status 1 shows the days left, computed from the financing end time, and the button
            // leads to the financing editor.
            case 1:
                StringBuffer finishStringBuffer = new StringBuffer().append("你的项目已提交融资需求，剩余有效期").append(StringUtils.
                        getRemainingDays(descriptor.getProjectDetailEntity().getFinancing_endtime())).append("天");
                mView.initFinancingState(finishStringBuffer.toString(), R.color.color_878788);
                mView.initFinancingBtn("编辑融资需求", R.color.color_04a6e9, R.drawable.btn_border_04a6e9_transparent_to_write);
                break;
            case 2:
                if (null == descriptor.getmProjectFinancingEntity().getBp() || 0 == descriptor.getmProjectFinancingEntity().getBp().getBpid()) {
                    mView.initFinancingState("上传商业计划书，就可启动融资", R.color.color_878788);
                    mView.initFinancingBtn("启动融资", R.color.white, R.color.color_cccccc);
                } else {
                    mView.initFinancingState("你的项目融资时效已过期", R.color.logout);
                    mView.initFinancingBtn("重新开启融资", R.color.color_04a6e9, R.drawable.btn_border_04a6e9_transparent_to_write);
                }

                break;
            // Any other status leaves the state text and button as they were.
            default:
                break;
        }
    }

    /**
     * Ignored until a complete descriptor exists. Otherwise the event payload replaces one part of
     * the descriptor, and initPage recomputes the flags, the percentage and the financing views.
     */
    @Override
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity) {
        // null check
        if (null == descriptor || null == descriptor.getProjectDetailEntity() || null == descriptor.getmProjectFinancingEntity())
            return;

        // getObject is cast according to the revise type, so each payload must have the type its
        // case expects, or the cast throws ClassCastException.
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case ReviseTeamScale:
                TeamScaleEntity teamScaleEntity = (TeamScaleEntity) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getProjectDetailEntity().setTeamscale(teamScaleEntity);
                initPage();
                break;
            case ReviseProjectMembers:
                List memberEntities = (List) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getmProjectFinancingEntity().setMembers(memberEntities);
                initPage();
                break;
            case ReviseProjectPictureDescription:
                ArrayList financingPhotoEntities = (ArrayList) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getProjectDetailEntity().setPhotos(financingPhotoEntities);
                initPage();
                break;
            case ReviseProjectProgresses:
                List mProjectProgressEntities = (List) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getmProjectFinancingEntity().setProjectProgressEntities(mProjectProgressEntities);
                initPage();
                break;
            case ReviseProjectBP:
                BPEntity bpEntity = (BPEntity) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getmProjectFinancingEntity().setBp(bpEntity);
                initPage();
                break;
            case ReviseProjectFinancingHistory:
                ArrayList financingHistoryEntities = (ArrayList) reviseProjectInfoEventBusEntity.getObject();
                descriptor.getmProjectFinancingEntity().setFinancingHistoryEntities(financingHistoryEntities);
                initPage();
                break;
            case ReviseProjectOperateData:
                // Operating data arrives grouped in configs, and their data lists are flattened
                // into one list, skipping null configs and null or empty data. For example,
                // configs holding 2 and 3 items give 5 entries; if all are empty the stored list
                // is empty, which marks the section incomplete.
                ArrayList<OperatingConfig> operatingDataEntities = (ArrayList<OperatingConfig>) reviseProjectInfoEventBusEntity.getObject();
                ArrayList<OperateDataEntity> operatingData = new ArrayList<>();
                for (int j = 0, k = operatingDataEntities.size(); j < k; j++) {
                    OperatingConfig config = operatingDataEntities.get(j);
                    if (null != config && null != config.data && !config.data.isEmpty()) {
                        for (int i = 0, l = config.data.size(); i < l; i++) {
                            operatingData.add(config.data.get(i));
                        }
                    }
                }
                descriptor.getmProjectFinancingEntity().setOperateDataEntities(operatingData);
                initPage();
                break;
            case ReviseFinancingInfoAndState:
                ProjectEntity projectEntity = (ProjectEntity) reviseProjectInfoEventBusEntity.getObject();
                // Events for another project are dropped without a redraw.
                if (projectEntity.getPid() == descriptor.getProjectDetailEntity().getPid()) {

                    // This is compared before setStatus below, so the find-investor dialog appears
                    // only on a change into status 1, not when a project already at status 1 is
                    // edited again.
                    if (projectEntity.getStatus() == 1
                            && descriptor.getProjectDetailEntity().getStatus() != 1) {
                        mView.showFindInvestorDialog();
                    }
                    // Only the financing fields are copied; the other detail fields keep their
                    // current values.
                    descriptor.getProjectDetailEntity().setStage(projectEntity.getStage());
                    descriptor.getProjectDetailEntity().setAmountunit(projectEntity.getAmountunit());
                    descriptor.getProjectDetailEntity().setAmount(projectEntity.getAmount());
                    descriptor.getProjectDetailEntity().setShare(projectEntity.getShare());
                    descriptor.getProjectDetailEntity().setFinancingtime(projectEntity.getFinancingtime());
                    descriptor.getProjectDetailEntity().setFinancing_endtime(projectEntity.getFinancing_endtime());
                    descriptor.getProjectDetailEntity().setStatus(projectEntity.getStatus());
                    initPage();
                }
                break;
        }
    }

    /**
     * The click handlers read from the stored descriptor, so they rely on getDataFromFormalPage
     * having supplied one.
     */
    @Override
    public void clickBaseInfoImg() {
        mView.jumpToBaseInfo(descriptor.getProjectDetailEntity());
    }

    @Override
    public void clickMemberImg() {
        mView.jumpToMembers(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getMembers(), descriptor.getProjectDetailEntity().getTeamscale());
    }

    @Override
    public void clickProgressImg() {
        mView.jumpToProgress(descriptor.getProjectDetailEntity().getPid(), (ArrayList) descriptor.getmProjectFinancingEntity().getProjectProgressEntities());
    }

    @Override
    public void clickBPImg() {
        mView.jumpToBp(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getBp());
    }

    @Override
    public void clickFinancingHistoryImg() {
        mView.jumpToFinancingHistory(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getFinancingHistoryEntities());
    }

    @Override
    public void clickOperatingDataImg() {
        mView.jumpToOperatingData(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getOperateDataEntities());
    }

    /**
     * Mirrors the button states from initPage. Statuses 0 and 2 open the financing editor only
     * with a BP whose id is non-zero, status 1 opens it unconditionally, and any other status does
     * nothing.
     */
    @Override
    public void clickFinancingBtn() {
        switch (descriptor.getProjectDetailEntity().getStatus()) {
            case 0:
                // 未开启融资
                if (null != descriptor.getmProjectFinancingEntity().getBp() && 0 != descriptor.getmProjectFinancingEntity().getBp().getBpid()) {
                    // 跳转到融资阶段的编辑界面
                    mView.jumpToFinancingStageEditorPage(descriptor.getProjectDetailEntity());
                }
                break;
            case 1:
                // 已开启融资
                // 跳转到融资阶段的编辑界面
                mView.jumpToFinancingStageEditorPage(descriptor.getProjectDetailEntity());
                break;
            case 2:
                // 融资到期
                if (null != descriptor.getmProjectFinancingEntity().getBp() && 0 != descriptor.getmProjectFinancingEntity().getBp().getBpid()) {
                    // 跳转到融资阶段的编辑界面
                    mView.jumpToFinancingStageEditorPage(descriptor.getProjectDetailEntity());
                }
                break;
            default:
                break;
        }
    }
}
