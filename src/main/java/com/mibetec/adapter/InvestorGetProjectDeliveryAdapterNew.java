/*
 * Renders the projects an investor has received as list rows: project logo, name and intro, a
 * city-and-stage line, an optional recommendation reason, a financing-stage badge, a date with an
 * action word and a handling-status icon. The type given to the constructor fixes the action word
 * for all rows; everything else comes from each InvestorGetDeliveryEntity and its project. The
 * rows are kept in mDatas, which setData appends to or replaces and clearData empties, each time
 * calling notifyDataSetChanged. getView reuses rows through a tag-stored holder and sets or hides
 * each field on every bind, so recycled rows carry nothing over.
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

import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.common.util.DateUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvestorGetProjectDeliveryAdapterNew extends BaseAdapter implements IDataAdapter<List<InvestorGetDeliveryEntity>>{

    private List<InvestorGetDeliveryEntity> mDatas = new ArrayList<InvestorGetDeliveryEntity>();
    public static final int DELIVERY=1;//投递
    public static final int INVESTOR_TRANSMIT=2;//投资人转发
    public static final int WELIAN_RECOMMAND=3;//平台推荐
    private Context context;
	/**
	 * Fixed for the adapter's lifetime; it picks which action word follows the date in every row,
	 * and a value other than DELIVERY, INVESTOR_TRANSMIT or WELIAN_RECOMMAND leaves only the date.
	 */
	private int type;
    private LayoutInflater mInflater;
    private DisplayImageOptions mImageOptionsCircle;
    public InvestorGetProjectDeliveryAdapterNew(Context context,int type) {
        this.context = context;
		this.type=type;
        mInflater = LayoutInflater.from(context);
        // Shared by every row. Because one placeholder covers loading, an empty URL and failure,
        // the null URL passed when no logo or avatar exists shows that round placeholder. Bitmaps
        // are cached in memory and on disk and cropped to a circle.
        mImageOptionsCircle = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.project_logo_circle)
                .showImageForEmptyUri(R.drawable.project_logo_circle)
                .showImageOnFail(R.drawable.project_logo_circle)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    @Override
    public int getCount() {
        // A null mDatas reports zero rows.
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public Object getItem(int arg0) {
        return mDatas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
		// Fetched before any inflation, so position must lie inside mDatas.
		InvestorGetDeliveryEntity myProjectDeliveryEntity=mDatas.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_project_delivery_state, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            // Without a project the else branch blanks the text, logo, badge and reason instead,
            // so a recycled row never shows the previous project.
            if (myProjectDeliveryEntity.getProject() != null) {
                viewHolder.mProjectName.setText(myProjectDeliveryEntity.getProject().getName());
                viewHolder.mProjectIntro.setText(myProjectDeliveryEntity.getProject().getIntro());
                // The logo falls back in order: the project's logo through getProjectLogo, else
                // the entity user's avatar through getAvatar, else no URL at all, which still
                // resets the image view to the placeholder.
                if (!TextUtils.isEmpty(myProjectDeliveryEntity.getProject().getLogo())) {
                    ImageLoader.getInstance().displayImage(
                            ALiYunPictureSizeUtil.getProjectLogo(myProjectDeliveryEntity.getProject().getLogo()),
                            viewHolder.mProjectLogo, mImageOptionsCircle);
                }else if(myProjectDeliveryEntity.getUser()!=null && !TextUtils.isEmpty(myProjectDeliveryEntity.getUser().getAvatar())){
					ImageLoader.getInstance().displayImage(
							ALiYunPictureSizeUtil.getAvatar(myProjectDeliveryEntity.getUser().getAvatar()), viewHolder.mProjectLogo,
							mImageOptionsCircle);
				}else{
					ImageLoader.getInstance().displayImage(null, viewHolder.mProjectLogo,
							mImageOptionsCircle);
				}
                // Builds the city and stage text. With a city name and projectstage 2, it is the
                // city, the " · " separator and project_stage2's text. With no city only the stage
                // text appears. A projectstage outside 1 to 4 adds no stage text, so a row with a
                // city then ends in the separator, and a row without a city is empty.
                StringBuffer cityAndStage=new StringBuffer();
                if(myProjectDeliveryEntity.getProject().getCity()!=null && !TextUtils.isEmpty(myProjectDeliveryEntity.getProject().getCity().getCityName())){
                    cityAndStage.append(myProjectDeliveryEntity.getProject().getCity().getCityName());
                    cityAndStage.append(" · ");
                }
                switch (myProjectDeliveryEntity.getProject().getProjectstage()) {
                    case 1:
                        cityAndStage.append(context.getText(R.string.project_stage1));
                        break;
                    case 2:
                        cityAndStage.append(context.getText(R.string.project_stage2));
                        break;
                    case 3:
                        cityAndStage.append(context.getText(R.string.project_stage3));
                        break;
                    case 4:
                        cityAndStage.append(context.getText(R.string.project_stage4));
                        break;
                    default:
                        break;
                }
                viewHolder.mProjectStage.setText(cityAndStage.toString());
                // The reason block is shown only for a non-empty welian_comment; the GONE branch
                // is needed so a recycled row does not keep an earlier reason.
                if (!TextUtils.isEmpty(myProjectDeliveryEntity.getProject().getWelian_comment())) {
                    viewHolder.mProjectRecommendReasonText.setText(myProjectDeliveryEntity.getProject().getWelian_comment());
                    viewHolder.mProjectRecommendReasonLayout.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mProjectRecommendReasonLayout.setVisibility(View.GONE);
                }

                // The badge appears only when the project status is 1. Stage values 0 to 10 map
                // one step up onto the numbered string and background: stage 3, for example, uses
                // financing_stage4 with rectangle_border_bg_project_stage4. Any other stage shows
                // the plain financing text on the stage1 background, and any other status hides
                // the badge.
                if (myProjectDeliveryEntity.getProject().getStatus() == 1) {
                    viewHolder.mProjectFinancingStage.setVisibility(View.VISIBLE);
                    switch (myProjectDeliveryEntity.getProject().getStage()) {
                        case 0:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage1));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage1);
                            break;
                        case 1:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage2));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage2);
                            break;
                        case 2:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage3));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage3);
                            break;
                        case 3:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage4));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage4);
                            break;
                        case 4:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage5));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage5);
                            break;
                        case 5:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage6));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage6);
                            break;
                        case 6:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage7));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage7);
                            break;
                        case 7:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage8));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage8);
                            break;
                        case 8:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage9));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage9);
                            break;
                        case 9:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage10));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage10);
                            break;
                        case 10:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing_stage11));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage11);
                            break;
                        default:
                            viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing));
                            viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage1);
                            break;
                    }
                } else {
                    viewHolder.mProjectFinancingStage.setVisibility(View.GONE);
                }
            }else {
                // Project missing: clear the name and intro, hide the badge and the reason, and
                // reset the logo to the placeholder by passing empty URLs.
                viewHolder.mProjectName.setText("");
                ImageLoader.getInstance().displayImage(
                        "", viewHolder.mProjectLogo, mImageOptionsCircle);
                viewHolder.mProjectIntro.setText("");
                viewHolder.mProjectFinancingStage.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(null, viewHolder.mProjectLogo,
                        mImageOptionsCircle);
                viewHolder.mProjectRecommendReasonLayout.setVisibility(View.GONE);
            }
            // created is parsed with the full date-time pattern and shown as year/month/day,
            // followed directly, with no space, by the word for this adapter's type. An empty
            // created, or one for which DateUtil.getDate gives null, leaves the line empty, with
            // no action word either.
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(myProjectDeliveryEntity.getCreated())) {
                Date date = DateUtil.getDate(myProjectDeliveryEntity.getCreated(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    stringBuffer.append(DateUtil.getFormatDate(date, "yyyy/MM/dd"));
					switch (type) {
						case DELIVERY:
							stringBuffer.append("投递");
							break;
						case INVESTOR_TRANSMIT:
							stringBuffer.append("转发");
							break;
						case WELIAN_RECOMMAND:
							stringBuffer.append("推荐");
							break;
						default:
							break;
					}
                }
            }
            // Set even when empty so a recycled row loses its old date.
            viewHolder.mProjectDeliverTime.setText(stringBuffer.toString());
            // Handling status of the delivery itself, not of the project: 1 shows the
            // not-interested icon, 2 the talk icon, and 0 or any other value hides the icon.
            switch (myProjectDeliveryEntity.getStatus()) {
                case 0:
                    viewHolder.mProjectHandleStatusImg.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.mProjectHandleStatusImg.setImageResource(R.drawable.project_no_interesting);
                    viewHolder.mProjectHandleStatusImg.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.mProjectHandleStatusImg.setImageResource(R.drawable.project_talk_icon);
                    viewHolder.mProjectHandleStatusImg.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.mProjectHandleStatusImg.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public void setData(List<InvestorGetDeliveryEntity> data, boolean isRefresh) {
        // A refresh clears before adding; otherwise data is appended as the next page. data must
        // not be null.
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<InvestorGetDeliveryEntity> getData() {
        // Returns the live list, not a copy, so a caller's changes appear after the next notify.
        return mDatas;
    }

    @Override
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches every row view, found once at inflation; getView relies on all of them existing in
     * listitem_project_delivery_state.
     */
    class ViewHolder {
        private ImageView mProjectLogo;
        private TextView mProjectName, mProjectIntro, mProjectStage,mProjectFinancingStage,mProjectDeliverTime,mProjectRecommendReasonText;
        private RelativeLayout mProjectRecommendReasonLayout;
        private ImageView mProjectHandleStatusImg;

        public ViewHolder(View convertView) {
            mProjectLogo = (ImageView) convertView.findViewById(R.id.mProjectLogo);
            mProjectName = (TextView) convertView.findViewById(R.id.mProjectName);
            mProjectIntro = (TextView) convertView.findViewById(R.id.mProjectIntro);
            mProjectStage = (TextView) convertView.findViewById(R.id.mProjectStage);
            mProjectRecommendReasonLayout = (RelativeLayout) convertView.findViewById(R.id.mProjectRecommendReasonLayout);
            mProjectFinancingStage= (TextView) convertView.findViewById(R.id.mProjectFinancingStage);
            mProjectDeliverTime=(TextView)convertView.findViewById(R.id.mProjectDeliverTime);
            mProjectRecommendReasonText=(TextView)convertView.findViewById(R.id.mProjectRecommendReasonText);
            mProjectHandleStatusImg=(ImageView)convertView.findViewById(R.id.mProjectHandleStatusImg);
        }
    }
}
