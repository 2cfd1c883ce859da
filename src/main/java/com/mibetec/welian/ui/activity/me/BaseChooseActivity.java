/*
 * Base screen for choosing one name from a server search. Subclasses supply the hint, the adapter,
 * item click handling, the search in loadData and the confirm action, and initView wires them to a
 * shared layout. Every text change in the input is handed to loadData.
 */
package com.mibetec.welian.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.listener.TextChangeListener;
import com.mibetec.welian.ui.adapter.BaseChooseAdapter;
import com.mibetec.welian.ui.view.ClearEditText;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Choosing one name (a school, a company, a profession): what is typed is searched on the server
 * and the matches are listed; confirm takes the typed text itself.
 */
public abstract class BaseChooseActivity<T> extends TitleToolBarActivity implements View.OnClickListener {
    protected ClearEditText inputText;
    protected ListView listView;
    protected View emptyView;
    protected BaseChooseAdapter<T> adapter;
    /**
     * Filled from getChooseMode before createAdapter runs, so subclasses may read it while
     * building the adapter.
     */
    protected int chooseMode;

    protected abstract int getHintResId();

    protected abstract void onConfirm();

    protected abstract AdapterView.OnItemClickListener getItemClickListener();

    protected abstract BaseChooseAdapter<T> createAdapter();

    protected abstract String getInitialText();

    protected abstract void loadData(String text);

    protected abstract int getChooseMode();

    /**
     * A default of 20 that subclasses may override.
     */
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_choose);
        initView();
    }

    protected void initView() {
        inputText = (ClearEditText) findViewById(R.id.choose_input);
        listView = (ListView) findViewById(R.id.choose_list);
        emptyView = findViewById(R.id.choose_hint);
        findViewById(R.id.choose_confirm).setOnClickListener(this);
        chooseMode = getChooseMode();
        inputText.setHint(getHintResId());
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(getItemClickListener());
        // Attached before the initial text is set, so if the field reports that setText as a
        // change, the first search runs for the text passed in.
        inputText.setListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                loadData(text);
            }
        });
        String initialText = getInitialText();
        // A null initial text leaves the field empty and starts no search from here.
        if (initialText != null) {
            inputText.setText(initialText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_confirm) {
            onConfirm();
        }
    }
}
