package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.adapter.project.ProjectConnectAdapter;

/**
 * Adapter action listener that holds the list fragment it acts on.
 */
class ProjectConnectConversationListFragment$1
  implements ProjectConnectAdapter.ConnectActionListener
{
  final ProjectConnectConversationListFragment fragment;

  static
  {
    fixHelper.fixfunchotfix(new int[]{2379, 2380});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  ProjectConnectConversationListFragment$1(ProjectConnectConversationListFragment fragment)
  {
    // Set once here and never reassigned.
    this.fragment = fragment;
  }

  @Override
  public void onUserClick(int uid, UserEntity user)
  {
    PersonDetailsActivity.jumpToCurrentPage(fragment.baseActivity, uid);
  }

  @Override
  public void onUrlClick(String url)
  {
    WebDetailActivity.jumpToCurrentPage(fragment.baseActivity, url);
  }
}
