/*
 * Loads every industry from "/common/industry" into a grid, starting from a selection passed in by
 * start4. A tap flips the tile's selected flag and its place in chosenFields, then redraws the
 * grid. Loading runs from a worker thread behind a progress indicator, which either callback
 * hides.
 */
package com.mibetec.welian.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mibetec.adapter.InvestFieldAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.Constant;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Multi-select grid of fields, capped at four; the selection is handed back through the static
 * Constant.fieldsChoosed and a ReviseProjectField event rather than an activity result.
 */
public class ChooseProjectFieldActivity extends BaseActivity {

	public static final String FIELDS_CHOOSED = "fieldsChoosed";
	private TopTitleView topTitleView;
	private GridView gridView;

	InvestFieldAdapter fieldAdapter;

	/**
	 * Membership is checked with contains and remove, so matching relies on InvestFieldEntity
	 * equality. initData replaces this list with the one from the intent when that extra is set.
	 */
	ArrayList<InvestFieldEntity> chosenFields = new ArrayList<InvestFieldEntity>();
	/**
	 * Holds the list from the last successful load. The adapter gets a clone, which is a separate
	 * ArrayList holding the same entities.
	 */
	ArrayList<InvestFieldEntity> allFields = new ArrayList<InvestFieldEntity>();

	/**
	 * Passes the current selection as a serializable extra, which initData reads back.
	 */
	public static void start4(Context context,
			ArrayList<InvestFieldEntity> fields) {
		Intent intent = new Intent(context,
				ChooseProjectFieldActivity.class);
		intent.putExtra(ChooseProjectFieldActivity.FIELDS_CHOOSED, fields);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_project_field);
	}

	@Override
	protected void initViews() {
		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		gridView = (GridView) findViewById(R.id.mGridView);
		fieldAdapter = new InvestFieldAdapter(this);
		gridView.setAdapter(fieldAdapter);
	}

	@Override
	protected void initData() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InvestFieldEntity field = fieldAdapter.getItem(position);
				// A null item is ignored.
				if (field == null)
					return;
				if (chosenFields.contains(field)) {
					field.setSelected(false);
					chosenFields.remove(field);
				} else {
					// The cap applies only to additions. With four chosen, tapping a fifth shows a
					// toast and changes nothing, while tapping a chosen tile still removes it.
					if (chosenFields.size() >= 4) {
						ToastUtils.getInstance().show("只能选择四个领域", 0);
					} else {
						field.setSelected(true);
						chosenFields.add(field);
					}
				}
				// Redraws the grid so the changed selected flag shows on the tile.
				fieldAdapter.notifyDataSetChanged();
			}
		});

		if (getIntent() != null) {
			if (getIntent().hasExtra(FIELDS_CHOOSED)
					&& getIntent().getSerializableExtra(FIELDS_CHOOSED) != null) {
				// The click listener reads chosenFields when a tap happens, so it works on this
				// replacement list rather than the empty one created with the field.
				chosenFields = (ArrayList<InvestFieldEntity>) getIntent()
						.getSerializableExtra(FIELDS_CHOOSED);
			}
		}

		// The indicator stays up until a loadFields callback hides it, on success or on failure.
		showProgress();
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadFields(false);
			}
		}).start();
	}

	@Override
	public void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle,
				getString(R.string.project_field), getString(R.string.save),
				true, true, false);

		topTitleView.bind(descriptor, new TopTitleView.Listener() {
			@Override
			public void onTitleClick(final TLAction action) {
				if (action == TLAction.Back) {
					finish();
				} else if (action == TLAction.Action) {
					// Stored in the shared static before the event is posted, so readers of either
					// get the same list instance.
					Constant.fieldsChoosed = chosenFields;
					// The project editors take the selection from this event.
					EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectField, chosenFields));
					finish();
				} else if (action == TLAction.Title) {

				}
			}
		});

		topTitleView.refresh();
	}

	private void loadFields(final boolean isSync) {
		ApiRequest<InvestFieldEntity> apiRequest = ApiRequests.industries();
		RequestManager.getInstance().send("/common/industry",
				new RequestCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onSuccess(ApiRequest<T> request, Object obj) {
						hideProgress();
						ArrayList<InvestFieldEntity> investFields = (ArrayList<InvestFieldEntity>) obj;
						// A null result leaves the grid as it was. Only a non-null list replaces
						// allFields and the adapter's contents.
						if (investFields != null) {
							allFields = new ArrayList<InvestFieldEntity>(
									investFields);
							fieldAdapter
									.setAdapterList((ArrayList<InvestFieldEntity>) allFields
											.clone());
							fieldAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
						hideProgress();
					}
				}, apiRequest, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
