/*
 * Holds the home screen's root layout, deal list, empty-result container and two search buttons;
 * the constructor sets all five final fields once and they never change.
 */
package bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * The views of fragment_home that HomeFragment uses.
 */
public final class HomeBinding {
    public final RelativeLayout root;
    public final ListView listDeals;
    public final LinearLayout noResultContainer;
    public final Button searchAmazonButton;
    public final Button searchWalmartButton;

    /**
     * Each argument goes to the field of the same name, in order, and none is checked for null.
     */
    public HomeBinding(RelativeLayout root, ListView listDeals, LinearLayout noResultContainer,
                       Button searchAmazonButton, Button searchWalmartButton) {
        this.root = root;
        this.listDeals = listDeals;
        this.noResultContainer = noResultContainer;
        this.searchAmazonButton = searchAmazonButton;
        this.searchWalmartButton = searchWalmartButton;
    }
}
