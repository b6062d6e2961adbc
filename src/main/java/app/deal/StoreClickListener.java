/*
 * Opens a store from the home screen on click. Index 0 passes the first store key to openStore,
 * and any other index passes the second, so indexes above 1 behave like 1.
 */
package app.deal;

import android.view.View;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

public final class StoreClickListener implements View.OnClickListener {
   public final HomeFragment fragment;
   public final int storeIndex;

   public StoreClickListener(HomeFragment fragment, int storeIndex) {
      this.storeIndex = storeIndex;
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      switch(this.storeIndex) {
      case 0:
         this.fragment.openStore("walmart");
         break;
      default:
         this.fragment.openStore("amazon");
      }

   }
}
