/*
 * Shows one person search result row. setData stores the member and keyword, and refresh either
 * hides the row and returns false when there is no member, or shows it and returns true. When
 * shown, it fills the name and position with keyword highlighting, sets the verified badge and
 * loads the avatar.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMemberBean;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

public class SearchPeopleItemView extends RelativeLayout {

	private Context context;
	private String keyword;

	public ImageView avatarView;
	public ImageView verifiedView;
	public TextView nameView;
	public TextView positionView;

	private ConversationMemberBean person;

	public SearchPeopleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SearchPeopleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchPeopleItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflates the layout into this view and caches the four child views, which are public so
	 * callers can reach them directly.
	 */
	private void init(Context context) {
		
		this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_people_item, this);

        avatarView = (ImageView) findViewById(R.id.img_avatar);
        verifiedView = (ImageView) findViewById(R.id.img_verified);
        nameView = (TextView) findViewById(R.id.text_name);
        positionView = (TextView) findViewById(R.id.text_position);
	}

	public void setData(ConversationMemberBean member, String keyword) {
		this.person = member;
		this.keyword = keyword;
	}

	public boolean refresh() {
		boolean add = false;
        if (person == null) {
            setVisibility(View.GONE);
        } else {
        	setVisibility(View.VISIBLE);
        	bindData(person);
			add = true;
        }

        return add;
    }

    /**
     * Expects a non-null member, which refresh checks before calling it.
     */
    private void bindData(ConversationMemberBean member) {
		nameView.setText(StringUtils.getMatchText(member.name, keyword));
		positionView.setText(StringUtils.getMatchText(StringUtils.getUserPositionAndUnitText(member.position, member.company), keyword));

		// Only a verified value of exactly 1 shows the badge; 0, 2 or any other value hides it, so
		// a reused row never keeps an earlier badge.
		if (member.verified == 1) {
			verifiedView.setVisibility(View.VISIBLE);
		} else {
			verifiedView.setVisibility(View.GONE);
		}

		ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(member.avatar), avatarView, ImagesUtils.defaultAvatar);
    }
}
