/*
 * Edits one string for ReviseOrWritePagePresenter and relays every user action to it. The
 * presenter restores its state from the intent extras or the saved bundle. It then drives the view
 * through setupTitle, setContent, setHint and showMessage. Text edits, the save item and the back
 * key all go back to the presenter, which holds the content and revise type that are saved on
 * recreation.
 */
package com.mibetec.welian.ui.activity.project.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.mibetec.welian.R;
import com.mibetec.welian.presenter.biz.project.ReviseOrWritePagePresenter;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Edits one text value. The revise type (1 project name, 2 one-line intro, 3 website, 4 user name,
 * 5 address, 6 share link title, 7 share link password) picks the title, hint and checks, and
 * the saved value is posted back as a RevisePrivateInfoEventBusEntity.
 */
public class ReviseOrWriteActivity extends TitleToolBarActivity {

    private ReviseOrWritePagePresenter presenter;
    private EditText contentEdit;
    private MenuItem saveItem;
    /**
     * Cached with menuEnabled because the presenter may call setupTitle before onCreateOptionsMenu
     * has created saveItem; onCreateOptionsMenu applies these cached values.
     */
    private String menuText = "保存";
    private boolean menuEnabled;

    public static void jumpToCurrentPage(Context context, int reviseType, String content) {
        Intent intent = new Intent(context, ReviseOrWriteActivity.class);
        intent.putExtra("reviseType", reviseType);
        // A null content is stored as "", so the presenter never restores a null content from the
        // intent.
        intent.putExtra("content", content == null ? "" : content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_or_write);
        contentEdit = (EditText) findViewById(R.id.revise_content_edit);
        presenter = new ReviseOrWritePagePresenter(this);
        // After recreation the saved bundle wins over the intent. Both use the keys "content" and
        // "reviseType", which jumpToCurrentPage and onSaveInstanceState write alike.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        presenter.restoreState(extras);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is forwarded, so presenter.content always holds the latest text for
                // onSaveInstanceState to store.
                presenter.onContentChanged(s.toString());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", presenter.content);
        outState.putInt("reviseType", presenter.reviseType);
    }

    public void setupTitle(String title, String menuText, boolean enabled) {
        setTitleText(title);
        this.menuText = menuText;
        this.menuEnabled = enabled;
        // Before the menu exists, only the cached fields change.
        if (saveItem != null) {
            saveItem.setTitle(menuText);
            saveItem.setEnabled(enabled);
        }
    }

    public void setContent(String content) {
        contentEdit.setText(content);
        // Puts the cursor after the last character of the new text.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    public void setHint(String hint) {
        contentEdit.setHint(hint);
    }

    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the one onOptionsItemSelected matches as save.
        saveItem = menu.add(0, 1, 0, menuText);
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveItem.setEnabled(menuEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The text is trimmed first, so "  abc " is saved as "abc" and a blank field arrives
            // as "".
            presenter.saveContent(contentEdit.getText().toString().trim());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity only closes if the presenter's onCancel closes it.
        presenter.onCancel();
    }
}
