/*
 * Lets the user rate and comment on a project received as the serializable "projectEntity" extra;
 * without it the activity finishes at once. A ProjectBPScorePresenter is given the entity, binds
 * the project info, records each rating change and submits the comment with the rating. Public
 * setters fill the title, description, cover, tag label, score text and tag chips. Tag chips
 * append their text to the comment box, and a counter shows how many of 120 characters remain. The
 * setters use views bound in onCreate, so they only work after it has run.
 */
package com.mibetec.welian.ui.activity.project;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.ProjectBPScorePresenter;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.util.ToastUtils;

public class ProjectBPScoreActivity extends TitleToolBarActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private ProjectBPScorePresenter presenter;

    private ImageView coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_bp_score);
        setTitleText("\u548c\u521b\u4e1a\u8005\u8bf4\u51e0\u53e5");
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        coverView = (ImageView)findViewById(R.id.cover);
        tagView = (TextView)findViewById(R.id.tag);
        titleView = (TextView)findViewById(R.id.title);
        descriptionView = (TextView)findViewById(R.id.description);
        ratingBar = (RatingBar)findViewById(R.id.rating_bar);
        scoreView = (TextView)findViewById(R.id.score);
        commentInput = (EditText)findViewById(R.id.reply);
        tagGroup = (FlowRadioGroup)findViewById(R.id.flow_rg);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        countView = (TextView)findViewById(R.id.count);
        submitLayout = (LinearLayout)findViewById(R.id.submit_layout);
        resultLayout = (LinearLayout)findViewById(R.id.result_layout);
        submitLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);

        // The intent must exist, carry the key and hold a non-null value. If any check fails, the
        // activity finishes without a presenter, so none of the listeners below are attached.
        if (getIntent() != null && getIntent().hasExtra("projectEntity") && getIntent().getSerializableExtra("projectEntity")!=null){
            ProjectEntity projectEntity = (ProjectEntity)getIntent().getSerializableExtra("projectEntity");
            // Order here: the entity is set, then bound, then the listeners go on, and refresh
            // runs last.
            presenter = new ProjectBPScorePresenter(this);
            presenter.setProjectEntity(projectEntity);
            presenter.bindProjectInfo();
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // A rating change shows the result and submit sections. fromUser is not
                    // checked, so a rating set from code also reaches the presenter.
                    resultLayout.setVisibility(View.VISIBLE);
                    submitLayout.setVisibility(View.VISIBLE);
                    presenter.setRating(rating);
                }
            });

            commentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(commentInput.getText().toString())){
                        countView.setText("");
                    }else {
                        countView.setText((120-commentInput.getText().length())+"");
                    }
                    // The counter shows 120 minus the length. Empty text shows nothing, 100
                    // characters show 20, and 130 characters show -10 styled in #ff3b30 through
                    // HTML.
                    if (TextUtils.isEmpty(commentInput.getText().toString())){
                        countView.setText("");
                    }else {
                        if (commentInput.getText().length() > 120){
                            countView.setText(Html.fromHtml(StringUtils.addHtmlStyleToString((120-commentInput.getText().length())+"","#ff3b30")));
                        }else {
                            countView.setText((120-commentInput.getText().length())+"");
                        }

                    }
                }
            });

            // The scroll is posted to the main message queue so it runs after the current layout
            // pass, when the scroll view knows its content height.
            presenter.refresh();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }else {
            finish();
        }
    }

    private TextView tagView;
    private TextView titleView;
    private TextView descriptionView;
    private RatingBar ratingBar;
    private TextView scoreView;
    private EditText commentInput;
    private FlowRadioGroup tagGroup;
    private LinearLayout scoreLayout;
    private TextView countView;
    private LinearLayout submitLayout;
    private LinearLayout resultLayout;
    public void setDescriptionText(String desText) {
        descriptionView.setText(desText);
    }

    public void setScoreText(String scoreText) {
        scoreView.setText(scoreText);
    }

    public void setTitleText3(String titleText) {
        titleView.setText(titleText);
    }

    public void loadCover(String coverUrl) {
        ImagesUtils.load(coverUrl,coverView,R.drawable.default_avatar);
    }

    /**
     * value.first is the label and value.second a color string for Color.parseColor, which throws
     * IllegalArgumentException on a malformed color. The tag's background must be a
     * GradientDrawable for the cast. A null value hides the tag.
     */
    public void setTagLabel(Pair<String, String> value) {
        if (value != null){
            GradientDrawable bgShape = (GradientDrawable)tagView.getBackground();
            bgShape.setColor(Color.parseColor(value.second));
            tagView.setText(value.first);
            tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setVisibility(View.GONE);
        }

    }

    public void setTagOptions(ArrayList<String> tagOptions) {
        // Old chips are cleared first, so repeated calls don't stack duplicates; a null or empty
        // list leaves the group empty.
        tagGroup.removeAllViews();
        if (tagOptions != null && !tagOptions.isEmpty()){
            for (final String tag : tagOptions) {
                // Inflated with no parent; the wrap-content layout params are supplied when the
                // chip is added to the group.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_project_bp_score_tag, null);
                textView.setTag(tag);
                textView.setText(tag);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current text is trimmed, then the tag is joined with a comma. For
                        // example, "good" plus tag "clear" gives "good,clear", and empty text
                        // gives just "clear". setText fires the watcher, so the counter updates.
                        String s = commentInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            s += "," + tag;
                        }else{
                            s = tag;
                        }
                        commentInput.setText(s);
                    }
                });
                tagGroup.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.score_layout:
                // Tapping the score section reloads through the presenter, then posts a scroll to
                // the bottom so it runs after layout.
                presenter.refresh();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

                break;
            case R.id.submit_layout:
                // The untrimmed length is checked against the same 120 limit the counter uses.
                // Text that passes is trimmed and sent with the rating bar's current value.
                if (commentInput.getText().toString().length() > 120){
                    ToastUtils.showToast("\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7120\u5b57");
                    return;
                }
                presenter.submit(commentInput.getText().toString().trim(),ratingBar.getRating());
                break;
            default:
                break;
        }
    }
}
