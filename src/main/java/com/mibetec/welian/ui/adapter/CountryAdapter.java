/*
 * Binds countries into item_country rows for a RecyclerView. sectionOf gives the upper-cased first
 * character of sortLetter, or "" when there is none. getPositionForSection returns the first row
 * with a letter. bindItem shows the letter only on that row. Rows without a letter never get a
 * header.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.Country;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The country list: a letter heads the first country of each letter; each row shows the
 * country and its dialing code.
 */
public class CountryAdapter extends BaseRecyclerAdapter<Country, CountryAdapter.CountryViewHolder> {

    public CountryAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void bindItem(CountryViewHolder holder, int position) {
        Country country = getItem(position);
        String letter = sectionOf(country);
        // For an empty letter the search runs with char 0, which matches nothing and returns -1,
        // so the row gets no header. The isEmpty check rules it out as well.
        if (position == getPositionForSection(letter.isEmpty() ? 0 : letter.charAt(0)) && !letter.isEmpty()) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            // A recycled holder may have shown a header, so it is hidden explicitly.
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(country.name);
        // Example: number 86 is shown as "+86".
        holder.code.setText("+" + country.number);
    }

    private static String sectionOf(Country country) {
        // Unlike the "#" used for cities, a missing letter here is "", which forms no section.
        return country.sortLetter == null || country.sortLetter.isEmpty() ? "" : country.sortLetter.substring(0, 1).toUpperCase();
    }

    /**
     * The position of the first country under the letter, or -1 when there is none.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String letter = sectionOf(getItem(i));
            // Empty letters are skipped, so no section query can match a country without a letter.
            if (!letter.isEmpty() && letter.charAt(0) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    public static class CountryViewHolder extends BaseViewHolder {
        TextView letter;
        TextView name;
        TextView code;

        public CountryViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.country_letter);
            name = (TextView) itemView.findViewById(R.id.country_name);
            code = (TextView) itemView.findViewById(R.id.country_code);
        }
    }
}
