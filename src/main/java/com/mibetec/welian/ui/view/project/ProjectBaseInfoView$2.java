package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ali.fixHelper;

/**
 * Global layout callback holding the ProjectBaseInfoView it was created for.
 */
class ProjectBaseInfoView$2
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ProjectBaseInfoView infoView;

  static
  {
    fixHelper.fixfunchotfix(new int[]{1544, 1});
    // Never runs; only keeps a reference to Exists2.
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists2.class.toString();
    }
  }

  /**
   * While this listener stays registered, the observer keeps the view reachable through it.
   */
  ProjectBaseInfoView$2(ProjectBaseInfoView paramProjectBaseInfoView)
  {
    infoView = paramProjectBaseInfoView;
  }

  @Override
  public void onGlobalLayout()
  {
    // Runs once per bind: the logo is kept square.
    ImageView logoView = ProjectBaseInfoView.access$200(infoView);
    logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (logoView.getWidth() > 0 && logoView.getHeight() != logoView.getWidth()) {
      logoView.getLayoutParams().height = logoView.getWidth();
      logoView.requestLayout();
    }
  }
}
