/*
 * Binds recommended circles to rows and forwards join-button clicks to a listener given at
 * construction. The list is swapped in by setData. Each bind refreshes the button's tag, enabled
 * state and click handler, so a recycled row never carries a previous row's position.
 */
package com.mibetec.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.CircleEntity;
import com.mibetec.itf.MyViewOnClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended circles: logo, name and member count, and a join button that carries the
 * row's position as its tag (the presenter joins the circle at that index of its list) and is
 * handed to the screen's click listener. A circle the user belongs to
 * or asked to join (status not 0) can't be joined again.
 */
public class CircleRecommendAdapter extends BaseAdapter {

    /**
     * Never null: setData swaps a null for an empty list.
     */
    private List<CircleEntity> list = new ArrayList<CircleEntity>();
    private final LayoutInflater inflater;
    private final MyViewOnClickListener listener;

    public CircleRecommendAdapter(Context context, MyViewOnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<CircleEntity> list) {
        // Only the reference changes; the caller has to call notifyDataSetChanged to redraw.
        this.list = list != null ? list : new ArrayList<CircleEntity>();
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_circle_recommend, parent, false);
        }
        CircleEntity entity = list.get(position);
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getCircleLogo(entity.getIcon_url()),
                (ImageView) convertView.findViewById(R.id.mCircleImg), MyApplication.mAvatarOptions);
        ((TextView) convertView.findViewById(R.id.mCircleName)).setText(StringUtils.getText(entity.getName()));
        ((TextView) convertView.findViewById(R.id.mCircleMember)).setText("成员" + entity.getMember_count());
        Button addButton = (Button) convertView.findViewById(R.id.mAddCircle);
        // The tag is a String, so the listener has to parse it back to an int index.
        addButton.setTag(String.valueOf(position));
        // A disabled button does not fire clicks, so only circles with status 0 reach the
        // listener.
        addButton.setEnabled(entity.getStatus() == 0);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button itself is passed on, so the listener reads the row position from its
                // tag.
                listener.onMyViewClick(v);
            }
        });
        return convertView;
    }
}
