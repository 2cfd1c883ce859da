/*
 * Drives a rating screen. bindProjectInfo fills the header from the project. setRating stores the
 * star value and redraws the wording and the comment chips for it. submit sends the rounded score
 * together with the comment. setProjectEntity must run before bindProjectInfo or submit, since
 * both read the project's fields.
 */
package com.mibetec.welian.presenter.biz.project;

import android.util.Pair;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.ui.activity.project.ProjectBPScoreActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Rates a project (1 to 5 stars) with a short comment. Each star count has its own wording and
 * suggested comment chips.
 */
public class ProjectBPScorePresenter extends BasePresenter<ProjectBPScoreActivity> {

    /**
     * Both tables are indexed by star count from 0 to 5, so each has six rows. Row 0 serves a
     * rating that rounds to zero and offers no chips.
     */
    private static final String[] SCORE_TEXTS = {"", "很差", "一般", "还不错", "很好", "非常棒"};
    private static final String[][] TAG_OPTIONS = {
            {},
            {"方向不清晰", "团队较弱", "商业模式不成立"},
            {"市场较小", "竞争激烈", "需要更多数据"},
            {"方向不错", "团队靠谱", "值得关注"},
            {"团队优秀", "增长良好", "商业模式清晰"},
            {"非常看好", "希望进一步沟通", "团队优秀"}};

    private ProjectApi projectApi = new ProjectApi();
    private ProjectEntity project;
    private float rating;

    public ProjectBPScorePresenter(ProjectBPScoreActivity activity) {
        super(activity);
    }

    public void setProjectEntity(ProjectEntity project) {
        this.project = project;
    }

    public void bindProjectInfo() {
        activity.setTitleText3(project.name);
        activity.setDescriptionText(project.intro);
        activity.loadCover(project.logo);
        // A project without status text still calls setTagLabel, with null, so the activity is
        // always told the current tag state.
        if (!TextUtils.isEmpty(project.statusText)) {
            activity.setTagLabel(new Pair<String, String>(project.statusText, "#FF64B5F6"));
        } else {
            activity.setTagLabel(null);
        }
    }

    public void setRating(float rating) {
        this.rating = rating;
        refresh();
    }

    public void refresh() {
        // Rounds and clamps the rating so the index stays in 0..5. For example, 3.5 rounds to 4,
        // 7.2 rounds to 7 and clamps to 5, and -1 becomes 0.
        int stars = Math.max(0, Math.min(5, Math.round(rating)));
        activity.setScoreText(SCORE_TEXTS[stars]);
        // A new list is built from the static row on every call, so the activity never receives
        // the shared array itself.
        ArrayList<String> options = new ArrayList<>();
        for (String option : TAG_OPTIONS[stars]) {
            options.add(option);
        }
        activity.setTagOptions(options);
    }

    public void submit(String comment, float rating) {
        // The rating argument is checked and sent, not the stored field. Zero or less stops here
        // with a toast, and no request is made.
        if (rating <= 0) {
            ToastUtils.showToast("请先打分");
            return;
        }
        activity.showLoading();
        // Math.round turns, for example, 4.5 into 5 before sending. The activity is finished only
        // on success, while onFinish hides the loading state in every case.
        projectApi.scoreProject(project.pid, Math.round(rating), comment, new NetCallback<SimpleResponse>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, SimpleResponse response, ResponseInfo info) {
                ToastUtils.showToast("提交成功");
                activity.finish();
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });
    }
}
