/*
 * Supplies the toolbar for ActionBarActivity through an ActionBarHelper and forwards title, menu
 * and visibility calls to the support action bar. createToolbar is final, so subclasses customise
 * the toolbar by overriding configureToolbar, which by default hands it to the helper. Each action
 * bar call does nothing when getSupportActionBar returns null.
 */
package org.jalvedex.selfui.actionbar;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * base {@link ActionBarActivity} using a {@link Toolbar} as actionbar
 */
public abstract class ToolbarActivity extends ActionBarActivity {

  protected ActionBarHelper toolbarHelper = new ActionBarHelper();

  /**
   * creates the toolbar to be used by the action bar
   * @return Toolbar
   */
  @Override
  protected final Toolbar createToolbar() {
    Toolbar toolbar = toolbarHelper.createToolbar(this);
    configureToolbar(toolbar);
    return toolbar;
  }

  /**
   * apply custom configuration to the Toolbar
   */
  protected void configureToolbar(Toolbar toolbar) {
    toolbarHelper.configure(toolbar);
  }

  protected void setupStatusBar() {
    toolbarHelper.setupStatusBar();
  }

  protected void teardownToolbar() {
    toolbarHelper.teardown();
  }

  /**
   * The equivalent to Activity.invalidateOptionsMenu().
   */
  @Override
  public final void invalidateOptionsMenu() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.invalidateOptionsMenu();
    }
  }

  protected void hideActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }

  /**
   * Does not call super, so a title resource goes only to the support action bar and is dropped
   * when there is none.
   */
  @Override
  public final void setTitle(int titleRes) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(titleRes);
    }
  }

  public final void setTitleText(String titleStr){
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(titleStr);
    }
  }

  protected void setupOptionsMenu(Menu menu) {
    toolbarHelper.setupMenu(menu);
  }
}
