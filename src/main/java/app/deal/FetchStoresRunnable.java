package app.deal;

import com.lorvatix.BlackFriday.ui.stores.StoresFragment;

import requests.ServerRequest;

/**
 * Posted by StoresFragment: fetches the stores feed with a DataFetchTask while the fragment is attached.
 */
public final class FetchStoresRunnable implements Runnable {
    public final StoresFragment fragment;

    public FetchStoresRunnable(StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            new DataFetchTask(fragment).execute(new String[]{ServerRequest.serverUrl + ServerRequest.STORES_PATH});
        }
    }
}
