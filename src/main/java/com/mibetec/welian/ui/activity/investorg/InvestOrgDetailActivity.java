/*
 * Shows one investment organisation. The name from the Intent appears at once, then a single
 * InvestorApi.getInvestOrg call replaces the title, name and logo with the server's values.
 */
package com.mibetec.welian.ui.activity.investorg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * 投资机构详情: the organisation's logo and name as the server has them.
 */
public class InvestOrgDetailActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, FinancingTag tag) {
        Intent intent = new Intent(context, InvestOrgDetailActivity.class);
        // Only the tag's id and text travel to the detail page, under "id" and "name".
        intent.putExtra("id", tag.id);
        intent.putExtra("name", tag.text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_org_detail);
        final TextView nameText = (TextView) findViewById(R.id.org_name);
        final ImageView logoView = (ImageView) findViewById(R.id.org_logo);
        String name = getIntent().getStringExtra("name");
        // The title is guarded against a missing name, while nameText gets the value as is;
        // TextView shows null as empty.
        setTitle(name == null ? "" : name);
        nameText.setText(name);
        // A missing id reads as 0 and is still sent to the server.
        new InvestorApi().getInvestOrg(getIntent().getIntExtra("id", 0), new NetCallback<ApiResponse<InvestOrg>>() {
            @Override
            public boolean onResponse(int requestId, int code, int message, ApiResponse<InvestOrg> response, ResponseInfo request) {
                InvestOrg org = response.data;
                // When the response has no data, the name from the Intent stays on screen and no
                // logo is loaded.
                if (org != null) {
                    setTitle(org.name);
                    nameText.setText(org.name);
                    // ImagesUtils.defaultIcon is passed as the default image argument for the
                    // logo.
                    ImagesUtils.load(org.logo, logoView, ImagesUtils.defaultIcon);
                }
                return true;
            }
        });
    }
}
