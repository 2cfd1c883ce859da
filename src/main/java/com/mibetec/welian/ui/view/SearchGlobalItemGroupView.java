/*
 * Groups search results and turns a tap into navigation through its nested listeners. Keyword
 * listeners open a category search screen with the typed keyword, and item listeners open a single
 * result by its url. Each listener captures this view and one value when built, but reads this
 * view's context only when clicked, so that context must be set and still alive by then. The url
 * listeners also cast the context to CommonBaseActivity. Construction, the nine boolean methods
 * and touch interception go through native methods, so the Java side holds the listeners and the
 * GroupPair holder.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.SearchLinkResp;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMemberBean;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.FeedCardEntity;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.ui.activity.project.ProjectSearchActivity;
import com.mibetec.welian.ui.activity.project.BPSearchActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.topic.TopicSearchGlobalActivity;
import com.mibetec.welian.ui.activity.activities.ActivitySearchActivity;

import java.io.Serializable;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class SearchGlobalItemGroupView extends LinearLayout {

	/**
	 * Package-private so the listeners in this package can read it on click; every url listener
	 * casts it to CommonBaseActivity, and any other kind of context throws ClassCastException
	 * there.
	 */
	Context context;

	private GroupPair item;

	static {
		// Runs once when the class loads, before the first instance is built.
		fixHelper.fixfunchotfix(new int[]{2123, 2124, 2125, 2126, 2127, 2128, 2129, 2130, 2131, 2132, 2133});
		// Never true; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * The XML-with-style, XML and code constructors all run the LinearLayout super call first and
	 * then the same native a(context) call.
	 */
	public SearchGlobalItemGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context);
	}

	public SearchGlobalItemGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context);
	}

	public SearchGlobalItemGroupView(Context context) {
		super(context);
		a(context);
	}

	private native void a(Context context);

	/**
	 * The nine public boolean methods a through i share one signature, a SearchLinkResp plus the
	 * keyword, and all are declared native.
	 */
	public native boolean a(SearchLinkResp searchLinkResp, String keyword);

	public native boolean b(SearchLinkResp searchLinkResp, String keyword);

	public native boolean c(SearchLinkResp searchLinkResp, String keyword);

	public native boolean d(SearchLinkResp searchLinkResp, String keyword);

	public native boolean e(SearchLinkResp searchLinkResp, String keyword);

	public native boolean f(SearchLinkResp searchLinkResp, String keyword);

	public native boolean g(SearchLinkResp searchLinkResp, String keyword);

	public native boolean h(SearchLinkResp searchLinkResp, String keyword);

	public native boolean i(SearchLinkResp searchLinkResp, String keyword);

	/**
	 * Declared native, so whether touches reach the child rows or stop at this group is decided
	 * outside Java; returning true sends the rest of the gesture to this view's own onTouchEvent.
	 */
	@Override
	public native boolean onInterceptTouchEvent(MotionEvent ev);

	/**
	 * Non-static inner class, so each instance also keeps a reference to its enclosing group view,
	 * and creating one needs an outer instance, as in groupView.new GroupPair(key, value).
	 */
	public class GroupPair implements Serializable {
		public String key;
		public String value;

		public GroupPair(String key, String value) {
            this.key = key;
            this.value = value;
        }
	}

	/**
	 * Routes the project url through LinksJumpUtil.startNativePage, while ProjectWebClickListener
	 * always shows the same url in WebDetailActivity.
	 */
	static class ProjectLinkClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final ProjectEntity entity;

		ProjectLinkClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ProjectEntity paramProjectEntity) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.entity = paramProjectEntity;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.entity.url);
		}
	}

	/**
	 * Opens the project search screen with the keyword captured when the listener was built, not
	 * any keyword typed later.
	 */
	static class ProjectSearchClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final String keyword;

		ProjectSearchClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.keyword = paramString;
		}

		@Override
		public void onClick(View paramView) {
			ProjectSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
		}
	}

	/**
	 * Shows the project url in WebDetailActivity directly instead of routing it through
	 * LinksJumpUtil.
	 */
	static class ProjectWebClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final ProjectEntity entity;

		ProjectWebClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ProjectEntity paramProjectEntity) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.entity = paramProjectEntity;
		}

		@Override
		public void onClick(View paramView) {
			WebDetailActivity.jumpToCurrentPage((CommonBaseActivity) this.groupView.context, this.entity.url);
		}
	}

	/**
	 * Each item listener reads the url field of its captured object only when clicked, so a change
	 * to that object after the listener is attached shows up in the jump.
	 */
	static class InvestorClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final InvestorResp investor;

		InvestorClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, InvestorResp paramInvestorResp) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.investor = paramInvestorResp;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.investor.url);
		}
	}

	/**
	 * Opens an investment organization result by url; FinancingTag is also the type
	 * SearchInvestOrgItemView rows hold.
	 */
	static class FinancingTagClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final FinancingTag tag;

		FinancingTagClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, FinancingTag paramFinancingTag) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.tag = paramFinancingTag;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.tag.url);
		}
	}

	/**
	 * Opens a person result by url; ConversationMemberBean is also the type SearchPeopleItemView
	 * binds.
	 */
	static class MemberClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final ConversationMemberBean member;

		MemberClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ConversationMemberBean paramConversationMemberBean) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.member = paramConversationMemberBean;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, member.url);
		}
	}

	/**
	 * Opens one feed card result by its url.
	 */
	static class FeedCardClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final FeedCardEntity entity;

		FeedCardClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, FeedCardEntity paramFeedCardEntity) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.entity = paramFeedCardEntity;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.entity.url);
		}
	}

	/**
	 * Opens the global topic search with the captured keyword.
	 */
	static class TopicSearchClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final String keyword;

		TopicSearchClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.keyword = paramString;
		}

		@Override
		public void onClick(View paramView) {
			TopicSearchGlobalActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
		}
	}

	/**
	 * Opens one topic by its url.
	 */
	static class TopicClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final TopicBean topic;

		TopicClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, TopicBean paramTopicBean) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.topic = paramTopicBean;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.topic.url);
		}
	}

	/**
	 * Opens the activity search screen with the captured keyword.
	 */
	static class ActivitySearchClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final String keyword;

		ActivitySearchClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.keyword = paramString;
		}

		@Override
		public void onClick(View paramView) {
			ActivitySearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
		}
	}

	/**
	 * Opens one activity detail by its url.
	 */
	static class ActivityDetailClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final ActivityDetailResp resultResp;

		ActivityDetailClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ActivityDetailResp paramResultResp) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.resultResp = paramResultResp;
		}

		@Override
		public void onClick(View paramView) {
			LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.resultResp.url);
		}
	}

	/**
	 * Opens BPSearchActivity with the captured keyword.
	 */
	static class BPSearchClickListener implements View.OnClickListener {
		final SearchGlobalItemGroupView groupView;
		final String keyword;

		BPSearchClickListener(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
			this.groupView = paramSearchGlobalItemGroupView;
			this.keyword = paramString;
		}

		@Override
		public void onClick(View paramView) {
			BPSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
		}
	}

}
