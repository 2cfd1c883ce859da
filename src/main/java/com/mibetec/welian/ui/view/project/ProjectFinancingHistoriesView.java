/*
 * Shows a project's financing history as a vertical timeline of rows. setData only stores the
 * bundle, and updateView chooses what to show and rebuilds the rows. The project owner, matched by
 * uid, always sees the section, with an empty placeholder when there is no history. Other users
 * see the section only when history exists. Each row shows a title and an info line, and its top
 * and bottom connector lines are set by its position.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.ProjectBundle;

public class ProjectFinancingHistoriesView extends RelativeLayout implements View.OnClickListener {
	private Context context;
    private LinearLayout container;
    private TextView emptyView;
    private ProjectBundle data;
    private OnHistoriesClickListener listener;
    
    public interface OnHistoriesClickListener {
    	
    }
    
	public ProjectFinancingHistoriesView(Context context) {
		super(context);
		
		initView(context);
	}

	public ProjectFinancingHistoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public ProjectFinancingHistoriesView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.view_project_financing_histories, this);
		
		container = (LinearLayout) findViewById(R.id.container);
		emptyView = (TextView) findViewById(R.id.emptyView);
		
		setVisibility(GONE);
	}
	
	public void setData(ProjectBundle data, OnHistoriesClickListener listener) {
		this.data = data;
		this.listener = listener;
	}
	
	/**
	 * Returns false only when the bundle, the project or the financing is missing. It returns true
	 * when a non-owner with no history has the view hidden.
	 */
	public boolean updateView() {
		if (data == null) {
			setVisibility(GONE);
			return false;
		}
		
		ProjectEntity project = data.project;
		FinancingEntity financing = data.financing;
		
		if (project == null || financing == null) {
			setVisibility(GONE);
			return false;
		}
		
		// Compares the project owner's uid with the current user's uid to decide between the owner
		// and viewer branches.
		if (data.project.owner != null && project.owner.uid == MyApplication.getInstance().getUid()) {
			setVisibility(VISIBLE);
			
			// The owner sees emptyView in place of rows when there is no history, and the
			// container is cleared and hidden.
			if (financing.histories == null || financing.histories.isEmpty()) {
				emptyView.setVisibility(VISIBLE);
				container.removeAllViews();
				container.setVisibility(GONE);
			} else {
				emptyView.setVisibility(GONE);
				container.setVisibility(VISIBLE);
				container.removeAllViews();
				
				int counts = financing.histories.size();
				
				for (int i = 0; i < counts; i++) {
					View item = createItemView(financing.histories.get(i), i, counts);
					container.addView(item);
				}
			}
		} else if (financing.histories == null || financing.histories.isEmpty()) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			emptyView.setVisibility(GONE);
			container.setVisibility(VISIBLE);
			// Cleared before adding rows, so each update rebuilds the list from scratch.
			container.removeAllViews();
			
			int counts = financing.histories.size();
			
			for (int i = 0; i < counts; i++) {
				View item = createItemView(financing.histories.get(i), i, counts);
				container.addView(item);
			}
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {
	}
	
	private View createItemView(FinancingHistory history, int pos, int counts) {
		ItemHolder holder = new ItemHolder();
		View item = View.inflate(context, R.layout.view_financing_history_item, null);
        holder.lineBottom = item.findViewById(R.id.lineBottom);
        holder.lineTop = item.findViewById(R.id.lineTop);
        holder.titleText = (TextView) item.findViewById(R.id.typeText);
        holder.infoText = (TextView) item.findViewById(R.id.infoText);
        item.setTag(holder);
        // Clears the title's compound drawables, so none from the inflated layout remain.
        holder.titleText.setCompoundDrawables(null, null, null, null);

        if (!TextUtils.isEmpty(history.title))
        	holder.titleText.setText(history.title);
        else
        	holder.titleText.setText("");
        
        // The info line is stage text, a space, the date, the investing organisation's name, a
        // space, then the investor names.
        StringBuffer buffer = new StringBuffer();
        buffer.append(StageUtils.getStageText(context, history.stage)).append(" ");
        buffer.append(history.date);
        
        if (history.investOrg != null)
        	buffer.append(history.investOrg.name);

        buffer.append(" ");
        
        // Investor names are separated by commas with none after the last, so X, Y and Z give
        // "X,Y,Z".
        if (history.investors != null && !history.investors.isEmpty()) {
        	int counts1 = history.investors.size();
            for (int i = 0; i < counts1; i++) {
                buffer.append(history.investors.get(i).investorName);
                if (i != counts1-1){
                    buffer.append(",");
                }
            }
        }
        
        holder.infoText.setText(buffer.toString());
        
        // The connector lines join neighbouring rows. A single row shows neither line, the first
        // row hides its top line, the last hides its bottom line and the middle rows show both.
        // With 3 rows this gives hidden/shown, shown/shown, shown/hidden. INVISIBLE keeps the
        // space, so the rows stay aligned.
        if (counts == 1) {
        	holder.lineTop.setVisibility(View.INVISIBLE);
        	holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
        	if (pos == 0) {
        		holder.lineTop.setVisibility(View.INVISIBLE);
            	holder.lineBottom.setVisibility(View.VISIBLE);
        	} else {
        		holder.lineTop.setVisibility(View.VISIBLE);
        		
        		if (pos == counts - 1) {
        			holder.lineBottom.setVisibility(View.INVISIBLE);
        		} else {
        			holder.lineBottom.setVisibility(View.VISIBLE);
        		}
        	}
        }
        
        return item;
	}
	
	private class ItemHolder {
        public View lineTop;
        public View lineBottom;
        public TextView titleText;
        public TextView infoText;
    }
}
