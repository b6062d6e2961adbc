package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lorvatix.BlackFriday.R;

import java.util.ArrayList;

import models.Store;

/**
 * One layout_stores_list row a store, showing its name (Store.toString).
 */
public final class StoresAdapter extends ArrayAdapter<Store> {
    public StoresAdapter(Context context, ArrayList<Store> stores) {
        super(context, R.layout.layout_stores_list, R.id.storeName, stores);
    }
}
