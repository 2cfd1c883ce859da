/*
 * Shows a project's description and a horizontal strip of its pictures, or an empty-state text
 * when neither has anything to show. A caller passes a ProjectBundle to setInfo and then calls
 * refresh, which reads the bundle and sets the visibility of the three inflated children. The view
 * stays hidden from construction until refresh finds a project.
 */
package com.mibetec.welian.ui.view.project;

import com.mibetec.welian.R;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.ui.adapter.ProjectDetailImageAdapter;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ProjectTextAndPictureInfoView extends LinearLayout {

    private TextView descriptionView;
    private RecyclerView pictureList;
    /**
     * Set by setInfo and read only by refresh; it may be null, in which case refresh hides the
     * view.
     */
    private ProjectBundle info;
    private TextView emptyView;
    private Context context;
    
    public ProjectTextAndPictureInfoView(Context context) 
    {
        super(context);
        init(context);
    }

    public ProjectTextAndPictureInfoView(Context context, AttributeSet attributeSet) 
    {
        super(context, attributeSet);
        init(context);
    }
    
    public ProjectTextAndPictureInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) 
    {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }
   
    
    private void init(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_project_text_picture_info, this);
        descriptionView = (TextView)findViewById(R.id.project_info_description);
        pictureList = (RecyclerView)findViewById(R.id.project_info_pictures);
        emptyView = (TextView)findViewById(R.id.project_info_empty);
        // Starts hidden so an empty view takes no space before refresh has run with a project.
        setVisibility(View.GONE);
    }
    
    /**
     * Only stores the bundle; nothing on screen changes until refresh is called.
     */
    public void setInfo(ProjectBundle info)
    {
        this.info = info;
    }
    
    /**
     * Returns false and hides the whole view when the bundle or its project is null. Otherwise it
     * returns true, even when the description and picture strip are both hidden and only the empty
     * text shows.
     */
    public boolean refresh()
    {
        if (info == null || info.project == null) 
        {
            setVisibility(View.GONE);
            return false;
        }
        setVisibility(View.VISIBLE);
        
        if (TextUtils.isEmpty(info.project.description)) 
        {
            descriptionView.setVisibility(View.GONE);
        }
        else 
        {
            descriptionView.setText(info.project.description);
            descriptionView.setVisibility(View.VISIBLE);
        }
        
        ArrayList<FeedPicture> list = info.project.pictures;
        // The strip is used only for 1 to 9 pictures. A null list, an empty list, or one with 10
        // or more goes to the else branch; for example, 12 pictures hide the strip.
        if (list != null && list.size() != 0 && list.size() < 10)
        {
            emptyView.setVisibility(View.GONE);
            pictureList.setVisibility(View.VISIBLE);
            // Sorts the project's own list in place by ascending order, so the bundle's list is
            // reordered as well.
            Collections.sort(list, new Comparator<FeedPicture>() 
            {   
                @Override
                public int compare(FeedPicture picture, FeedPicture pic2) 
                {   
                    return picture.order > pic2.order ? 1 : -1;   
                }   
            });
            // The view's context must be a CommonBaseActivity or this cast throws. A new adapter
            // and layout manager are made on each refresh.
            ProjectDetailImageAdapter adapter = new ProjectDetailImageAdapter((CommonBaseActivity) getContext());
            adapter.setData(list);
            pictureList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            pictureList.setAdapter(adapter);
        }
        else
        {
            pictureList.setVisibility(View.GONE);
            // The empty text appears only when the strip is hidden and the description is empty
            // too. With a description present, only the description shows.
            if (TextUtils.isEmpty(info.project.description))
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyView.setVisibility(View.GONE);
            }
        }
        
        return true;
    }
    
}
