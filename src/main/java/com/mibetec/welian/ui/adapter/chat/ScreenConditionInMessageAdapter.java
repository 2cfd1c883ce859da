/*
 * Renders a list of ScreenCondition filters as one of three row kinds, chosen by each condition's
 * type: a titled grid of check options (1), a tappable choice row (2), or a two-button range row
 * with min and max inputs (3). Any other type shows a plain not-supported label. getItemViewType
 * returns the type, createItemHolder inflates the matching holder, and bindItem casts the holder
 * back by the same type, so these three switches must stay in step. Edits are written straight
 * into each condition's ScreenConditionFilter, which the range row creates when missing, so values
 * survive rebinding. Group rows keep their expanded state in checkedStates, keyed by condition id,
 * and some choice rows report taps through EventBus.
 */
package com.mibetec.welian.ui.adapter.chat;

import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionFilter;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionRange;
import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.util.NumberValidationUtils;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ScreenConditionInMessageAdapter extends BaseRecyclerAdapter<ScreenCondition, BaseViewHolder> {
    /**
     * Maps a condition id to whether its group shows every option. An id that is missing counts as
     * collapsed, and the expand button's click flips the value.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    /**
     * Holds, per condition id, the first-six option list that is rebuilt each time a group with
     * more than six options is bound.
     */
    private HashMap<Integer, ArrayList<FilterOption>> expandedOptions = new HashMap<Integer, ArrayList<FilterOption>>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemHolder, which picks the layout from the view type that
        // getItemViewType returns for this position.
        return createItemHolder(parent, viewType);
    }

    public ScreenConditionInMessageAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        final ScreenCondition condition = (ScreenCondition) data.get(position);
        switch (condition.type) {
            case 1:
                final ScreenConditionGroupHolder groupHolder = (ScreenConditionGroupHolder) holder;

                groupHolder.titleView.setText(condition.title);
                groupHolder.checkList.removeAllViews();

                // A group with no options, or with at most six, needs no toggle: all of its
                // options go to the grid, and bindCheckList turns null into an empty list.
                // Example: 6 options hide the button, while 7 show it and display six options
                // while collapsed.
                if (condition.options == null || condition.options.size() <= 6) {
                    // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                    groupHolder.expandButton.setVisibility(View.INVISIBLE);
                    bindCheckList(groupHolder.checkList, condition.options, condition.filter);
                } else {
                    // Only the first six options are shown while the group is collapsed
                    ArrayList<FilterOption> options = new ArrayList<>();
                    options.add(condition.options.get(0));
                    options.add(condition.options.get(1));
                    options.add(condition.options.get(2));
                    options.add(condition.options.get(3));
                    options.add(condition.options.get(4));
                    options.add(condition.options.get(5));
                    expandedOptions.put(condition.id, options);
                    groupHolder.expandButton.setVisibility(View.VISIBLE);

                    // The group counts as expanded only when checkedStates holds true for this id.
                    // In that case the full list is bound with the expand drawable; otherwise the
                    // six-item list is bound with the collapse drawable.
                    if (this.checkedStates.containsKey(condition.id)
                            && this.checkedStates.get(condition.id)) {
                        groupHolder.expandButton.setImageResource(R.drawable.screen_condition_expand);
                        bindCheckList(groupHolder.checkList, condition.options, condition.filter);
                    } else {
                        groupHolder.expandButton.setImageResource(R.drawable.screen_condition_collapse);
                        bindCheckList(groupHolder.checkList, options, condition.filter);
                    }

                    groupHolder.expandButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedStates.containsKey(condition.id)
                                    && checkedStates.get(condition.id)) {
                                groupHolder.expandButton.setImageResource(
                                        R.drawable.screen_condition_collapse);
                                checkedStates.put(condition.id, false);
                            } else {
                                groupHolder.expandButton.setImageResource(
                                        R.drawable.screen_condition_expand);
                                checkedStates.put(condition.id, true);
                            }
                            // Flipping the flag alone does not change the grid. notifyItemChanged
                            // reruns bindItem for this row, which reads checkedStates again and
                            // binds the full or the shortened list. The row refreshed is the
                            // position captured at bind time.
                            notifyItemChanged(position);
                        }
                    });
                }
                break;
            case 2:
                final ScreenConditionChoiceHolder choiceHolder =
                        (ScreenConditionChoiceHolder) holder;
                // The top divider is hidden when the row above is also a choice row, so a run of
                // choice rows shows a single top divider. Example: types 1, 2, 2 leave the divider
                // visible at position 1 and gone at position 2. Position 0 always shows it.
                if (position > 0) {
                    if (data.get(position - 1).type
                            == 2) {
                        choiceHolder.firstDivider.setVisibility(View.GONE);
                    } else {
                        choiceHolder.firstDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    choiceHolder.firstDivider.setVisibility(View.VISIBLE);
                }

                choiceHolder.titleView.setText(condition.title);
                // When there is no filter yet, the value text is set to empty, so a recycled
                // holder does not keep a previous row's text.
                if (condition.filter != null) {
                    choiceHolder.valueView.setText(condition.filter.selectedText);
                } else {
                    choiceHolder.valueView.setText("");
                }
                // Condition ids 0, 4 and 5 build a ScreenConditionEvent with codes 1, 4 and 7 and
                // pass it to EventBus.getDefault().d. Taps on any other id do nothing.
                choiceHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (condition.id == 0) {
                            EventBus.getDefault().post(new ScreenConditionEvent(
                                    1, condition));
                        } else if (condition.id == 4) {
                            EventBus.getDefault().post(new ScreenConditionEvent(
                                    4, condition));
                        } else if (condition.id == 5) {
                            EventBus.getDefault().post(new ScreenConditionEvent(
                                    7, condition));
                        }
                    }
                });
                break;
            case 3:
                final ScreenConditionRangeHolder rangeHolder =
                        (ScreenConditionRangeHolder) holder;
                rangeHolder.titleView.setText(condition.title);
                // This holder may have been recycled from another range row. Its old watchers are
                // removed first so the setText calls below don't fire them and write this row's
                // text into the other condition's filter. For the same reason, new watchers are
                // added only after the text has been set.
                rangeHolder.minValueInput.removeTextChangedListener(rangeHolder.minWatcher);
                rangeHolder.maxValueInput.removeTextChangedListener(rangeHolder.maxWatcher);
                rangeHolder.minWatcher = null;
                rangeHolder.maxWatcher = null;
                // Without options there is nothing to choose, so the row content is hidden and no
                // watcher is attached.
                if (condition.options == null || condition.options.isEmpty()) {
                    rangeHolder.container.setVisibility(View.GONE);
                } else {
                    rangeHolder.container.setVisibility(View.VISIBLE);

                    // The filter is created on the condition itself, so values typed or chosen
                    // here stay with the data and are restored on the next bind.
                    if (condition.filter == null) {
                        condition.filter = new ScreenConditionFilter();
                    }
                    final ScreenConditionFilter filter =
                            condition.filter;
                    // One option gets a single selected button. Two or more options fill the two
                    // buttons from the first two options, and any further options are not used by
                    // this row.
                    switch (condition.options.size()) {
                        case 1:
                            rangeHolder.firstButton.setText(condition.options.get(0).name);

                            if (filter == null || filter.range == null) {
                                ScreenConditionRange range = new ScreenConditionRange();
                                // With no saved range, the first option's value becomes the
                                // selection and both inputs are cleared.
                                range.selected = condition.options.get(0).value;
                                filter.range = range;
                                rangeHolder.minValueInput.setText("");
                                rangeHolder.maxValueInput.setText("");
                            } else {
                                // A saved min or max is shown as text, and a null value shows an
                                // empty field.
                                if (filter.range.min != null) {
                                    rangeHolder.minValueInput.setText("" + filter.range.min);
                                } else {
                                    rangeHolder.minValueInput.setText("");
                                }
                                if (filter.range.max != null) {
                                    rangeHolder.maxValueInput.setText("" + filter.range.max);
                                } else {
                                    rangeHolder.maxValueInput.setText("");
                                }
                            }

                            // Hides the second button, which a recycled holder may have left
                            // visible, and styles the first button as selected.
                            selectOnlyFirst(rangeHolder);

                            break;
                        default:
                            rangeHolder.firstButton.setText(condition.options.get(0).name);
                            rangeHolder.secondButton.setText(condition.options.get(1).name);
                            rangeHolder.secondButton.setVisibility(View.VISIBLE);

                            if (filter == null || filter.range == null) {
                                ScreenConditionRange range = new ScreenConditionRange();
                                range.selected = condition.options.get(0).value;
                                filter.range = range;
                                rangeHolder.minValueInput.setText("");
                                rangeHolder.maxValueInput.setText("");
                                selectFirstOption(rangeHolder);
                            } else {
                                if (filter.range.min != null) {
                                    rangeHolder.minValueInput.setText("" + filter.range.min);
                                } else {
                                    rangeHolder.minValueInput.setText("");
                                }
                                if (filter.range.max != null) {
                                    rangeHolder.maxValueInput.setText("" + filter.range.max);
                                } else {
                                    rangeHolder.maxValueInput.setText("");
                                }
                                // A saved selection that matches neither of the first two option
                                // values, or no saved selection at all, is reset to the first
                                // option. This keeps the stored value in agreement with the
                                // highlighted button. Example: options A and B with a saved C end
                                // up as A.
                                if (filter.range.selected != null) {
                                    if (filter.range.selected.equals(condition.options.get(0).value)) {
                                        selectFirstOption(rangeHolder);
                                    } else if (filter.range.selected.equals(condition.options.get(1).value)) {
                                        selectSecondOption(rangeHolder);
                                    } else {
                                        filter.range.selected = condition.options.get(0).value;
                                        selectFirstOption(rangeHolder);
                                    }
                                } else {
                                    filter.range.selected = condition.options.get(0).value;
                                    selectFirstOption(rangeHolder);
                                }
                            }
                            break;
                    }

                    // filter and filter.range are non-null here, because both branches above
                    // create the range when it is missing. Each click restyles both buttons and
                    // then stores that option's value.
                    rangeHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectFirstOption(rangeHolder);
                            filter.range.selected = condition.options.get(0).value;
                        }
                    });
                    rangeHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSecondOption(rangeHolder);
                            filter.range.selected = condition.options.get(1).value;
                        }
                    });
                    rangeHolder.minWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty text sets min to null. Text that
                            // NumberValidationUtils.isPositiveInteger accepts is parsed and
                            // stored. Any other text leaves the previous min unchanged.
                            String inputText = rangeHolder.minValueInput.getText().toString();

                            if (TextUtils.isEmpty(inputText)) {
                                filter.range.min = null;
                            }

                            if (NumberValidationUtils.isPositiveInteger(inputText)) {
                                filter.range.min = Integer.valueOf(inputText);
                            }
                        }
                    };
                    rangeHolder.minValueInput.addTextChangedListener(rangeHolder.minWatcher);
                    rangeHolder.maxWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String inputText = rangeHolder.maxValueInput.getText().toString();

                            // Same rule as the min watcher, written as one if-else chain: empty
                            // text clears max, an accepted positive integer replaces it, and other
                            // text keeps the old value.
                            if (TextUtils.isEmpty(inputText)) {
                                filter.range.max = null;
                            } else if (NumberValidationUtils.isPositiveInteger(inputText)) {
                                filter.range.max = Integer.valueOf(inputText);
                            }
                        }
                    };
                    rangeHolder.maxValueInput.addTextChangedListener(rangeHolder.maxWatcher);
                }
                break;
            default:
                DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
                // Unknown types show a fixed not-supported string in the plain text layout.
                defaultHolder.titleView.setText(activity.getString(R.string.screen_condition_not_supported));
                break;
        }
    }

    /**
     * Single-option look: only the first button is visible, styled as selected.
     */
    private void selectOnlyFirst(ScreenConditionRangeHolder holder) {
        holder.secondButton.setVisibility(View.GONE);
        holder.firstButton.setTextColor(getColor(R.color.white));
        holder.firstButton.setBackgroundResource(R.drawable.screen_condition_range_selected_bg);
    }

    /**
     * Highlights the second button and resets the first to theme-colored text on a white
     * background. selectFirstOption is its mirror, and the two together act as a two-state toggle.
     */
    private void selectSecondOption(ScreenConditionRangeHolder holder) {
        holder.secondButton.setTextColor(getColor(R.color.white));
        holder.secondButton.setBackgroundResource(R.drawable.screen_condition_range_selected_bg);
        holder.firstButton.setTextColor(getColor(R.color.theme_color));
        holder.firstButton.setBackgroundColor(getColor(R.color.bg_white));
    }

    private void selectFirstOption(ScreenConditionRangeHolder holder) {
        holder.firstButton.setTextColor(getColor(R.color.white));
        holder.firstButton.setBackgroundResource(R.drawable.screen_condition_range_selected_bg);
        holder.secondButton.setTextColor(getColor(R.color.theme_color));
        holder.secondButton.setBackgroundColor(getColor(R.color.bg_white));
    }

    /**
     * Reuses the check adapter created in ScreenConditionGroupHolder's constructor, so the cast
     * holds only for group holders. The adapter receives the filter along with the options, and
     * null options become an empty list.
     */
    private void bindCheckList(RecyclerView checkList, ArrayList<FilterOption> options,
                               ScreenConditionFilter filter) {
        ScreenConditionCheckBoxAdapter adapter = (ScreenConditionCheckBoxAdapter) checkList
                .getAdapter();
        adapter.setFilter(filter);
        adapter.setData(options == null ? new ArrayList<FilterOption>() : options);
    }

    /**
     * View types 1, 2 and 3 map to the group, choice and range layouts. Any other value gets the
     * plain text holder, matching the default branch in bindItem.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ScreenConditionGroupHolder(
                        inflater.inflate(R.layout.item_screen_condition_group, parent, false));
                break;
            case 2:
                holder = new ScreenConditionChoiceHolder(
                        inflater.inflate(R.layout.item_screen_condition_choice, parent, false));
                break;
            case 3:
                holder = new ScreenConditionRangeHolder(
                        inflater.inflate(R.layout.item_screen_condition_range, parent, false));
                break;
            default:
                holder = new DefaultViewHolder(
                        inflater.inflate(R.layout.item_plain_text, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The condition's own type is used as the view type.
        return data.get(position).type;
    }

    /**
     * Grid spacing: each cell gets 7dp, via SizeUtils.dip2px, below and on its left. Cells where
     * the adapter position % 3 is 0 get no left space, for example positions 0, 3 and 6.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing = SizeUtils.dip2px(7.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;

            if ((parent.getChildAdapterPosition(view) % 3) == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * Declared as an inner class (not static) so its constructor can pass the outer adapter's
     * activity to the check adapter.
     */
    public class ScreenConditionGroupHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView expandButton;
        public RecyclerView checkList;

        public ScreenConditionGroupHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.screen_condition_title);
            expandButton = (ImageView) view.findViewById(R.id.screen_condition_expand_button);
            checkList = (RecyclerView) view.findViewById(R.id.screen_condition_check_list);

            // The grid has three columns, which is why SpaceItemDecoration drops the left space at
            // positions divisible by 3. The adapter is set once here, and bindCheckList only feeds
            // it new data.
            GridLayoutManager filterLayoutManager = new GridLayoutManager(view.getContext(), 3);
            filterLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

            checkList.setLayoutManager(filterLayoutManager);
            checkList.setItemAnimator(new DefaultItemAnimator());
            checkList.addItemDecoration(new SpaceItemDecoration());
            ScreenConditionCheckBoxAdapter adapter = new ScreenConditionCheckBoxAdapter(activity);
            checkList.setAdapter(adapter);
        }
    }

    public static class ScreenConditionChoiceHolder extends BaseViewHolder {
        public View firstDivider;
        public View secondDivider;
        public TextView titleView;
        public TextView valueView;
        public LinearLayout container;

        public ScreenConditionChoiceHolder(View view) {
            super(view);

            firstDivider = view.findViewById(R.id.screen_condition_first_divider);
            secondDivider = view.findViewById(R.id.screen_condition_second_divider);
            titleView = (TextView) view.findViewById(R.id.screen_condition_title);
            valueView = (TextView) view.findViewById(R.id.screen_condition_value_text);
            container = (LinearLayout) view.findViewById(R.id.screen_condition_container);
        }
    }

    public static class ScreenConditionRangeHolder extends BaseViewHolder {
        public LinearLayout container;
        public TextView titleView;
        public TextView firstButton;
        public TextView secondButton;
        public EditText minValueInput;
        public EditText maxValueInput;
        /**
         * Kept on the holder so the next bind can remove the exact watcher objects it added.
         */
        public TextWatcher minWatcher;
        public TextWatcher maxWatcher;

        public ScreenConditionRangeHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.screen_condition_container);
            titleView = (TextView) view.findViewById(R.id.screen_condition_title);
            firstButton = (TextView) view.findViewById(R.id.screen_condition_first_button);
            secondButton = (TextView) view.findViewById(R.id.screen_condition_second_button);
            minValueInput = (EditText) view.findViewById(R.id.screen_condition_min_value_input);
            maxValueInput = (EditText) view.findViewById(R.id.screen_condition_max_value_input);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {
        public TextView titleView;

        public DefaultViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }
}
