/*
 * Lists project delivery entries as listitem_my_project_deliver rows. Each row shows the project
 * name, the delivery time, the card of the user attached to the delivery, and that user's reply
 * when one exists. Rows are reused through a Holder kept as the row tag. On each bind every field
 * is set, cleared or hidden, so a reused row does not show the previous entry's data. setData
 * appends to or replaces the single list field and clearData empties it, both ending with
 * notifyDataSetChanged.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.BaseUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目投递列表
 *
 */
public class MyProjectDeliveryAdapter extends BaseAdapter implements IDataAdapter<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>> {
	/**
	 * Owned by the adapter; the constructor never replaces it, so getData hands out this same
	 * instance.
	 */
	List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> list = new ArrayList<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>();
    LayoutInflater inflater;
    private Context context;
    public MyProjectDeliveryAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list already reports size 0, so only null needs a separate check.
        return list==null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The entry is read before the recycling check; both branches below bind the same entity.
        MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity entity =list.get(position);
        if(convertView == null){
            // Inflated with a null parent, so layout_ attributes on the row's root element are not
            // taken from the XML.
            convertView = inflater.inflate(R.layout.listitem_my_project_deliver,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        if(holder!=null){
            // A missing project or an empty name both clear the text, because the row may still
            // hold a previous entry's name.
            if(entity.getProject()!=null&&!TextUtils.isEmpty(entity.getProject().getName())){
                holder.mProjectName.setText(entity.getProject().getName());
            }else{
                holder.mProjectName.setText("");
            }

            if(!TextUtils.isEmpty(entity.getCreated())){
                // created is shown exactly as received, with the delivery string appended directly
                // after it and no separator added.
                holder.mProjectDeliverTime.setText(entity.getCreated()+context.getString(R.string.delivery));
            }else{
                holder.mProjectDeliverTime.setText("");
            }

            BaseUser userInfo = entity.getUser();

            // Without a user the whole user block is hidden. The avatar, icon and texts inside it
            // keep their old values but are not visible.
            if(userInfo!=null){
                holder.mUserLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(userInfo.getAvatar()), holder.mAvatar, MyApplication.mAvatarOptions);

                // Only investorauth 1 shows the auth icon; every other value hides it.
                switch (userInfo.getInvestorauth()){
                    case 1:
                        holder.mInvestorAuth.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.mInvestorAuth.setVisibility(View.GONE);
                        break;
                }

                holder.mName.setText(userInfo.getName());
                // Position and company are joined with a single space and are not trimmed.
                holder.mPositionAndUnit.setText(userInfo.getPosition() + " " + userInfo.getCompany());
            } else{
                holder.mUserLayout.setVisibility(View.GONE);
            }

            // The reply line appears only for non-empty feedback, prefixed by the him_reply
            // string. Otherwise it is cleared and set to GONE so it takes no space in the row.
            if(!TextUtils.isEmpty(entity.getFeedback())){
                holder.mProjectReply.setText(context.getString(R.string.him_reply)+entity.getFeedback());
                holder.mProjectReply.setVisibility(View.VISIBLE);
            }else{
                holder.mProjectReply.setText("");
                holder.mProjectReply.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * 设置数据源，数据发生改变后刷新列表
     */
     @Override
    public void setData(List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> data, boolean isRefresh) {
        // isRefresh drops the current entries first, so the call replaces the list; otherwise the
        // new entries follow the existing ones.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits made through it need notifyDataSetChanged before
     * the list redraws.
     */
    @Override
    public List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> getData() {
        return list;
    }
    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views after a single lookup in the constructor; getView reads them back from
     * the row tag.
     */
    class Holder{
        TextView mProjectName;
        TextView mProjectDeliverTime;
        RelativeLayout mUserLayout;
        ImageView mAvatar;
        ImageView mInvestorAuth;
        TextView mName;
        TextView mPositionAndUnit;
        TextView mProjectReply;

        public Holder(View convertView) {
            mProjectName = (TextView) convertView.findViewById(R.id.mProjectName);
            mProjectDeliverTime = (TextView) convertView.findViewById(R.id.mProjectDeliverTime);
            mUserLayout = (RelativeLayout) convertView.findViewById(R.id.mUserLayout);
            mAvatar = (ImageView) convertView.findViewById(R.id.mAvatar);
            mInvestorAuth = (ImageView) convertView.findViewById(R.id.mInvestorAuth);
            mName = (TextView) convertView.findViewById(R.id.mName);
            mPositionAndUnit = (TextView) convertView.findViewById(R.id.mPositionAndUnit);
            mProjectReply = (TextView) convertView.findViewById(R.id.mProjectReply);
        }
    }
}
