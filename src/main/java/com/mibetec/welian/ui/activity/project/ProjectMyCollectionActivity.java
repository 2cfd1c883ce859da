/*
 * Hosts CollectionListFragment, a paged list of collected projects drawn by BPSearchAdapter, with
 * MyCollectionProjectPagePresenter as its page provider. A long press asks for confirmation and
 * then has the presenter drop that project from the collection.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.MyCollectionProjectPagePresenter;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The projects the user collected. A long press takes one out of the collection.
 */
public class ProjectMyCollectionActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectMyCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("我收藏的项目");
        addFragment(R.id.container, new CollectionListFragment());
    }

    public static class CollectionListFragment extends ProjectBaseFragment<BPSearchAdapter.BPSearchViewHolder> {

        /**
         * Kept from createPageProvider so the long-press handler can reach the collection-specific
         * call.
         */
        private MyCollectionProjectPagePresenter presenter;

        @Override
        public BaseRecyclerAdapter<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> createAdapter() {
            return new BPSearchAdapter(baseActivity);
        }

        /**
         * The base fragment asks for its provider here. The same object serves as the list
         * provider and fills the presenter field.
         */
        @Override
        protected ListPresenter<ProjectEntity> createPageProvider() {
            presenter = new MyCollectionProjectPagePresenter(this);
            return presenter;
        }

        @Override
        protected String getErrorText() {
            // Message the base fragment shows in place of the list.
            return "你还没有收藏项目";
        }

        @Override
        public void onItemLongClick(View view, final ProjectEntity item, int position) {
            // No dialog is shown for a null item.
            if (item == null) {
                return;
            }
            showDialog(ConfirmAlertDialog.newInstance("确定取消收藏吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.cancelCollectionProject(item);
                }
            }));
        }

        /**
         * A change made to a project elsewhere goes to the list presenter, so rows here can
         * reflect it.
         */
        public void onEventMainThread(ProjectChangedEventBusEntity event) {
            getProjectPresenter().onProjectChanged(event);
        }
    }
}
