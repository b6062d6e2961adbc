/*
 * Runs after a search filter pass: it shows the no-result container when the adapter reports no
 * rows, hides it otherwise, and scrolls the deal list back to the top. It reaches the fragment
 * through the SearchQueryListener that created it.
 */
package app.deal;

import android.view.View;
import android.widget.Filter;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

public final class FilterDoneListener implements Filter.FilterListener {
   public final SearchQueryListener queryListener;

   public FilterDoneListener(SearchQueryListener queryListener) {
      this.queryListener = queryListener;
   }

   public final void onFilterComplete(int count) {
      HomeFragment fragment = this.queryListener.fragment;
      // Uses the adapter's own count instead of the count argument.
      if(fragment.dealsAdapter.getCount() <= 0) {
         fragment.noResultContainer.setVisibility(View.VISIBLE);
      } else {
         fragment.noResultContainer.setVisibility(View.GONE);
      }

      fragment.dealsList.smoothScrollToPosition(0);
   }
}
