/*
 * Hosts the deal-details screen. It inflates the layout and fails fast with a NullPointerException
 * that names the first required child view that is absent. It then installs the layout and turns
 * on the action bar's Up arrow. DealInformationFragment reads the public rootLayout to place an ad
 * banner.
 */
package com.lorvatix.BlackFriday;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewLookup;

public class DealInformationActivity extends AppCompatActivity {
    public ConstraintLayout rootLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_deal_information, null, false);

        // Every required child view must be present in the inflated layout
        int missingId = 0;
        if (ViewLookup.findChild(view, R.id.adBannerView) == null) {
            missingId = R.id.adBannerView;
        } else if (ViewLookup.findChild(view,
                R.id.nav_host_fragment_activity_deal_information) == null) {
            missingId = R.id.nav_host_fragment_activity_deal_information;
        }
        // Zero means both lookups succeeded. The checks stop at the first absent view, so only
        // that one is named in the message.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root is cast to ConstraintLayout only after the child checks pass.
        rootLayout = (ConstraintLayout) view;
        setContentView(rootLayout);

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            // Passing the same bit as both value and mask sets only home-as-up and leaves the
            // other display options as they were.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }
    }
}
