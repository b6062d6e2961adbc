package web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * mode 1: the ad scans pages, whose links open in the same WebView. mode 2: a deal's description,
 * whose links open in the browser and which reports its height to AndroidGetHeightFunction once
 * loaded.
 */
public final class WebClient extends WebViewClient {
    public final int mode;
    public final Fragment fragment;

    public WebClient(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // The url form is the one every API level calls (newer ones through the request form).
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mode != 2) {
            return false;
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mode == 2) {
            view.loadUrl("javascript:AndroidGetHeightFunction.resize(document.body.scrollHeight)");
        }
    }
}
