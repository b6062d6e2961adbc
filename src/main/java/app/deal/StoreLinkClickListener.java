/*
 * Turns a tap on a row of the stores list into a browser view intent for the store at that
 * position in the fragment's storesAdapter.
 */
package app.deal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lorvatix.BlackFriday.ui.stores.StoresFragment;

/**
 * A tapped store opens its link in the browser.
 */
public final class StoreLinkClickListener implements AdapterView.OnItemClickListener {
    public final StoresFragment fragment;

    public StoreLinkClickListener(StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes storesAdapter, so that adapter must be the one the tapped list
        // shows for the row and the store to match.
        String url = fragment.storesAdapter.getItem(position).url;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
