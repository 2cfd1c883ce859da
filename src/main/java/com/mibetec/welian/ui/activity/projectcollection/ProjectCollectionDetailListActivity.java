/*
 * Lists the projects of one collection in a paged, pull-to-refresh list. jumpToCurrentPage copies
 * the collection's id and title into extras. onCreate uses the title and hands the id to
 * ProjectListFragment as an argument. The fragment's SwipeLayoutPageBizPresenter fetches each page
 * through ProjectApi.loadCollectionProjects with that id. The adapter shows each project's name
 * and intro, and a tap opens ProjectDetailActivity with the project's pid.
 */
package com.mibetec.welian.ui.activity.projectcollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.LinkResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * 项目集: the projects of one collection, a tap opens the project.
 */
public class ProjectCollectionDetailListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, LinkResp collection) {
        Intent intent = new Intent(context, ProjectCollectionDetailListActivity.class);
        intent.putExtra("id", collection.id);
        intent.putExtra("title", collection.title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        String title = getIntent().getStringExtra("title");
        // A missing title extra falls back to the project_collection_title string.
        setTitle(title != null ? title : getString(R.string.project_collection_title));
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle args = new Bundle();
        // A missing id extra becomes 0 and is passed on as is.
        args.putInt("id", getIntent().getIntExtra("id", 0));
        fragment.setArguments(args);
        // After recreation the FragmentManager restores the tagged fragment itself, so adding it
        // again would stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, "fragment")
                    .commitAllowingStateLoss();
        }
    }

    public static class ProjectListFragment extends SwipeRefreshRecycleViewFragment<ProjectEntity, ProjectViewHolder> {

        @Override
        public BaseRecyclerAdapter<ProjectEntity, ProjectViewHolder> createAdapter() {
            return new BaseRecyclerAdapter<ProjectEntity, ProjectViewHolder>(activity) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Reuses the friend row layout: friend_name takes the project name and
                    // friend_subtitle the intro.
                    return new ProjectViewHolder(inflater.inflate(R.layout.item_friend_simple, parent, false));
                }

                @Override
                public void bindItem(ProjectViewHolder holder, int position) {
                    ProjectEntity project = getItem(position);
                    holder.nameText.setText(project.name);
                    holder.introText.setText(project.intro);
                }
            };
        }

        @Override
        protected ListPresenter<ProjectEntity> createPageProvider() {
            return new SwipeLayoutPageBizPresenter<ProjectEntity>(this) {
                @Override
                protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ProjectEntity>> callback) {
                    // The page and size come from the base presenter and the results go back
                    // through callback; isLoadMore is not used here. The id is read from the
                    // arguments that onCreate set.
                    new ProjectApi().loadCollectionProjects(getArguments().getInt("id"), page, size, callback);
                }
            };
        }

        @Override
        public void onItemClick(View view, ProjectEntity item, int position) {
            // Only a non-null item opens the detail page, keyed by its pid.
            if (item != null) {
                ProjectDetailActivity.jumpToCurrentPage(activity, item.pid);
            }
        }
    }

    public static class ProjectViewHolder extends BaseViewHolder {
        final TextView nameText;
        final TextView introText;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.friend_name);
            introText = (TextView) itemView.findViewById(R.id.friend_subtitle);
        }
    }
}
