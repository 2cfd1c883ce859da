/*
 * Shows requests to join circles, each row with the requester's avatar, investor badge, name,
 * circle name, optional postscript and shield text, and a button whose look depends on the request
 * status. Clicks are not handled here: the caller supplies two listeners, and each bind tags the
 * circle-name view with the circle id and the button with the whole entry so the listeners can
 * tell which row was tapped. The list can be filled by setData, swapped by setList, or grown at
 * the top by addDataToHead, each followed by a redraw.
 */
package com.mibetec.adapter.circle;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CircleMsgListAdapter 
 * @Description: 圈子申请列表适配器
 */
public class CircleMsgListAdapter extends BaseAdapter implements IDataAdapter<List<CircleMsgEntity>> {
	
	private List<CircleMsgEntity> list = new ArrayList<CircleMsgEntity>();
	
	private LayoutInflater layoutInflater;
	/**
	 * Resources used in initializeViews to resolve the button text colours for each status.
	 */
	private final Resources res;
	private Context context;
	private ICircleModel iCircleModel;
	private WeLianProgressDialog weLianProgressDialog;
	
	/**
	 * Listener for the status button; it receives the row's CircleMsgEntity through the button's
	 * tag.
	 */
	private View.OnClickListener btnListener;
	/**
	 * Listener for the circle name; it receives the circle id through that view's tag.
	 */
	private View.OnClickListener circleListener;
	
	public CircleMsgListAdapter(Context context) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.res = context.getResources();
		this.iCircleModel = new CircleModelImpl();//获取 model对象
		this.weLianProgressDialog = new WeLianProgressDialog(context);
	}

	/**
	 * Takes effect only on rows bound afterwards, since initializeViews attaches the current value
	 * on each bind; set it before the list is shown, or redraw after setting it.
	 */
	public void setCircleListener(View.OnClickListener circleListener) {
		this.circleListener = circleListener;
	}

	public void setBtnListener(View.OnClickListener btnListener) {
		this.btnListener = btnListener;
	}

	@Override
	public int getCount() {
		return list == null? 0: list.size();
	}

	@Override	
    public CircleMsgEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_circle_msg, null);
			ViewHolder holder = new ViewHolder();
			
			holder.mRequestItemAvatarLayout = (RelativeLayout) convertView.findViewById(R.id.mRequestItemAvatarLayout);
			holder.mRequestItemAvatar = (ImageView) convertView.findViewById(R.id.mRequestItemAvatar);
			holder.mRequestItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mRequestItemInvestorAuth);
			holder.mRequestItemName = (TextView) convertView.findViewById(R.id.mRequestItemName);
			holder.mRequestItemCircleName = (TextView) convertView.findViewById(R.id.mRequestItemCircleName);
			holder.mRequestItemPostscript = (TextView) convertView.findViewById(R.id.mRequestItemPostscript);
			holder.mRequestItemShield = (TextView) convertView.findViewById(R.id.mRequestItemShield);
			holder.mRequestItemBtn = (Button) convertView.findViewById(R.id.mRequestItemBtn);
			
			convertView.setTag(holder);
		}
		// Every row, fresh or recycled, is rebound here, so each branch in initializeViews sets
		// both content and visibility.
		initializeViews((CircleMsgEntity) getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(CircleMsgEntity object, ViewHolder holder) {
		if (null == holder || null == object) {
			return;
		}
		//显示头像
		ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(object.getAvatar()), holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
		
		if (1 ==  object.getInvestorauth()) {
			holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		} else {
			holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		
		//显示姓名
		holder.mRequestItemName.setText(StringUtils.getText(object.getName()));

		//圈名称
		holder.mRequestItemCircleName.setText(StringUtils.getText(object.getCirclename()));
		
		//postscript
		if (!StringUtils.isEmpty(object.getContent())) {
			// An empty postscript hides the view rather than showing blank space; the GONE branch
			// also hides text left on a recycled row.
			holder.mRequestItemPostscript.setText(StringUtils.getText(object.getContent()));
			holder.mRequestItemPostscript.setVisibility(View.VISIBLE);
		} else {
			holder.mRequestItemPostscript.setVisibility(View.GONE);
		}
		
		//shield
		if (!StringUtils.isEmpty(object.getShield_str())) {
			holder.mRequestItemShield.setText(StringUtils.getText(object.getShield_str()));		
			holder.mRequestItemShield.setVisibility(View.VISIBLE);
		} else {
			holder.mRequestItemShield.setVisibility(View.GONE);
		}
		
		//button { 1:已同意  0:同意}
		switch (object.getStatus()) {
		// Status 0 shows the agree label in white on the filled background, 1 shows the agreed
		// label in grey with no background, and any other value shows the unknown label styled
		// like agreed.
		case 0:
			//同意
			holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_agree);
			holder.mRequestItemBtn.setTextColor(res.getColor(R.color.white));
			holder.mRequestItemBtn.setBackgroundResource(R.drawable.rectangle_border_04a6e9_bg_04a6e9);
			break;
		case 1:
			//已同意
			holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_agreed);
			holder.mRequestItemBtn.setTextColor(res.getColor(R.color.color_999999));
			holder.mRequestItemBtn.setBackground(null);
			break;
		default:
			//未知状态
			holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_unknow);
			holder.mRequestItemBtn.setTextColor(res.getColor(R.color.color_999999));
			holder.mRequestItemBtn.setBackground(null);
			break;
		}
		
		// Tags are reset on every bind, so after recycling a row they point at the entry now
		// shown, not the one the row was first made for.
		holder.mRequestItemCircleName.setTag(object.getCircleid());
		holder.mRequestItemCircleName.setOnClickListener(circleListener);

		holder.mRequestItemBtn.setTag(object);
		holder.mRequestItemBtn.setOnClickListener(btnListener);
	}
	
	protected class ViewHolder {
		private RelativeLayout mRequestItemAvatarLayout;
		private ImageView mRequestItemAvatar;
		private ImageView mRequestItemInvestorAuth;
		private TextView mRequestItemName;
		private TextView mRequestItemCircleName;
		private TextView mRequestItemPostscript;
		private TextView mRequestItemShield;
		private Button mRequestItemBtn;
	}

    @Override
    public void setData(List<CircleMsgEntity> list, boolean isAddList) {
        // True clears the current requests first, so the call replaces them; false appends after
        // them.
        if (isAddList) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

	/**
	 * Replaces the list reference instead of copying, so the adapter and caller then share one
	 * list: later changes by either side show up after the next notifyDataSetChanged, and a null
	 * list makes getCount return 0.
	 */
	public void setList(List<CircleMsgEntity> list) {
		this.list =  list;
		notifyDataSetChanged();
	}

	/**
	 * Inserts at index 0, so the new request appears first and every existing entry moves down one
	 * position.
	 */
	public void addDataToHead(CircleMsgEntity circleRequestVo) {
		list.add(0, circleRequestVo);
		notifyDataSetChanged();
	}

	@Override
	public List<CircleMsgEntity> getData() {
		return this.list;
	}

	@Override
	public void clearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

}
