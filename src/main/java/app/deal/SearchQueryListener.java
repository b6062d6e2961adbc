/*
 * Re-runs the deals adapter's filter on every change to the query text, passing a new
 * FilterDoneListener to update the screen. Returning false on submit leaves submission to the
 * SearchView's default handling.
 */
package app.deal;

import android.widget.SearchView;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
   public final HomeFragment fragment;

   public SearchQueryListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onQueryTextChange(String query) {
      this.fragment.dealsAdapter.filter.filter(query, new FilterDoneListener(this));
      return true;
   }

   public boolean onQueryTextSubmit(String query) {
      return false;
   }
}
