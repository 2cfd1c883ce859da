/*
 * Binds project entities to list rows. Each row shows a circular logo, praise and comment counts,
 * name, intro, a city-and-stage line, and a financing badge that appears only when the project's
 * status is 1. The row list can be replaced outright by setList or the three-argument constructor,
 * while setData and clearData change it in place and call notifyDataSetChanged. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag, and it re-sets every shown field on
 * each bind so that no value is left over from an earlier project.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.ProjectEntity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseAdapter implements IDataAdapter<List<ProjectEntity>> {
    /**
     * Starts as an empty ArrayList so setData and clearData work without any setList call. Once
     * replaced, the adapter reads from and writes into whatever list it was given.
     */
    private List<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Built once and reused for every row. Loading, an empty URI and a failed load all show the
     * same circle placeholder, decoded images are cached in memory and on disk, and
     * CircleBitmapDisplayer draws them cropped to a circle.
     */
    private final DisplayImageOptions mLogoOptionsCircle;

    public ProjectAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mLogoOptionsCircle = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.project_logo_circle)
                .showImageForEmptyUri(R.drawable.project_logo_circle)
                .showImageOnFail(R.drawable.project_logo_circle)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * The older project lists' forms: they hand in the list they keep (rows follow its changes),
     * and a flag the row does not depend on.
     */
    public ProjectAdapter(Context context, boolean flag) {
        this(context);
    }

    public ProjectAdapter(List<ProjectEntity> datas, Context context, boolean flag) {
        this(context);
        // Runs after this(context) has built the inflater and image options. From here on, setData
        // and clearData clear and add on the caller's list itself, since they work on mDatas in
        // place.
        mDatas = datas;
    }

    /** Shows the given list (kept, not copied). */
    public void setList(List<ProjectEntity> datas) {
        // No notifyDataSetChanged happens here, so the list view only redraws once the caller
        // notifies the adapter.
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // mDatas is null only when an older list handed in null; that, like an empty list, gives
        // 0 rows.
        return (mDatas != null ? mDatas.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        // Expects 0 <= i < getCount(); List.get throws outside that range.
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot and not a project; after a refresh
        // the same id can belong to a different project.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProjectEntity projectEntity = mDatas.get(i);

        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with no parent means the layout's own root layout_* attributes are not
            // applied to the row.
            view = mInflater.inflate(R.layout.listitem_project, null);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder it was inflated with, so the child views
            // are not looked up again.
            viewHolder = (ViewHolder) view.getTag();
        }

        // The holder is null only if a recycled view without this tag is handed in; such a row is
        // returned unchanged.
        if (viewHolder != null) {
            // This view is hidden on every bind, so it never shows in a project row.
            viewHolder.mProjectItem.setVisibility(View.GONE);
            // Picks the picture in order: the project logo, then the owner's avatar (only when a
            // user is attached), then none. For example, an empty logo with a non-empty avatar
            // loads the avatar URL through the picture-size helper.
            if (!TextUtils.isEmpty(projectEntity.getLogo())) {
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getProjectLogo(projectEntity.getLogo()),
                        viewHolder.mProjectLogo, mLogoOptionsCircle);
            } else if (projectEntity.getUser() != null && !TextUtils.isEmpty(projectEntity.getUser().getAvatar())) {
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(projectEntity.getUser().getAvatar()),
                        viewHolder.mProjectLogo, mLogoOptionsCircle);
            } else {
                // A null URI makes the loader show the empty-URI placeholder, so a recycled row
                // does not keep the previous project's picture.
                ImageLoader.getInstance().displayImage(null, viewHolder.mProjectLogo, mLogoOptionsCircle);
            }
            // The counts are ints, and "" + turns them into text. TextView.setText(int) would
            // instead read the number as a string resource id.
            viewHolder.mProjectPraiseCount.setText("" + projectEntity.getZancount());
            viewHolder.mProjectCommentCount.setText("" + projectEntity.getCommentcount());
            viewHolder.mProjectName.setText(projectEntity.getName());
            viewHolder.mProjectIntro.setText(projectEntity.getIntro());


            // Assembled as "city · stage", and each part is optional.
            StringBuffer cityAndStage = new StringBuffer();
            if (projectEntity.getCity() != null && !TextUtils.isEmpty(projectEntity.getCity().getCityName())) {
                cityAndStage.append(projectEntity.getCity().getCityName());
                // The separator goes in only when a city name was written and the stage is
                // positive. For example, a city plus stage 2 gives "city · <stage2 text>", a city
                // plus stage 0 gives just the city, and stage 3 without a city gives only the
                // stage text.
                if (projectEntity.getProjectstage() > 0) {
                    cityAndStage.append(" · ");
                }
            }

            // Only stages 1 to 4 add text; any other value adds nothing.
            switch (projectEntity.getProjectstage()) {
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
            }

            // Always set, even to an empty string, so a recycled row's old line is overwritten.
            viewHolder.mProjectStage.setText(cityAndStage.toString());

            // The badge is shown only for status 1. Any other status hides it, which also hides a
            // badge left visible by a recycled row.
            if (projectEntity.getStatus() == 1) {
                viewHolder.mProjectFinancingStage.setVisibility(View.VISIBLE);

                // The stage value is zero-based while the resource names are one-based. For
                // example, stage 3 gives financing_stage4 text with the stage4 background, and
                // values 0 to 10 cover financing_stage1 to financing_stage11.
                switch (projectEntity.getStage()) {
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
                        // Any stage outside 0 to 10 falls back to the generic financing text on
                        // the first stage's background.
                        viewHolder.mProjectFinancingStage.setText(context.getString(R.string.financing));
                        viewHolder.mProjectFinancingStage.setBackgroundResource(R.drawable.rectangle_border_bg_project_stage1);
                        break;
                }
            } else {
                viewHolder.mProjectFinancingStage.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void setData(List<ProjectEntity> data, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the new page is appended after the existing ones.
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<ProjectEntity> getData() {
        // Returns the adapter's own list, so changes to it affect the rows shown.
        return mDatas;
    }

    @Override
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    class ViewHolder {
        private TextView mProjectItem;
        private ImageView mProjectLogo;
        private TextView mProjectName;
        private TextView mProjectIntro;
        private TextView mProjectFinancingStage;
        private TextView mProjectStage;
        private TextView mProjectPraiseCount;
        private TextView mProjectCommentCount;

        public ViewHolder(View view) {
            mProjectItem = (TextView) view.findViewById(R.id.mProjectItem);
            mProjectLogo = (ImageView) view.findViewById(R.id.mProjectLogo);
            mProjectName = (TextView) view.findViewById(R.id.mProjectName);
            mProjectIntro = (TextView) view.findViewById(R.id.mProjectIntro);
            mProjectFinancingStage = (TextView) view.findViewById(R.id.mProjectFinancingStage);
            mProjectStage = (TextView) view.findViewById(R.id.mProjectStage);
            mProjectPraiseCount = (TextView) view.findViewById(R.id.mProjectPraiseCount);
            mProjectCommentCount = (TextView) view.findViewById(R.id.mProjectCommentCount);
        }
    }
}
