/*
 * Shows a web page of ad scans in a WebView. The page is loaded once, and its state is kept in a
 * ViewModel. onDestroyView saves the WebView into viewModel.savedState, and the next onCreateView
 * restores from that bundle instead of fetching again. The action bar gets an Up arrow and a black
 * background, and a refresh menu item reloads the page.
 */
package com.lorvatix.BlackFriday.ui.adscans;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;

import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewLookup;

import web.WebClient;

import ads.AdBannerHelper;

import viewmodels.AdScansViewModel;

public class AdScansFragment extends Fragment {
    public AdScansViewModel viewModel = null;
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment and outlives its view, which lets the saved
        // WebView state survive when the view is recreated.
        viewModel = new ViewModelProvider(this).get(AdScansViewModel.class);

        if (getActivity() != null) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // A value of 0 with the show-home mask clears only that display option.
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayHomeAsUpEnabled(true);

                ColorDrawable colorDrawable = new ColorDrawable(
                        getResources().getColor(R.color.black)
                );
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        // Turn on the options menu and refresh it while the fragment is shown
        if (!hasOptionsMenu()) {
            setHasOptionsMenu(true);
            // An already-visible fragment rebuilds its menu at once so the refresh item appears. A
            // hidden or detached fragment gets the item the next time its menu is built.
            if (isAdded() && !isHidden()) {
                requireActivity().invalidateOptionsMenu();
            }
        }

        View view = inflater.inflate(R.layout.fragment_ad_scans, container, false);
        // The WebView is the only required view; if it is absent, a NullPointerException names its
        // id.
        if (ViewLookup.findChild(view, R.id.adScansWebView) == null) {
            String resourceName = view.getResources().getResourceName(R.id.adScansWebView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ConstraintLayout rootLayout = (ConstraintLayout) view;

        webView = rootLayout.findViewById(R.id.adScansWebView);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the page. Overview mode with a wide viewport fits
        // the page to the screen, and pinch zoom works without on-screen zoom controls.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        // An empty bundle means nothing has been saved yet, so the page is fetched. Otherwise the
        // history list and current page come back from the saved state.
        if (viewModel.savedState.isEmpty()) {
            if (webView != null) {
                webView.loadUrl("https://shop.example/black-friday/app/app_data/black_friday_ads.php?platform=android");
            }
        } else {
            if (webView != null) {
                webView.restoreState(viewModel.savedState);
            }
        }

        webView.setWebViewClient(new WebClient(1, this));

        // The banner goes into the host's root layout, and only when the host is MainActivity and
        // that layout is set.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).rootLayout != null) {
                AdBannerHelper.showBanner(getActivity(), ((MainActivity) getActivity()).rootLayout);
            }
        }

        return rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // State is saved as the view is torn down, into the same bundle that onCreateView checks.
        // Nothing is saved unless both objects exist.
        if (webView != null && viewModel != null) {
            webView.saveState(viewModel.savedState);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is handled here. Returning false leaves any other item to other
        // handlers.
        if (id == R.id.refresh) {
            webView.reload();
            return true;
        }

        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_nav_refresh, menu);
    }
}
