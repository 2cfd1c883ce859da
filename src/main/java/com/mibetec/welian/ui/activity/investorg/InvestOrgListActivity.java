/*
 * Lists investment organisations in a pull-to-refresh recycler. OrgListFragment pairs an adapter
 * of OrgViewHolder rows with a presenter that pages through InvestorApi.loadInvestOrgs. A tap
 * turns the organisation into a FinancingTag and opens InvestOrgDetailActivity. The activity
 * itself only hosts that fragment in a container.
 */
package com.mibetec.welian.ui.activity.investorg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * 投资机构: the investment organisations, a tap opens one.
 */
public class InvestOrgListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, InvestOrgListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.invest_org_list_title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new OrgListFragment(), "fragment")
                .commitAllowingStateLoss();
    }

    public static class OrgListFragment extends SwipeRefreshRecycleViewFragment<InvestOrg, OrgViewHolder> {

        @Override
        public BaseRecyclerAdapter<InvestOrg, OrgViewHolder> createAdapter() {
            // Rows reuse the simple friend item layout, and OrgViewHolder maps its avatar and name
            // views to the logo and name.
            return new BaseRecyclerAdapter<InvestOrg, OrgViewHolder>(activity) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // attachToRoot is false because the RecyclerView, not inflate, adds the row to
                    // its parent.
                    return new OrgViewHolder(inflater.inflate(R.layout.item_friend_simple, parent, false));
                }

                @Override
                public void bindItem(OrgViewHolder holder, int position) {
                    // getItem gives the organisation at this adapter position. Each bind
                    // overwrites both the name and the logo, so a recycled row does not keep the
                    // previous organisation's text.
                    InvestOrg org = getItem(position);
                    holder.nameText.setText(org.name);
                    ImagesUtils.load(org.logo, holder.logoView, ImagesUtils.defaultIcon);
                }
            };
        }

        @Override
        protected ListPresenter<InvestOrg> createPageProvider() {
            return new SwipeLayoutPageBizPresenter<InvestOrg>(this) {
                @Override
                protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<InvestOrg>> callback) {
                    // A new InvestorApi is created for each page request, and page and size are
                    // passed to it as the presenter supplies them.
                    new InvestorApi().loadInvestOrgs(page, size, callback);
                }
            };
        }

        @Override
        public void onItemClick(View view, InvestOrg item, int position) {
            // The null check skips clicks that arrive without an item.
            if (item != null) {
                // InvestOrgDetailActivity is entered through a FinancingTag, so the organisation's
                // id and name are copied into one. The detail page reads them back as "id" and
                // "name".
                FinancingTag tag = new FinancingTag();
                tag.id = item.id;
                tag.text = item.name;
                InvestOrgDetailActivity.jumpToCurrentPage(activity, tag);
            }
        }
    }

    public static class OrgViewHolder extends BaseViewHolder {
        /**
         * Both fields are set once in the constructor. Their ids come from item_friend_simple, so
         * renaming those views in the layout breaks this holder.
         */
        final ImageView logoView;
        final TextView nameText;

        public OrgViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.friend_avatar);
            nameText = (TextView) itemView.findViewById(R.id.friend_name);
        }
    }
}
