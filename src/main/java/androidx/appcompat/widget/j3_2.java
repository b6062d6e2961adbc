package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lorvatix.BlackFriday.ui.stores.StoresFragment;

/**
 * A tapped store opens its link in the browser.
 */
public final class j3_2 implements AdapterView.OnItemClickListener {
    public final StoresFragment fragment;

    public j3_2(int kind, StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = fragment.storesAdapter.getItem(position).url;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
