package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ali.fixHelper;

/**
 * Global layout callback holding the ProjectBaseInfoView it was created for.
 */
class ProjectBaseInfoView$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ProjectBaseInfoView infoView;

  static
  {
    fixHelper.fixfunchotfix(new int[]{661, 1});
    // Never runs; only keeps a reference to Exists2.
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists2.class.toString();
    }
  }

  /**
   * While this listener stays registered, the observer keeps the view reachable through it.
   */
  ProjectBaseInfoView$1(ProjectBaseInfoView paramProjectBaseInfoView)
  {
    infoView = paramProjectBaseInfoView;
  }

  @Override
  public void onGlobalLayout()
  {
    // Runs once per bind: the link row shows only when it holds a link.
    infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    LinearLayout actionLayout = ProjectBaseInfoView.access$000(infoView);
    ProjectBaseInfoView.access$102(infoView, actionLayout.getChildCount());
    actionLayout.setVisibility(ProjectBaseInfoView.access$100(infoView) > 0 ? View.VISIBLE : View.GONE);
    infoView.updateArrow();
  }
}
