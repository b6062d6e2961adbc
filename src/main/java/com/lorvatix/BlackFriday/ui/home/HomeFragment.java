package com.lorvatix.BlackFriday.ui.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.ads.AdView;
import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;

import app.deal.DealClickListener;
import app.deal.DealViewModel;
import app.deal.FetchDealsRunnable;
import app.deal.DealsAdapter;
import app.deal.SearchQueryListener;
import app.deal.StoreClickListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

import bindings.ViewLookup;

import bindings.HomeBinding;

import app.deal.DealListTouchListener;

import org.json.JSONArray;

import models.Deal;

import util.Utils;

/**
 * Home screen: lists deals parsed from the deals.json asset and opens a store search for the text
 * typed in the menu's SearchView.
 */
public class HomeFragment extends Fragment
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view exists and
     * after it is released.
     */
    public HomeBinding binding = null;

    // references
    public ListView dealsList = null;
    public LinearLayout noResultContainer = null;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, and openStore does nothing while it
     * is null.
     */
    public SearchView searchView = null;

    public DealViewModel dealViewModel = null;
    public DealsAdapter dealsAdapter = null;


    /**
     * Creates and configure the first screen view.
     * @param inflater
     * @param container
     * @return the root view, or null when the fragment has no activity
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // setting view model to expose data when configuring changes occur
        dealViewModel = new ViewModelProvider(this).get(DealViewModel.class);

        // showing the logo in the action bar
        if (getActivity() != null)
        {
            // The cast requires the host to be an AppCompatActivity; any other host throws
            // ClassCastException here.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null)
            {
                // setting display options and background of the action bar
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayHomeAsUpEnabled(false);
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.black));
                actionBar.setBackgroundDrawable(colorDrawable);

                // setting logo as actionbar title
                actionBar.setLogo(AppCompatResources.getDrawable(actionBar.getThemedContext(), R.mipmap.logo));
            }
        }

        // enabling options menu on main fragment screen
        if (hasOptionsMenu() == false)
        {
            // The flag is set before the invalidation, so this block runs only once.
            setHasOptionsMenu(true);

            if (isAdded())
            {
                // The menu is invalidated only while the fragment is added and not hidden; otherwise
                // only the flag changes here.
                if (isHidden() == false)
                    requireActivity().invalidateOptionsMenu();
            }
        }

        // posting the delayed task right away
        Handler handler = new Handler();
        // These values are handed unchanged to the posted task. A delay of 0 still queues the task
        // on this thread's looper, so it runs after onCreateView returns, not inline.
        int tries = 10;
        int timeout = 15000;
        long delayTime = 0;
        handler.postDelayed(new FetchDealsRunnable(this, handler, timeout, tries), delayTime);

        // reading JSON data
        String jsonPayload = "";

        // geting the JSON content for display
        try
        {
            if (getActivity() != null)
            {
                // If there is no activity or the read throws, the payload keeps its initial value.
                // Failures are only printed, and parsing below still runs.
                jsonPayload = Utils.readAssetFile(getActivity(), "deals.json");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        JSONArray jsonArray = AppUtils.getJsonArray(jsonPayload, "deals");
        // The adapter below is given this same list, so the view model and the list view share it.
        dealViewModel.deals = Deal.fromJsonArray(jsonArray);

        RelativeLayout root = null;
        // With no activity, nothing is inflated and root stays null, matching the documented null
        // return.
        if (getActivity() != null)
        {
            dealsAdapter = new DealsAdapter(getActivity(), dealViewModel.deals);
            View view = inflater.inflate(R.layout.fragment_home, container, false);

            // looking up the child views, remembering the id of the first missing one
            HomeBinding newBinding = null;
            // missingId is moved forward before each lookup, so after a failure it names the first
            // view not found, in the order listDeals, noResultMessageViewContainer,
            // searchAmazonButton, searchWalmartButton.
            int missingId = R.id.listDeals;
            ListView listDeals = (ListView) ViewLookup.findChild(view, R.id.listDeals);
            if (listDeals != null)
            {
                missingId = R.id.noResultMessageViewContainer;
                LinearLayout noResultLayout = (LinearLayout) ViewLookup.findChild(view, R.id.noResultMessageViewContainer);
                if (noResultLayout != null)
                {
                    missingId = R.id.searchAmazonButton;
                    Button amazonButton = (Button) ViewLookup.findChild(view, R.id.searchAmazonButton);
                    if (amazonButton != null)
                    {
                        missingId = R.id.searchWalmartButton;
                        Button walmartButton = (Button) ViewLookup.findChild(view, R.id.searchWalmartButton);
                        if (walmartButton != null)
                        {
                            newBinding = new HomeBinding((RelativeLayout) view, listDeals, noResultLayout, amazonButton, walmartButton);
                        }
                    }
                }
            }

            if (newBinding == null)
            {
                // getResourceName gives "package:type/entry", e.g.
                // "com.lorvatix.BlackFriday:id/listDeals" when the list is missing.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            binding = newBinding;
            root = binding.root;

            // assigning ids to the components
            dealsList = binding.listDeals;
            dealsList.setAdapter(this.dealsAdapter);

            // implementing listener for when user click on deals one by one
            dealsList.setOnItemClickListener(new DealClickListener(this));

            // listener checks if the user is touching the list of deals
            dealsList.setOnTouchListener(new DealListTouchListener(this));

            // widgets
            noResultContainer = binding.noResultContainer;
            binding.searchWalmartButton.setOnClickListener(new StoreClickListener(this, 0));  // walmart search button
            binding.searchAmazonButton.setOnClickListener(new StoreClickListener(this, 1)); // amazon search button
        }


        // hiding the ad banner
        if (getActivity() != null)
        {
            // The banner is hidden only when the host is MainActivity and its rootLayout is
            // non-null. INVISIBLE keeps the banner's space in the layout.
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

        // Null only when there was no activity above.
        return root;
    }

    /**
     * Opens the search results of the given store ("walmart" or "amazon")
     * for the text typed in the SearchView.
     * @param storeName
     */
    public final void openStore(String storeName)
    {
        if (searchView != null)
        {
            Intent intent = null;
            String query = searchView.getQuery().toString();
            // The query is percent-encoded before it goes into the URL, e.g. "tv stand & mount"
            // becomes "tv%20stand%20%26%20mount", so spaces and '&' cannot split the query
            // parameters.
            query = Uri.encode(query);

            // in case the user clicked on the WALMART button
            if (storeName.equals("walmart"))
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://goto.walmart.com/c/PARTNER_ID/565706/9383?veh=aff&sourceid=imp_000011112222333344&u=https%3A%2F%2Fwww.walmart.com%2Fsearch%3Fq%3D" + query + "%26sort%3Dbest_seller"));
            }

            // in case the user clicked on the AMAZON button
            else if (storeName.equals("amazon"))
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?k=" + query + "&s=exact-aware-popularity-rank&language=en_US&linkCode=ll2&tag=ASSOCIATE_TAG&ref=as_li_ss_tl"));
            }

            if (intent != null)
            {
                startActivity(intent);
            }
        }
     }

    /**
     * Releasing the view binding.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Dropping the binding releases this method's hold on the destroyed layout;
        // onCreateView builds a new binding next time.
        binding = null;
    }

    /**
     * Inflates the search menu and sets up the searchView object.
     * @param menu
     * @param inflater
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // loads the menu layout XML
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem search = menu.findItem(R.id.search_view);
        // findItem returns null if search_menu lacks search_view, and this line then throws. A
        // null action view leaves searchView null, which disables openStore.
        searchView = (SearchView) search.getActionView();

        if (searchView != null)
        {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
    }
}
