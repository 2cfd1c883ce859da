/*
 * RelativeLayout that inflates view_nine_avatars and keeps fixed arrays of nine avatar ImageViews
 * and nine dividers, plus a count label and a "more" icon. setData stores the page type, total and
 * user list. updateLayout sizes every cell from ClientInfo's screen width, loads avatars through
 * ImagesUtils, hides unused slots and picks the trailing cell. All clicks reach onClick, which
 * maps view ids to slots and calls the AvatarClickListener. Both updateLayout and onClick read the
 * same users list, so a change to it after drawing makes a click report whichever user now sits at
 * that index.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.common.util.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.ImagesUtils;

import java.util.List;

/**
 * Row of up to nine user avatars plus one trailing cell, which is either a total-count label or a
 * "more" icon depending on PageType. Call setData first, then updateLayout.
 */
public class NineAvatarsView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mLayout;
    /**
     * Avatar slot i shows users.get(i); onClick relies on this index matching.
     */
    private ImageView[] avatars=new ImageView[9];
    /**
     * Each divider shares an index with the avatar before it, so the two are always shown or
     * hidden together.
     */
    private View[] splitLines=new View[9];
    /**
     * Trailing cell shown on project pages; its text is totalCount.
     */
    private TextView countText;
    /**
     * Trailing cell shown on activity pages in place of the count.
     */
    private ImageView mMoreInfo;
    private Context mContext;
    /**
     * Set by setData and only shown as text; it is never checked against users.size().
     */
    private int totalCount;
    /**
     * Null until setData; updateLayout treats null as no users.
     */
    private List<UserEntity> users;
    /**
     * Selects the trailing cell in updateLayout, which has a case for each constant.
     */
    public enum PageType{ProjectDetailPage,ActivityDetailPage,GroupDetailPage}
    /**
     * One callback for each kind of cell: a user slot, the count label and the "more" icon.
     */
    public interface AvatarClickListener{
        void onAvatarClick(UserEntity user);
        void onSignUpersClick();
        void onMoreClick();
    }
    private PageType pageType;
    public NineAvatarsView(Context context) {
        super(context);
        init(context);
    }

    public NineAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NineAvatarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * May stay null; every onClick case checks for that, so clicks then do nothing.
     */
    private AvatarClickListener clickListener;

    public void setAvatarClickListener(AvatarClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Fills the fixed arrays from the inflated layout. Every view id looked up here must exist in
     * view_nine_avatars, or the setOnClickListener calls below throw.
     */
    private void init(Context context){
        mContext= context;
        // Inflating with this as root attaches the layout here, so the findViewById calls below
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.view_nine_avatars, this);
        mLayout = (LinearLayout)findViewById(R.id.mLayout);
        avatars[0]=(ImageView)findViewById(R.id.mAvatar1);
        avatars[1]=(ImageView)findViewById(R.id.mAvatar2);
        avatars[2]=(ImageView)findViewById(R.id.mAvatar3);
        avatars[3]=(ImageView)findViewById(R.id.mAvatar4);
        avatars[4]=(ImageView)findViewById(R.id.mAvatar5);
        avatars[5]=(ImageView)findViewById(R.id.mAvatar6);
        avatars[6]=(ImageView)findViewById(R.id.mAvatar7);
        avatars[7]=(ImageView)findViewById(R.id.mAvatar8);
        avatars[8]=(ImageView)findViewById(R.id.mAvatar9);
        splitLines[0]=findViewById(R.id.view1);
        splitLines[1]=findViewById(R.id.view2);
        splitLines[2]=findViewById(R.id.view3);
        splitLines[3]=findViewById(R.id.view4);
        splitLines[4]=findViewById(R.id.view5);
        splitLines[5]=findViewById(R.id.view6);
        splitLines[6]=findViewById(R.id.view7);
        splitLines[7]=findViewById(R.id.view8);
        splitLines[8]=findViewById(R.id.view9);
        // The count label reuses the id mAvatar10; onClick routes that id to the count callbacks.
        countText=(TextView)findViewById(R.id.mAvatar10);
        mMoreInfo = (ImageView)findViewById(R.id.mAvatarMore);
        // One listener serves all eleven cells, and onClick tells them apart by id.
        avatars[0].setOnClickListener(this);
        avatars[1].setOnClickListener(this);
        avatars[2].setOnClickListener(this);
        avatars[3].setOnClickListener(this);
        avatars[4].setOnClickListener(this);
        avatars[5].setOnClickListener(this);
        avatars[6].setOnClickListener(this);
        avatars[7].setOnClickListener(this);
        avatars[8].setOnClickListener(this);
        countText.setOnClickListener(this);
        mMoreInfo.setOnClickListener(this);
    }
    /**
     * Only stores the values; nothing is drawn until updateLayout runs. The list is kept by
     * reference and read again on every click.
     */
    public void setData(PageType pageType,int totalCount,List<UserEntity> userList){
        this.pageType=pageType;
        this.totalCount=totalCount;
        this.users=userList;
    }

    /**
     * Sizes all ten cells from the screen width, then binds avatars and picks the trailing cell
     * for the page type. Always returns false.
     */
    public boolean updateLayout(){
        // Nine gaps of 5dp each, converted to pixels for the current density.
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // The width comes from ClientInfo rather than this view's measured width, so the sizing
        // assumes the row spans the screen.
        int windowWidth = ClientInfo.getInstance().screenWidth;
        // Ten equal square cells share the width left after nine gaps and 20dp of padding. For a
        // 1080px screen at density 3: (1080 - 9*15 - 60) / 10 = 88px.
        int avatarWidth =(windowWidth-dividerWidth*9-SizeUtils.dip2px(20))/10;
        // Each avatar is forced square, with width and height both set to avatarWidth.
        for (int i = 0; i < avatars.length; i++) {
            ViewGroup.LayoutParams lp = avatars[i].getLayoutParams();
            lp.width = avatarWidth;
            lp.height = avatarWidth;
            avatars[i].setLayoutParams(lp);
        }
        // Dividers get only a width; their height stays as the layout sets it.
        for (int i = 0; i < splitLines.length; i++) {
            ViewGroup.LayoutParams lp = splitLines[i].getLayoutParams();
            lp.width = dividerWidth;
            splitLines[i].setLayoutParams(lp);
        }
        // The count label and the "more" icon take the same square size as an avatar, so the row
        // lines up as ten cells.
        ViewGroup.LayoutParams lp = countText.getLayoutParams();
        lp.width = avatarWidth;
        lp.height = avatarWidth;
        countText.setLayoutParams(lp);
        // Shows totalCount rather than users.size(), so the label can exceed the number of avatars
        // drawn.
        countText.setText(totalCount+"");

        lp = mMoreInfo.getLayoutParams();
        lp.width = avatarWidth;
        lp.height = avatarWidth;
        mMoreInfo.setLayoutParams(lp);
        // Lists of fewer than ten users fill slots 0..size-1 in order.
        if(users!=null&&users.size()<10){
            int size = users.size();
            // With 3 users, slots 0..2 are loaded and shown and the loop below hides 3..8; with
            // exactly 9, every slot shows and nothing is hidden.
            for (int i = 0; i < size; i++) {
                UserEntity user =users.get(i);
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatars[i], ImagesUtils.defaultAvatar);

                avatars[i].setVisibility(View.VISIBLE);
                splitLines[i].setVisibility(View.VISIBLE);
            }
            // Hides the unused slots and their dividers so a short list does not leave blank gaps.
            if (users.size()<9){
                for(int i = users.size();i<9;i++) {
                    avatars[i].setVisibility(View.GONE);
                    splitLines[i].setVisibility(View.GONE);
                }
            }
        }else if(users!=null&&users.size()>9){
            for (int i = 0; i< 9; i++) {
                UserEntity user= users.get(i);
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatars[i], ImagesUtils.defaultAvatar);
                avatars[i].setVisibility(View.VISIBLE);
                splitLines[i].setVisibility(View.VISIBLE);
            }
        }else {
            // Only a null list reaches here; an empty list takes the first branch and ends with
            // all slots hidden the same way.
            for (int i=0;i<9;i++){
                avatars[i].setVisibility(View.GONE);
                splitLines[i].setVisibility(View.GONE);
            }
        }
        // pageType must be set through setData before this runs. Project pages show the count,
        // activity pages show the "more" icon, group pages show neither.
        switch (pageType){
            case ProjectDetailPage://项目详情
                countText.setVisibility(View.VISIBLE);
                mMoreInfo.setVisibility(View.GONE);
                break;
            case ActivityDetailPage://活动详情
                countText.setVisibility(View.GONE);
                mMoreInfo.setVisibility(View.VISIBLE);
                break;
            case GroupDetailPage://小组详情
                countText.setVisibility(View.GONE);
                mMoreInfo.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click on a slot reads users at that slot's index.
        switch (v.getId()){
            case R.id.mAvatar1:
                if(clickListener!=null) {
                    // Slot 0 reads users.get(0); a slot is visible only if updateLayout found a
                    // user at that index.
                    clickListener.onAvatarClick(users.get(0));
                }
                break;
            case R.id.mAvatar2:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(1));
                }
                break;
            case R.id.mAvatar3:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(2));
                }
                break;
            case R.id.mAvatar4:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(3));
                }
                break;
            case R.id.mAvatar5:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(4));
                }
                break;
            case R.id.mAvatar6:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(5));
                }
                break;
            case R.id.mAvatar7:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(6));
                }
                break;
            case R.id.mAvatar8:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(7));
                }
                break;
            case R.id.mAvatar9:
                if(clickListener!=null) {
                    clickListener.onAvatarClick(users.get(8));
                }
                break;
            // The count cell opens the list of those who signed up.
            case R.id.mAvatar10:
                // Takes no user; which list to open is left to the listener.
                if(clickListener!=null) {
                    clickListener.onSignUpersClick();
                }
                break;
            case R.id.mAvatarMore:
                if(clickListener!=null) {
                    clickListener.onMoreClick();
                }
                break;
        }
    }
}
