/*
 * Fills the deal-details screen from string extras on the host activity's intent. It shows an
 * image loaded by Picasso, the seller, a formatted date, the title, an HTML description in a
 * WebView, an optional coupon and the price lines. The coupon row and the buttons are wired to
 * DealClickListener and DealActionListener with the deal id and related values, and the image gets
 * a touch listener alongside a GestureDetector. openDealUrl builds a redirect link carrying the
 * deal id and the encoded target address, then hands it to an app that can view it. When the host
 * is DealInformationActivity, an ad banner is added to that activity's root layout.
 */
package com.lorvatix.BlackFriday.ui.deal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvatix.BlackFriday.DealInformationActivity;
import com.lorvatix.BlackFriday.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewLookup;

import utils.AppUtils;

import callbacks.ImageLoadedCallback;

import web.WebClient;

import ads.AdBannerHelper;

import dealactions.DealActionListener;
import dealactions.DealClickListener;
import dealactions.DealGestureListener;
import dealactions.DealImageTouchListener;
import dealactions.DealJsInterface;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DealInformationFragment extends Fragment {
    /**
     * The trailing mode value passed to the coupon and open-URL listeners; the share and report
     * listeners get 1 instead.
     */
    public static final int DEFAULT_FLAG = 0;
    public ImageView dealImageView;
    public WebView descriptionWebView;

    /**
     * Created together with the fragment, holding a reference to it, before any view exists. It is
     * attached to the image only at the end of onCreateView.
     */
    public final DealImageTouchListener touchListener = new DealImageTouchListener(this);

    /**
     * Null until onCreateView creates it, which happens just before the image's touch listener is
     * attached.
     */
    public GestureDetector gestureDetector = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (getActivity() != null) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Same action-bar setup as the ad-scans screen: show-home cleared, Up arrow on,
                // black background.
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayHomeAsUpEnabled(true);

                ColorDrawable colorDrawable = new ColorDrawable(
                        getResources().getColor(R.color.black)
                );
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        View view = layoutInflater.inflate(
                R.layout.fragment_deal_information,
                viewGroup,
                false
        );

        // Every required child view must be present in the inflated layout
        int missingId = 0;
        // Thirteen required views are checked in order. The first absent one is named in a
        // NullPointerException, and nothing after it runs.
        if (ViewLookup.findChild(view, R.id.couponLayout) == null) {
            missingId = R.id.couponLayout;
        } else if (ViewLookup.findChild(view, R.id.dealFragmentDisclaimer) == null) {
            missingId = R.id.dealFragmentDisclaimer;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealActualPrice) == null) {
            missingId = R.id.fragmentDealActualPrice;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealAddedDate) == null) {
            missingId = R.id.fragmentDealAddedDate;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealCoupon) == null) {
            missingId = R.id.fragmentDealCoupon;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealDescriptionWebView) == null) {
            missingId = R.id.fragmentDealDescriptionWebView;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealImage) == null) {
            missingId = R.id.fragmentDealImage;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealPrice) == null) {
            missingId = R.id.fragmentDealPrice;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealReportButton) == null) {
            missingId = R.id.fragmentDealReportButton;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealSeller) == null) {
            missingId = R.id.fragmentDealSeller;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealShareButton) == null) {
            missingId = R.id.fragmentDealShareButton;
        } else if (ViewLookup.findChild(view, R.id.fragmentDealTitle) == null) {
            missingId = R.id.fragmentDealTitle;
        } else if (ViewLookup.findChild(view, R.id.fragmentOpenDealURLButton) == null) {
            missingId = R.id.fragmentOpenDealURLButton;
        }
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout root must be a ScrollView; it is cast only after all the checks pass.
        ScrollView rootLayout = (ScrollView) view;

        dealImageView = rootLayout.findViewById(R.id.fragmentDealImage);
        TextView dealSellerView = rootLayout.findViewById(R.id.fragmentDealSeller);
        TextView dealAddedDateView = rootLayout.findViewById(R.id.fragmentDealAddedDate);
        TextView dealTitleView = rootLayout.findViewById(R.id.fragmentDealTitle);
        descriptionWebView = rootLayout.findViewById(R.id.fragmentDealDescriptionWebView);
        TextView dealCouponTextView = rootLayout.findViewById(R.id.fragmentDealCoupon);
        LinearLayout dealCouponLayout = rootLayout.findViewById(R.id.couponLayout);
        TextView dealPriceView = rootLayout.findViewById(R.id.fragmentDealPrice);
        TextView dealPriceActualView = rootLayout.findViewById(R.id.fragmentDealActualPrice);
        // OR-ing in STRIKE_THRU_TEXT_FLAG strikes through the original price while keeping the
        // view's other paint flags.
        dealPriceActualView.setPaintFlags(dealPriceActualView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Button openDealUrlButton = rootLayout.findViewById(R.id.fragmentOpenDealURLButton);
        Button shareDealButton = rootLayout.findViewById(R.id.fragmentDealShareButton);
        Button reportDealButton = rootLayout.findViewById(R.id.fragmentDealReportButton);

        // Without any extras, the views keep their layout defaults and no click listeners are
        // attached. When extras exist, dealCoupon, dealPrice, dealPriceActual and dealIsGeneral
        // must be present, because equals is called on each of them below.
        if (requireActivity().getIntent().getExtras() != null) {
            String dealId = requireActivity().getIntent().getExtras().getString("dealID");
            String dealImageURL = requireActivity().getIntent().getExtras().getString("dealImageURL");
            String dealSeller = requireActivity().getIntent().getExtras().getString("dealSeller");
            String dealAddedDate = requireActivity().getIntent().getExtras().getString("dealAddedDate");
            String dealTitle = requireActivity().getIntent().getExtras().getString("dealTitle");
            String dealDescription = requireActivity().getIntent().getExtras().getString("dealDescription");
            String dealCoupon = requireActivity().getIntent().getExtras().getString("dealCoupon");
            String dealPrice = requireActivity().getIntent().getExtras().getString("dealPrice");
            String dealPriceActual = requireActivity().getIntent().getExtras().getString("dealPriceActual");
            String dealURL = requireActivity().getIntent().getExtras().getString("dealURL");
            String dealIsGeneral = requireActivity().getIntent().getExtras().getString("dealIsGeneral");

            // Picasso shows the placeholder until the download finishes and then notifies
            // ImageLoadedCallback.
            RequestCreator imageRequest = Picasso.get().load(dealImageURL);
            imageRequest.placeholder(R.mipmap.deal_placeholder);
            imageRequest.into(dealImageView, new ImageLoadedCallback());

            dealSellerView.setText(dealSeller);
            // The raw date string is reformatted by AppUtils.formatDate before display.
            dealAddedDateView.setText(AppUtils.formatDate(dealAddedDate));
            dealTitleView.setText(dealTitle);

            // The description WebView is not its own scroll container, so the outer ScrollView
            // scrolls the whole screen. DealJsInterface is exposed to page script under the name
            // AndroidGetHeightFunction.
            descriptionWebView.setScrollContainer(false);
            descriptionWebView.addJavascriptInterface(new DealJsInterface(this),
                    "AndroidGetHeightFunction");
            WebSettings settings = descriptionWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Inline CSS sets the text and link colors through custom properties, with a
            // prefers-color-scheme: dark override, and removes the page margins.
            String style = ":root { --hyperlink-text-color: #23B896; --text-color: #666666 }  @media screen and (prefers-color-scheme: dark) { :root { --hyperlink-text-color: #66B8AA; --text-color: #AAAAAA } } html, body { -webkit-touch-callout: none; font-family: -apple-system, BlinkMacSystemFont, sans-serif; margin: 0; padding: 0; font-size: 12pt; -webkit-text-size-adjust: 100%; color: var(--text-color) } ol, ul { font-size: 0.9em, margin: 0px } p { margin-top: 5; margin-bottom: 5px } p:first-child { margin-top: 0px } p:last-child { margin-bototm: 0px } a { color: var(--hyperlink-text-color) }";
            // The description string is joined into the body as markup. The viewport meta tag
            // fixes the scale at 1.0 and turns off user zoom.
            String data = ("<!DOCTYPE html><html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\"><style>" + style + "</style></header><body><div>").concat(dealDescription).concat("</div></body></html>");
            // A null base URL and null history URL load the string directly as UTF-8 text/html.
            // The transparent background lets the fragment's own background show through.
            descriptionWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

            descriptionWebView.setWebViewClient(new WebClient(2, this));

            // An empty coupon hides the whole coupon row. Otherwise the row shows the code, and a
            // tap goes to DealActionListener with the coupon, id and URL.
            if (!dealCoupon.equals("")) {
                dealCouponTextView.setText(dealCoupon);
                dealCouponLayout.setOnClickListener(
                        new DealActionListener(this, dealCoupon, dealId, dealURL, DEFAULT_FLAG));
            } else {
                dealCouponLayout.setVisibility(View.GONE);
            }

            // Open, share and report reuse the two listener classes, told apart by the trailing 0
            // or 1 and by the values passed in.
            openDealUrlButton.setOnClickListener(
                    new DealClickListener(this, dealId, dealURL, DEFAULT_FLAG)
            );

            shareDealButton.setOnClickListener(
                    new DealActionListener(this, dealId, dealTitle, dealPrice, 1)
            );

            reportDealButton.setOnClickListener(
                    new DealClickListener(this, dealId, reportDealButton, 1)
            );

            // Only the exact strings "0.00" and "0" count as zero. A zero price is hidden on a
            // general deal (dealIsGeneral "1") and shown as FREE otherwise; any other value gets a
            // dollar sign, so "19.99" becomes "$19.99".
            if ((dealPrice.equals("0.00") || dealPrice.equals("0")) && dealIsGeneral.equals("1")) {
                dealPriceView.setVisibility(View.GONE);
            } else {
                if (dealPrice.equals("0.00") || dealPrice.equals("0")) {
                    dealPriceView.setText("FREE");
                } else {
                    dealPriceView.setText(String.format("$%s", dealPrice));
                }
            }

            // A zero original price hides the struck-through line, leaving only the current price.
            if (dealPriceActual.equals("0.00") || dealPriceActual.equals("0")) {
                dealPriceActualView.setVisibility(View.GONE);
            } else {
                dealPriceActualView.setText(String.format("$%s", dealPriceActual));
            }
        }

        // The banner goes into the host's root layout only when the host is
        // DealInformationActivity and that layout is set.
        if (getActivity() != null && getActivity() instanceof DealInformationActivity) {
            if (((DealInformationActivity) getActivity()).rootLayout != null) {
                AdBannerHelper.showBanner(getActivity(), ((DealInformationActivity) getActivity()).rootLayout);
            }
        }

        // The detector reports gestures to DealGestureListener. requireContext throws if the
        // fragment is not attached.
        gestureDetector = new GestureDetector(requireContext(), new DealGestureListener(this));
        dealImageView.setOnTouchListener(touchListener);

        return rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the redirect link from the deal id as given and the target address percent-encoded by
     * Uri.encode, then appends request_from and app_version, the same "1.1.1" literal used in
     * MainActivity. For id 42 the query begins deal_id=42&deal_url= followed by the encoded
     * address. startActivity throws ActivityNotFoundException if no app can view the link, and
     * that exception is not caught here.
     */
    public final void openDealUrl(String dealID, String dealURL) {
        String jumpUrl = "http://shop.example/black-friday/app/actions/jump.php?deal_id=" + dealID + "&deal_url=";
        String urlStr = Uri.encode(dealURL).replace("&", "==");
        urlStr += "&request_from=android_app&app_version=1.1.1";

        jumpUrl += urlStr;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));

        startActivity(intent);
    }
}
