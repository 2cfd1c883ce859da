/*
 * Turns on sliding for the toolbar-wrapped root and lets a drag start only while the subclass's
 * view pager is missing or showing its first page.
 */
package org.jalvedex.selfui.actionbar;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.jalvedex.selfui.view.XSlideLinearLayout;

public abstract class TabToolBarActivity extends ToolbarActivity {
  static {
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  @Override
  protected XSlideLinearLayout wrapContent(final View view) {
    XSlideLinearLayout rootLayout = super.wrapContent(view);
    rootLayout.setSliding(true);
    rootLayout.setDragger(new Dragger() {
      @Override
      public void startDrag() {

      }

      @Override
      public boolean allowDrag() {
        // createViewPager is asked again on each drag check and gets the content view passed to
        // setContentView; null allows the drag, and any page index above 0 blocks it.
        ViewPager viewPager = createViewPager(view);
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
          return false;
        }
        return true;
      }
    });
    return rootLayout;
  }


  protected abstract ViewPager createViewPager(View contentView);
}
