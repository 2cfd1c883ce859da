/*
 * Feeds a list view with a project's financing rounds, drawn as a vertical timeline with one row
 * per FinancingHistoryEntity. Callers fill or reset the backing list through setData and
 * clearData, and each of them calls notifyDataSetChanged so the list rebinds. getView reads that
 * same list, reuses row views through a ViewHolder stored in the view tag, and builds each row's
 * summary from the stage, amount, unit and investor names.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectFinancingHistoryListAdapter extends BaseAdapter implements
        IDataAdapter<List<FinancingHistoryEntity>> {
    /**
     * Backing list shared by every adapter method; getData hands out this live instance.
     */
    private List<FinancingHistoryEntity> mList = new ArrayList<FinancingHistoryEntity>();
    private Context mContext;
    public ProjectFinancingHistoryListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FinancingHistoryEntity entity = mList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_project_financing_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The connector above the dot is transparent on the first row, so the timeline does not
        // start above the earliest entry. Both branches set it because a recycled row keeps its
        // old background.
        if (position == 0) {
            holder.mStartView.setBackgroundResource(R.color.transparent);
        } else {
            holder.mStartView.setBackgroundResource(R.color.color_04a6e9);
        }
        // Only the last row shows the end and sub views: with 3 entries, positions 0 and 1 hide
        // them and position 2 shows them.
        if (position != getCount() - 1) {
            holder.mEndView.setVisibility(View.GONE);
            holder.mSubView.setVisibility(View.GONE);
            holder.mEndView.setBackgroundResource(R.color.transparent);
        } else {
            holder.mEndView.setVisibility(View.VISIBLE);
            holder.mSubView.setVisibility(View.VISIBLE);
            holder.mEndView.setBackgroundResource(R.color.transparent);
        }
        // A null or empty time clears the text instead of leaving it, otherwise a recycled row
        // would keep the previous entry's time.
        if(!TextUtils.isEmpty(entity.getTime())) {
            holder.mTime.setText(entity.getTime());
        }else {
            holder.mTime.setText("");
        }
        StringBuffer sb = new StringBuffer();
        // Stage codes 0 to 10 pick the resources financing_stage1 to financing_stage11 (code plus
        // one). Any other code adds no label, so the text then starts with the space that follows.
        switch (entity.getStage()) {
        case 0:
            sb.append(mContext.getString(R.string.financing_stage1));
            break;
        case 1:
            sb.append(mContext.getString(R.string.financing_stage2));
            break;
        case 2:
            sb.append(mContext.getString(R.string.financing_stage3));
            break;
        case 3:
            sb.append(mContext.getString(R.string.financing_stage4));
            break;
        case 4:
            sb.append(mContext.getString(R.string.financing_stage5));
            break;
        case 5:
            sb.append(mContext.getString(R.string.financing_stage6));
            break;
        case 6:
            sb.append(mContext.getString(R.string.financing_stage7));
            break;
        case 7:
            sb.append(mContext.getString(R.string.financing_stage8));
            break;
        case 8:
            sb.append(mContext.getString(R.string.financing_stage9));
            break;
        case 9:
            sb.append(mContext.getString(R.string.financing_stage10));
            break;
        case 10:
            sb.append(mContext.getString(R.string.financing_stage11));
            break;
        default:
            break;
        }
        sb.append(" ");
        sb.append(entity.getAmount());
        if(entity.getAmountunit() != null) {
            sb.append(entity.getAmountunit().name);
        }
        sb.append(" ");
        // Investor names are joined with commas and no trailing comma, so names A, B, C give
        // "A,B,C". A null or empty investor list leaves only the trailing space.
        if (entity.getInvestfirms() != null && !entity.getInvestfirms().isEmpty()) {
            int size = entity.getInvestfirms().size();
            for (int i = 0; i < size; i++) {
                InvestOrg org = entity.getInvestfirms().get(i);
                sb.append(org.name);
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        holder.mSubTitle.setText(sb.toString());
        return convertView;
    }

    @Override
    public void setData(List<FinancingHistoryEntity> data, boolean isReload) {
        if (isReload) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<FinancingHistoryEntity> getData() {
        return mList;
    }

    @Override
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
    private class ViewHolder {
        public View mStartView;
        public View mEndView;
        public View  mSubView;
        public TextView mTime;
        public TextView mSubTitle;
        public ViewHolder(View convertView) {
            mStartView = convertView.findViewById(R.id.start_view);
            mEndView = convertView.findViewById(R.id.end_view);
            mSubView = convertView.findViewById(R.id.sub_view);
            mTime = (TextView) convertView.findViewById(R.id.projecthistory_time);
            mSubTitle = (TextView) convertView.findViewById(R.id.sub_title);
        }
    }
}
