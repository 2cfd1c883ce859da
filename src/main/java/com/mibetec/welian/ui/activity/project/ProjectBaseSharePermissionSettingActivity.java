/*
 * Shared base for share-permission screens. It binds the visibility, edit, remove and extra rows
 * plus two switch indicators, and routes each click to a hook that subclasses fill in. onCreate
 * needs a serializable ShareInfoEntity under the "shareId" extra. With it, a ProjectApi is created
 * and bindShareInfo runs; without it, the activity finishes. Every click is ignored until editable
 * becomes true. Helpers switch the indicator images and show or hide rows.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.ShareInfoEntity;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public abstract class ProjectBaseSharePermissionSettingActivity extends TitleToolBarActivity implements View.OnClickListener {
    protected TextView visibilityText;
    protected TextView editText;
    protected TextView removeText;
    protected RelativeLayout visibilityLayout;
    protected RelativeLayout editLayout;
    protected RelativeLayout removeLayout;
    protected ImageView removeIcon;
    protected ImageView editIcon;
    protected LinearLayout rootLayout3;
    protected LinearLayout extraLayout;
    protected ProjectApi shareService;
    /**
     * Starts false and is never set true here, so the click hooks stay inert until a subclass
     * enables editing.
     */
    public boolean editable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_share_permission);
        visibilityLayout = (RelativeLayout)findViewById(R.id.visibility_layout);
        visibilityText = (TextView)findViewById(R.id.visibility_text);
        editLayout = (RelativeLayout)findViewById(R.id.edit_layout);
        editText = (TextView)findViewById(R.id.edit_text);
        removeLayout = (RelativeLayout)findViewById(R.id.remove_layout);
        removeText = (TextView)findViewById(R.id.remove_text);
        removeIcon = (ImageView)findViewById(R.id.remove_indicator);
        editIcon = (ImageView)findViewById(R.id.edit_indicator);
        rootLayout3 = (LinearLayout)findViewById(R.id.root_layout);
        extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
        visibilityLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        removeIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        extraLayout.setOnClickListener(this);

        // shareService is created before bindShareInfo, so a subclass can already use it while
        // binding.
        if(getIntent() != null && getIntent().hasExtra("shareId") && getIntent().getSerializableExtra("shareId")!=null){
            shareService = new ProjectApi();
            // Whatever is stored under "shareId" is cast to ShareInfoEntity; any other
            // serializable type there throws ClassCastException.
            bindShareInfo((ShareInfoEntity) getIntent().getSerializableExtra("shareId"));
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each listened id maps to one hook, and each hook is gated by editable; an id not listed
        // here does nothing.
        switch (v.getId()){
            case R.id.visibility_layout:
                if(editable)
                    onVisibilityClick();
                break;
            case R.id.edit_layout:
                if(editable)
                    onEditClick();
                break;
            case R.id.remove_layout:
                if(editable)
                    onRemoveClick();
                break;
            case R.id.remove_indicator:
                if(editable)
                    onRemoveIconClick();
                break;
            case R.id.edit_indicator:
                if(editable)
                    onEditIconClick();
                break;
            case R.id.extra_layout:
                if(editable)
                    onExtraClick();
                break;
        }
    }

    public abstract void bindShareInfo(ShareInfoEntity shareInfo);

    public abstract void onVisibilityClick();

    public abstract void onEditClick();

    public abstract void onRemoveClick();

    public abstract void onRemoveIconClick();

    public abstract void onEditIconClick();

    /**
     * The only hook with a default, a no-op, so subclasses without an extra row need not override
     * it.
     */
    public void onExtraClick(){}

    public void setEditIcon(int id){
        // 0 shows the off drawable and 1 the on drawable; any other value leaves the current image
        // unchanged.
        switch (id){
            case 0:
                editIcon.setImageResource(R.drawable.project_share_switch_off);
                break;
            case 1:
                editIcon.setImageResource(R.drawable.project_share_switch_on);
                break;
        }
    }

    public void setRemoveIcon(int id){
        // Same 0 and 1 mapping as setEditIcon, applied to the remove indicator.
        switch (id){
            case 0:
                removeIcon.setImageResource(R.drawable.project_share_switch_off);
                break;
            case 1:
                removeIcon.setImageResource(R.drawable.project_share_switch_on);
                break;
        }
    }

    public void setExtraVisible(boolean isVisible){
        // Hiding uses GONE rather than INVISIBLE, so a hidden row takes no space in the list of
        // settings.
        if(isVisible)
            extraLayout.setVisibility(View.VISIBLE);
        else
            extraLayout.setVisibility(View.GONE);
    }

    public void setEditVisible(boolean isVisible){
        if(isVisible)
            editLayout.setVisibility(View.VISIBLE);
        else
            editLayout.setVisibility(View.GONE);
    }

    public void setRemoveVisible(boolean isVisible){
        if(isVisible)
            removeLayout.setVisibility(View.VISIBLE);
        else
            removeLayout.setVisibility(View.GONE);
    }

}
