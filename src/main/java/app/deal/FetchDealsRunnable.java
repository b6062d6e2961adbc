package app.deal;

import android.os.Handler;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

import requests.ServerRequest;

/**
 * Posted by HomeFragment: fetches the deals feed with a DataFetchTask. While the fragment is not
 * attached it tries again after timeout milliseconds, tries times in all at most.
 */
public final class FetchDealsRunnable implements Runnable {
    public final HomeFragment fragment;
    public final Handler handler;
    public final int timeout;
    public final int tries;

    public FetchDealsRunnable(HomeFragment fragment, Handler handler, int timeout, int tries) {
        this.fragment = fragment;
        this.handler = handler;
        this.timeout = timeout;
        this.tries = tries;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            new DataFetchTask(fragment).execute(new String[]{ServerRequest.serverUrl + ServerRequest.DEALS_PATH});
        } else if (tries > 1) {
            handler.postDelayed(new FetchDealsRunnable(fragment, handler, timeout, tries - 1), timeout);
        }
    }
}
