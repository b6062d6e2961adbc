/*
 * Opens details for a tapped deal. It looks up the deal at the tapped position among the adapter's
 * visible deals and copies eleven of its string fields into a DealInformationArgs map under fixed
 * keys. It then posts an IndexedRunnable with the fragment and those arguments to the UI thread.
 * Every field must be non-null: the first null field stops the copy with an
 * IllegalArgumentException, so nothing is posted.
 */
package app.deal;

import android.view.View;
import android.widget.AdapterView;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

import java.util.HashMap;

import models.Deal;

import runnables.IndexedRunnable;

public final class DealClickListener implements AdapterView.OnItemClickListener {
   public final HomeFragment fragment;

   public DealClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The position indexes visibleDeals, the filtered list, so after a search, position 0 is the
      // first match rather than the first deal overall. A position past the end throws
      // IndexOutOfBoundsException.
      Deal deal = this.fragment.dealsAdapter.visibleDeals.get(position);
      DealInformationArgs args = new DealInformationArgs();
      String value = deal.id;
      if(value != null) {
         // Keys go straight into the args object's own map, under the same names the error
         // messages use.
         HashMap values = args.values;
         // The checks run in this fixed order, so if both title and price are null, the exception
         // names dealTitle. Keys stored before the failing one stay in a map that is then
         // discarded with the args.
         values.put("dealID", value);
         value = deal.imageUrl;
         if(value != null) {
            values.put("dealImageURL", value);
            value = deal.seller;
            if(value != null) {
               values.put("dealSeller", value);
               value = deal.addedDate;
               if(value != null) {
                  values.put("dealAddedDate", value);
                  value = deal.title;
                  if(value != null) {
                     values.put("dealTitle", value);
                     value = deal.description;
                     if(value != null) {
                        values.put("dealDescription", value);
                        value = deal.coupon;
                        if(value != null) {
                           values.put("dealCoupon", value);
                           value = deal.price;
                           if(value != null) {
                              values.put("dealPrice", value);
                              value = deal.actualPrice;
                              if(value != null) {
                                 values.put("dealPriceActual", value);
                                 value = deal.url;
                                 if(value != null) {
                                    values.put("dealURL", value);
                                    value = deal.isGeneral;
                                    if(value != null) {
                                       values.put("dealIsGeneral", value);
                                       // requireActivity throws IllegalStateException if the
                                       // fragment is detached. Item clicks arrive on the UI
                                       // thread, where runOnUiThread runs the action immediately
                                       // instead of queueing it.
                                       this.fragment.requireActivity().runOnUiThread(new IndexedRunnable(this.fragment, 14, args));
                                    } else {
                                       // The else branches unwind in reverse order of the checks;
                                       // each names the field whose null value ended the copy.
                                       throw new IllegalArgumentException("Argument \"dealIsGeneral\" is marked as non-null but was passed a null value.");
                                    }
                                 } else {
                                    throw new IllegalArgumentException("Argument \"dealURL\" is marked as non-null but was passed a null value.");
                                 }
                              } else {
                                 throw new IllegalArgumentException("Argument \"dealPriceActual\" is marked as non-null but was passed a null value.");
                              }
                           } else {
                              throw new IllegalArgumentException("Argument \"dealPrice\" is marked as non-null but was passed a null value.");
                           }
                        } else {
                           throw new IllegalArgumentException("Argument \"dealCoupon\" is marked as non-null but was passed a null value.");
                        }
                     } else {
                        throw new IllegalArgumentException("Argument \"dealDescription\" is marked as non-null but was passed a null value.");
                     }
                  } else {
                     throw new IllegalArgumentException("Argument \"dealTitle\" is marked as non-null but was passed a null value.");
                  }
               } else {
                  throw new IllegalArgumentException("Argument \"dealAddedDate\" is marked as non-null but was passed a null value.");
               }
            } else {
               throw new IllegalArgumentException("Argument \"dealSeller\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Argument \"dealImageURL\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Argument \"dealID\" is marked as non-null but was passed a null value.");
      }
   }
}
