package n4;

import android.os.Handler;

import com.lorvatix.BlackFriday.ui.stores.StoresFragment;

import app.deal.DataFetchTask;
import requests.ServerRequest;

/**
 * Posted by StoresFragment: fetches the stores feed with a DataFetchTask while the fragment is attached.
 */
public final class e4_2 implements Runnable {
    public final StoresFragment fragment;

    public e4_2(StoresFragment fragment, int kind, Handler handler) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            new DataFetchTask(fragment).execute(new String[]{ServerRequest.serverUrl + ServerRequest.STORES_PATH});
        }
    }
}
