package com.lorvatix.BlackFriday.ui.stores;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;
import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;

import adapters.StoresAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

import app.deal.FetchStoresRunnable;
import app.deal.StoreLinkClickListener;

import org.json.JSONArray;

import models.Store;

import store.StoresViewModel;

import util.Utils;

import bindings.ViewLookup;

/**
 * Lists the stores from the "Other Stores" array of the stores.json asset and hides the ad banner.
 */
public class StoresFragment extends Fragment
{
    public StoresViewModel viewModel = null;
    public StoresAdapter storesAdapter = null;

    /**
     * Creates and configure the list of stores
     * @param inflater
     * @param container
     * @return
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // assigning view model
        viewModel = new ViewModelProvider(this).get(StoresViewModel.class);

        // back button on the action bar
        if (getActivity() != null)
        {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME); // display options of the action bar
                actionBar.setDisplayHomeAsUpEnabled(true); // showing arrow button on the left

                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.black));
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        // posting the delayed task right away
        Handler handler = new Handler();
        long delayTime = 0;
        // A delay of 0 still queues the task on this thread's looper, so it runs after onCreateView returns.
        handler.postDelayed(new FetchStoresRunnable(this), delayTime);

        // reading JSON data
        String jsonPayload = "";

        // geting the JSON content for display
        try
        {
            if (getActivity() != null)
            {
                // If the read throws, it is only printed, and parsing continues with the initial
                // payload.
                jsonPayload = Utils.readAssetFile(getActivity(), "stores.json");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        JSONArray jsonArray = AppUtils.getJsonArray(jsonPayload, "Other Stores");
        viewModel.stores = Store.fromJsonArray(jsonArray);

        // Unlike in HomeFragment, the adapter is built even when there is no activity, with the
        // null activity passed through.
        storesAdapter = new StoresAdapter(getActivity(), viewModel.stores);
        View view = inflater.inflate(R.layout.fragment_stores, container, false);

        // looking up the child views, remembering the id of the first missing one
        int missingId = R.id.listStores;
        ListView listView = (ListView) ViewLookup.findChild(view, R.id.listStores);
        if (listView != null)
        {
            missingId = R.id.textDisclaimer;
            // The disclaimer is only checked for presence; no reference to it is kept.
            if (ViewLookup.findChild(view, R.id.textDisclaimer) != null)
            {
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                LinearLayout root = (LinearLayout) view;

                listView.setAdapter(this.storesAdapter);

                // listener to handle click on stores one by one
                listView.setOnItemClickListener(new StoreLinkClickListener(this));

                // hiding the ad banner
                if (getActivity() != null)
                {
                    if (getActivity() instanceof MainActivity)
                    {
                        if (((MainActivity) getActivity()).rootLayout != null)
                        {
                            MainActivity activity = ((MainActivity) this.getActivity());
                            View adLayout = activity.rootLayout;

                            AdView adView = adLayout.findViewById(R.id.adBannerView);

                            if (adView != null)
                            {
                                adView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                // This is the only normal return; every other path reaches the throw below.
                return root;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }
}
