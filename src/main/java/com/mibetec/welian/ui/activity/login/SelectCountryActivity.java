/*
 * Lets the user pick a country from the list held by SelectCountryFragment, with a letter side bar
 * for jumping and a search box for filtering. The type given to jumpToCurrentPage travels as an
 * intent extra into the fragment's arguments, where it tags the event posted on selection. Both
 * the side bar and the search box reach the fragment only through the countryFragment field.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ui.view.SideBar;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 选择国籍
 */
public class SelectCountryActivity extends TitleToolBarActivity
{

    SelectCountryFragment countryFragment;

    public static void jumpToCurrentPage(Context context, int type)
    {
        Intent intent = new Intent(context, SelectCountryActivity.class);
        // The type decides which page acts on the choice; MobileLoginFragment, for one, reacts
        // only to 2.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        setTitle(R.string.select_country_title);

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The listener reads countryFragment when it fires, which is after onCreate has
                // assigned it below.
                countryFragment.scrollToSection(letter);
            }
        });

        // 搜索框的监听器
        bindSearchBox((EditText) findViewById(R.id.search_country),
                (ImageView) findViewById(R.id.clear_search_input));

        // 构建与设置fragment
        countryFragment = SelectCountryFragment.newInstance(getIntent().getIntExtra("type", 0));
        // Uses replace rather than add, so on recreation the restored fragment is swapped for the
        // new one instead of two being stacked; a missing type extra falls back to 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, countryFragment, "fragment")
                .commitAllowingStateLoss();
    }

    protected void bindSearchBox(final EditText searchInput, final View clearButton) {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 搜索框的文字变化时，过滤Fragment
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Every change refilters, including clearing to "", which passes an empty key to
                // the presenter's search as it is.
                countryFragment.filterCountries(searchInput.getText().toString());
            }
        });
        // 清除时将搜索框的文字清除
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which already hides the button as INVISIBLE
                // and refilters with an empty key; the line after then sets it to GONE.
                searchInput.setText("");
                searchInput.requestFocus();
                clearButton.setVisibility(View.GONE);
            }
        });
    }

}
