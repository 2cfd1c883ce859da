/*
 * Shows a dialog that lists the user's projects and lets them pick one to send, or offers a create
 * button when there are none. The constructor sets up the window, then initViews finds the views
 * and chooses between the list and the warning, then initData attaches the adapter and button
 * listeners; initData must run second because it uses the list view and adapter that initViews
 * creates. Row taps go through onItemClick, which keeps at most one project in mSelected and
 * redraws the list. The send, cancel and create buttons report to the registered listener, and the
 * dialog never dismisses itself, so the listener has to close it.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：发送项目时选择项目对话框
 */
public class SendProjectSelectProjectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<ProjectEntity> mItems;
    private TextView mTvCreateProjectWarn;
    private Button mBtCreateProject;
    private Button mBtCancel;
    private Button mBtSend;
    private ListView mListView;
    private ProjectAdapter mAdapter;
    /**
     * Holds the current choice; onItemClick always clears it before adding, so it has zero or one
     * element. Membership uses ProjectEntity's equals and hashCode, as HashSet does.
     */
    private Set<ProjectEntity> mSelected = new HashSet<>();

    @Override
    public void onClick(View v) {
        // With no listener set, cancel and create do nothing and send only shows the toast when
        // nothing is picked.
        switch (v.getId()) {
            case R.id.bt_cancel:
                if (onSendProjectSelectProjectListener != null) {
                    onSendProjectSelectProjectListener.clickCancel();
                }
                break;
            case R.id.bt_send:
                if (mSelected != null && !mSelected.isEmpty()) {
                    if (onSendProjectSelectProjectListener != null) {
                        // Because mSelected never holds more than one project, the first element
                        // from the iterator is the chosen project.
                        ProjectEntity entity = mSelected.iterator().next();
                        onSendProjectSelectProjectListener.clickOk(entity);
                    }
                } else {
                    // Send stays visible even when the list is empty, so this toast is also what
                    // the user sees in that case.
                    Toaster.getInstance().displayToast("请选择项目");
                }
                break;
            case R.id.bt_create_project:
                if (onSendProjectSelectProjectListener != null) {
                    onSendProjectSelectProjectListener.clickCreate();
                }
                break;
        }
    }

    /**
     * 监听对话框中选择项目时按钮的点击事件
     */
    public interface OnSendProjectSelectProjectListener {
        /**
         * 点击确定时候调用
         *
         * @param mSC 选择的项目
         */
        void clickOk(ProjectEntity mSC);

        /**
         * Called by the cancel button, without any selection.
         */
        void clickCancel();

        /**
         * Called by the create button, which is only made visible when the project list is null or
         * empty.
         */
        void clickCreate();
    }

    /**
     * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById and
     * onItemClick can reach the tapped row's checkbox.
     */
    class Holder {
        CheckBox mCheckBox;
        TextView mTvName, mTvBpDesc;

    }

    private Context context;
    private OnSendProjectSelectProjectListener onSendProjectSelectProjectListener;

    /**
     * May be set at any time, since every click handler reads the field when the click happens;
     * null is allowed and skips the callbacks.
     */
    public void setOnSendProjectSelectProjectListener(
            OnSendProjectSelectProjectListener onSendProjectSelectProjectListener) {
        this.onSendProjectSelectProjectListener = onSendProjectSelectProjectListener;
    }

    public SendProjectSelectProjectDialog(Context context, List<ProjectEntity> items) {
        // The content view has to be set before initViews, because findViewById looks in it. The
        // window is centred and set to full width and wrap-content height (-1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT).
        super(context, R.style.BottomDialog);
        mItems = items;
        this.context = context;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.select_project_dialog);
        getWindow().setLayout(-1, -2);
        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mTvCreateProjectWarn = (TextView) findViewById(R.id.tv_create_project_warn);
        mBtCreateProject = (Button) findViewById(R.id.bt_create_project);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtSend = (Button) findViewById(R.id.bt_send);
        mListView = (ListView) findViewById(R.id.lv_project_list);
        mAdapter = new ProjectAdapter();
        // A null or empty list shows the warning and create button and hides the list; the item
        // click listener is only attached when there are rows to tap.
        if (mItems == null || mItems.isEmpty()) {
            mTvCreateProjectWarn.setVisibility(View.VISIBLE);
            mBtCreateProject.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mTvCreateProjectWarn.setVisibility(View.GONE);
            mBtCreateProject.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setOnItemClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter is attached even for an empty list; getCount then returns 0 and no rows are
        // built.
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mBtCancel.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        mBtCreateProject.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the Holder that getView stored. Only state 0 can be selected; any other state
        // shows the project's notes as a toast instead. For example, if A is selected and B is
        // tapped, the set is cleared, B is added and B is checked; notifyDataSetChanged then
        // redraws A unchecked through getView. Tapping A again while it is selected clears the
        // choice.
        Holder vHollder = (Holder) view.getTag();
        switch (mItems.get(position).getState()) {
            case 0:
                if (mSelected.contains(mItems.get(position))) {
                    mSelected.clear();
                    vHollder.mCheckBox.setChecked(false);
                } else {
                    mSelected.clear();
                    mSelected.add(mItems.get(position));
                    vHollder.mCheckBox.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                Toaster.getInstance().displayToast(mItems.get(position).getNotes());
        }

    }

    /**
     * Reads the dialog's mItems and mSelected directly, so a redraw always reflects the current
     * choice.
     */
    public class ProjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never asked for a position in that case.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems == null ? null : mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position itself is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ProjectEntity entity = mItems.get(position);

            Holder holder = null;
            // New rows are inflated without a parent and get their Holder as the tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.listitem_bp_project, null);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTvBpDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                holder.mTvName.setText(entity.getName());
                holder.mTvBpDesc.setText(entity.getNotes());
                // Every branch sets the checked state, so a recycled row never keeps a stale
                // check. A selected state-0 project is checked. States 1 to 4 are unchecked with a
                // separate drawable no matter what mSelected holds; for example, a state-2 row
                // always shows that drawable. Anything else is unchecked with the same drawable as
                // a selected row.
                if (mSelected.contains(entity) && entity.getState() == 0) {
                    holder.mCheckBox.setChecked(true);
                    holder.mCheckBox.setButtonDrawable(R.drawable.investor_attestation_to_bg);
                } else if (entity.getState() == 1 || entity.getState() == 2
                        || entity.getState() == 3
                        || entity.getState() == 4) {
                    holder.mCheckBox.setChecked(false);
                    holder.mCheckBox.setEnabled(true);
                    holder.mCheckBox.setButtonDrawable(R.drawable.touziren_detail_toudi_noselect);
                } else {
                    holder.mCheckBox.setChecked(false);
                    holder.mCheckBox.setButtonDrawable(R.drawable.investor_attestation_to_bg);
                }

            }
            return convertView;
        }
    }
}
