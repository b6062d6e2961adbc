package search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import app.deal.DealsAdapter;
import models.Deal;

/**
 * Filters the adapter's allDeals to those whose title or seller holds the query, ignoring case, and
 * shows the result through visibleDeals. An empty query shows every deal.
 */
public final class SearchFilter extends Filter {
    public final DealsAdapter adapter;

    public SearchFilter(DealsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        String text = query == null ? "" : query.toString().toLowerCase(Locale.ROOT);
        ArrayList<Deal> matches = new ArrayList<>();
        for (Deal deal : new ArrayList<>(adapter.allDeals)) {
            if (contains(deal.title, text) || contains(deal.seller, text)) {
                matches.add(deal);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    private static boolean contains(String field, String text) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(text);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence query, FilterResults results) {
        adapter.visibleDeals = (ArrayList<Deal>) results.values;
        adapter.notifyDataSetChanged();
    }
}
