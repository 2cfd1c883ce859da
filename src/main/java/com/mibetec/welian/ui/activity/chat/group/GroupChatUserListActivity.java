/*
 * Hosts GroupChatUserListFragment for one group and, in search mode, wires the search box to it.
 * The intent's search flag picks the fragment's list type, 2 for searching and 1 for the full
 * list. The group id and the viewer's role are passed on unchanged. Each edit of the box sends the
 * trimmed text to the fragment's search.
 */
package com.mibetec.welian.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * A group's member list, or with EXTRA_ISSEARCHING a search over the members by the keyword typed
 * in the box above the list.
 */
public class GroupChatUserListActivity extends TitleToolBarActivity {

	public static final String EXTRA_GROUPCHATID = "EXTRA_GROUPCHATID";
	public static final String EXTRA_ROLE = "EXTRA_ROLE";
	public static final String EXTRA_ISSEARCHING = "EXTRA_ISSEARCHING";

	private GroupChatUserListFragment fragment;

	public static void jumpToCurrentPage(Context context, int groupchatId, int role) {
		// Opens the full member list; search mode needs the four-argument overload.
		jumpToCurrentPage(context, groupchatId, role, false);
	}

	public static void jumpToCurrentPage(Context context, int groupchatId, int role, boolean isSearching) {
		Intent intent = new Intent(context, GroupChatUserListActivity.class);
		intent.putExtra(EXTRA_GROUPCHATID, groupchatId);
		intent.putExtra(EXTRA_ROLE, role);
		intent.putExtra(EXTRA_ISSEARCHING, isSearching);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat_user_list);
		setTitleText("群成员");
		boolean isSearching = getIntent().getBooleanExtra(EXTRA_ISSEARCHING, false);
		fragment = GroupChatUserListFragment.newInstance(isSearching ? 2 : 1,
				getIntent().getIntExtra(EXTRA_GROUPCHATID, 0), getIntent().getIntExtra(EXTRA_ROLE, 1));
		addFragment(R.id.container, fragment);
		EditText searchEdit = (EditText) findViewById(R.id.et_group_member_search);
		// Outside search mode the box gets no listener, and its visibility stays as the layout
		// sets it.
		if (isSearching) {
			searchEdit.setVisibility(View.VISIBLE);
			searchEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every change, each typed letter included; clearing the box sends
					// an empty keyword.
					fragment.search(s.toString().trim());
				}
			});
		}
	}
}
