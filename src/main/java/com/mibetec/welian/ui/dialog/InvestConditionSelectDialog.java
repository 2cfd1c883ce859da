/*
 * Filter panel with three grids of options, for fund type, industry and city, each allowing at
 * most one choice. Callers fill the lists through the chained setters, which may run before the
 * view exists because the adapters are created along with the dialog. onCreateView attaches each
 * grid to its adapter, and onStart sizes the window to the screen minus the status bar. Reset
 * clears all three choices and reports onReset; confirm reports the chosen items, null where
 * nothing is chosen, then closes the dialog; every dismissal reports onDismissed.
 */
package com.mibetec.welian.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.dialog.BaseDialog;

public class InvestConditionSelectDialog extends BaseDialog implements View.OnClickListener {

    private NestedScrollView scrollView;
    /**
     * Despite the names, this adapter holds IndustryEntity items and industryAdapter holds
     * FinancingStage items. onConfirm receives them in that order.
     */
    private FundTypeAdapter fundTypeAdapter = new FundTypeAdapter();
    private IndustryAdapter industryAdapter = new IndustryAdapter();
    private CityAdapter cityAdapter = new CityAdapter();
    private SelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invest_selection, null);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollview);
        TextView btnReset = (TextView) rootView.findViewById(R.id.btn_reset);
        TextView btnConfirm = (TextView) rootView.findViewById(R.id.btn_confirm);
        RecyclerView fundView = (RecyclerView) rootView.findViewById(R.id.fund_view);
        RecyclerView industryView = (RecyclerView) rootView.findViewById(R.id.industry_view);
        RecyclerView cityView = (RecyclerView) rootView.findViewById(R.id.city_view);

        setupRecycler(fundView);
        setupRecycler(industryView);
        setupRecycler(cityView);

        cityView.setAdapter(cityAdapter);
        industryView.setAdapter(industryAdapter);
        fundView.setAdapter(fundTypeAdapter);

        btnReset.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.CMAnim_UpDown;
        // The height is the screen height minus the status bar height, e.g. 1920 - 75 = 1845
        // pixels. If the dimension is not found, initViews returns -1 and the height becomes the
        // screen height plus one.
        window.setLayout(ClientInfo.getInstance().screenWidth, ClientInfo.getInstance().screenHeight - initViews());
    }

    // Returns the status bar height, or -1 when the dimension is not found.
    private int initViews() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setupRecycler(RecyclerView recyclerView) {
        // Nested scrolling is turned off so the outer NestedScrollView handles the scrolling. Each
        // grid has three columns.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * Replaces the fund-type options and returns this so the setters can be chained.
     */
    public InvestConditionSelectDialog setFundTypes(ArrayList<IndustryEntity> list) {
        fundTypeAdapter.setItems(list);
        return this;
    }

    /**
     * Setting -1 means no selection.
     */
    private void clearFundTypeSelection() {
        fundTypeAdapter.setSelectedPosition(-1);
    }

    public InvestConditionSelectDialog setIndustries(ArrayList<FinancingStage> list) {
        industryAdapter.setItems(list);
        return this;
    }

    private void clearIndustrySelection() {
        industryAdapter.setSelectedPosition(-1);
    }

    public InvestConditionSelectDialog setCities(ArrayList<CityEntity> list) {
        cityAdapter.setItems(list);
        return this;
    }

    private void clearCitySelection() {
        cityAdapter.setSelectedPosition(-1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Refreshes all three grids so each row is bound with the current items and selection.
        cityAdapter.notifyDataSetChanged();
        fundTypeAdapter.notifyDataSetChanged();
        industryAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including the one after confirm, so after confirm the listener
        // gets onConfirm and then onDismissed.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reset:
                clearCitySelection();
                clearFundTypeSelection();
                clearIndustrySelection();
                // Scrolls back to the top after clearing, so the panel returns to its starting
                // state.
                scrollView.scrollTo(0, 0);
                if (listener != null) {
                    listener.onReset();
                }
                break;

            case R.id.btn_confirm:
                // Each argument is that adapter's selected item, or null when nothing is selected
                // there. The dialog is dismissed whether or not a listener is set.
                if (listener != null) {
                    listener.onConfirm(
                            (IndustryEntity) fundTypeAdapter.getSelectedItem(),
                            (FinancingStage) industryAdapter.getSelectedItem(),
                            (CityEntity) cityAdapter.getSelectedItem()
                    );
                }
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private class CityAdapter extends SelectAdapter<CityEntity> {
        @Override
        public void bindHolder(ItemHolder holder, int position) {
            super.bindHolder(holder, position);

            CityEntity entity = getItem(position);

            TextView textView = (TextView) holder.itemView;
            textView.setText(entity.name);
        }
    }

    private class IndustryAdapter extends SelectAdapter<FinancingStage> {
        @Override
        public void bindHolder(ItemHolder holder, int position) {
            super.bindHolder(holder, position);
            FinancingStage entity = getItem(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(entity.name);
        }
    }

    private class FundTypeAdapter extends SelectAdapter<IndustryEntity> {

        @Override
        public void bindHolder(ItemHolder holder, int position) {
            super.bindHolder(holder, position);
            IndustryEntity item = getItem(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(item.name);
        }
    }

    private class SelectAdapter<T> extends RecyclerView.Adapter {

        /**
         * Index of the single selected item, or -1 for none.
         */
        protected int selectedPosition = -1;
        ArrayList<T> items = new ArrayList<>();

        public ItemHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Subclasses call this first to apply the selected or normal styling, then set the text.
         * The item layout's root must be a TextView, because it is cast directly.
         */
        public void bindHolder(final ItemHolder holder, final int position) {
            TextView textView = (TextView) holder.itemView;
            if (selectedPosition != -1 && position == selectedPosition) {
                textView.setBackgroundResource(R.drawable.fund_selected_bg);
                textView.setTextColor(getResources().getColor(R.color.invest_text_color_red_normal));
            } else {
                textView.setBackgroundResource(R.drawable.fund_filter_bg);
                textView.setTextColor(getResources().getColor(R.color.invest_filter_item_color));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at click time rather than the position
                    // captured at bind. Tapping the selected item clears the choice; tapping
                    // another item moves it, e.g. with item 2 selected, tapping 5 rebinds items 2
                    // and 5.
                    if (selectedPosition == holder.getLayoutPosition()) {
                        setSelectedPosition(-1);
                    } else {
                        setSelectedPosition(holder.getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Notifies both the old and the new index so that only those rows rebind with the new
         * styling.
         */
        public void setSelectedPosition(int position) {
            int temp = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(temp);
            notifyItemChanged(position);
        }

        public T getSelectedItem() {
            // Returns null when nothing is selected.
            return selectedPosition == -1 ? null : getItem(selectedPosition);
        }

        protected T getItem(int position) {
            return items.get(position);
        }

        public void setItems(ArrayList<T> list) {
            // Copies the given list into the adapter's own list and rebinds. selectedPosition is
            // left unchanged.
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    private class ItemHolder extends BaseViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SelectionListener {
        /**
         * Any of the three arguments may be null when no item was chosen in that grid.
         */
        void onConfirm(IndustryEntity fundType, FinancingStage industry, CityEntity city);

        void onReset();

        void onDismissed();
    }
}
