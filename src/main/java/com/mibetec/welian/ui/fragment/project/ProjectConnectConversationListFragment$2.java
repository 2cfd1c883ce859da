package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.ali.fixHelper;

/**
 * Scroll listener that holds the list fragment it reports scroll state to.
 */
class ProjectConnectConversationListFragment$2 extends RecyclerView.OnScrollListener
{
  final ProjectConnectConversationListFragment fragment;

  static
  {
    fixHelper.fixfunchotfix(new int[]{2405, 1});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  ProjectConnectConversationListFragment$2(ProjectConnectConversationListFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  /**
   * Scrolled back to the top: the older messages are loaded.
   */
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1))
    {
      fragment.loadMore();
    }
  }
}
