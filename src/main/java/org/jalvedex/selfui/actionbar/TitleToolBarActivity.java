/*
 * Toolbar activity that runs the status bar setup each time a content view is set.
 */
package org.jalvedex.selfui.actionbar;

public class TitleToolBarActivity extends ToolbarActivity {

  public TitleToolBarActivity() {
  }

  @Override
  public void onContentViewSet() {
    setupStatusBar();
  }
}
