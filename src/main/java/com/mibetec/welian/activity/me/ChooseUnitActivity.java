/*
 * Lets the user type a company name, searches matching units on the server as they type, and
 * returns the chosen unit's id and name. readArguments takes the starting name and back title from
 * the arguments bundle, or else from the intent extras. setupList installs the adapter, pre-fills
 * the search box and sends each text change to searchUnits. Server results arrive in onSuccess and
 * replace the list. A result comes back either through a row tap or through the save action, which
 * matches the typed text against the loaded list; both paths end in returnResult.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseListActivity2;
import com.mibetec.entity.UnitEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.common.util.ApplicationUtils;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.SearchTextWatcherListener;
import com.mibetec.view.toptitle.TopTitleOnActionListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;

import java.util.List;

public class ChooseUnitActivity extends BaseListActivity2<UnitEntity> implements LoadDataHandler {

    /**
     * These keys are shared by the launching extras, the saved state and the result intent.
     */
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_UNIT_NAME = "unitName";
    public static final String KEY_BACK_TITLE = "backTitle";

    private TopTitleView topTitle;
    ClearEditText searchEdit;

    // 参数
    private String unitName;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // The arguments bundle wins over the intent extras. When neither exists, the screen closes
        // at once because it has nothing to start from.
        if (arguments != null) {
            if (arguments.containsKey(KEY_UNIT_NAME))
                unitName = arguments.getString(KEY_UNIT_NAME);
            if (arguments.containsKey(KEY_BACK_TITLE))
                backTitle = arguments.getString(KEY_BACK_TITLE);
        } else if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(KEY_UNIT_NAME))
                unitName = extras.getString(KEY_UNIT_NAME);
            if (extras.containsKey(KEY_BACK_TITLE))
                backTitle = extras.getString(KEY_BACK_TITLE);
        } else
            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that readArguments reads, so a recreated screen gets back the
        // typed name and back title.
        outState.putString(KEY_UNIT_NAME, unitName);
        outState.putString(KEY_BACK_TITLE, backTitle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_choose_position);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        searchEdit = (ClearEditText) findViewById(R.id.mClearEdit);
        // Caps typed input at 50 characters.
        searchEdit.setMaxLength(50);
        listView = (ListView) findViewById(R.id.mListView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setupList() {
        setupTopTitle();
        adapter = new BaseListAdapter(items);
        listView.setAdapter(adapter);
        if (!TextUtils.isEmpty(unitName))
            searchEdit.setText(unitName);
        searchEdit.setListener(new SearchTextWatcherListener() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(String str, int i, int j, int k) {
                // Each change sends a new request with the trimmed text. Every response replaces
                // the whole list in onSuccess.
                String key = str.trim();
                searchUnits(key);
            }
        });
        searchEdit.requestFocus();
        // Asks for the soft keyboard to show, so the user can type into the focused search box at
        // once.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, getString(R.string.unit_name),
                getString(R.string.save),
                true, true, false);
        topTitle.bind(descriptor, new TopTitleOnActionListener() {

            @Override
            public void onFilter() {
            }

            @Override
            public void onDone() {
                // The typed text is compared untrimmed and must match exactly. The last matching
                // item wins, and unitId stays 0 when nothing matches. Example: with (5,"Alpha")
                // and (9,"Alpha") loaded, "Alpha" gives returnResult(9,"Alpha"), and " Alpha"
                // gives (0," Alpha").
                String content = searchEdit.getText().toString();
                int unitId = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getUnitName().equals(content))
                        unitId = items.get(i).getUnitId();
                }
                returnResult(unitId, content);
            }

            @Override
            public void onBack() {
                // Finishes without setResult, so the caller receives RESULT_CANCELED.
                unitName = "";
                finish();
            }
        });
        topTitle.refresh();
    }

    protected void searchUnits(String key) {
        Request<UnitEntity> apiRequest = PersonCenterApi.requestUnitList(key);
        // This activity is passed as the LoadDataHandler, so the reply reaches onSuccess or
        // onFailure below.
        HttpApi.getInstance().post2("/common/company", this, apiRequest, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The keyboard is hidden before the screen closes with the tapped unit.
        UnitEntity entity = (UnitEntity) parent.getAdapter().getItem(position);
        if (entity != null) {
            ApplicationUtils.hideKeyBoard(this);
            returnResult(entity.getUnitId(), entity.getUnitName());
        }
    }

    /**
     * Both exit paths put the id and name under KEY_UNIT_ID and KEY_UNIT_NAME and finish with
     * RESULT_OK.
     */
    public void returnResult(int unitId, String unitName) {
        Intent intent = new Intent();
        intent.putExtra(KEY_UNIT_ID, unitId);
        intent.putExtra(KEY_UNIT_NAME, unitName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UnitEntity entity = items.get(position);
        ItemHolder holder = null;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.listitem_automatch, null);
            holder.itemText = (TextView) convertView
                    .findViewById(R.id.mAutoItem);
            convertView.setTag(holder);
        } else
            holder = (ItemHolder) convertView.getTag();

        if (holder != null) {
            // A null or empty name shows blank text. Otherwise each "\r\n" pair is removed, so a
            // name stays on one line.
            if (TextUtils.isEmpty(entity.getUnitName()))
                holder.itemText.setText("");
            else {
                holder.itemText.setText(entity.getUnitName().replaceAll("\r\n",
                        ""));
            }
        }
        return convertView;
    }

    class ItemHolder {

        private TextView itemText;
    }

    @Override
    public <T> void onSuccess(Request<T> requst, Object result) {
        // A null result leaves the current list alone. A non-null one replaces it, and an empty
        // list is hidden.
        if (result != null) {
            List<UnitEntity> unitList = (List<UnitEntity>) result;
            items.clear();
            items.addAll(unitList);
            adapter.notifyDataSetChanged();
            if (items.size() > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failures are ignored, so the list keeps the previous results.
     */
    @Override
    public <T> void onFailure(Request<T> requst, BaseErrorResponseEntity errorEntity) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
