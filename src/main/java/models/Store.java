package models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One store of the stores feed: its name, shown in the list, and the link it opens.
 */
public final class Store {
    public String name;
    public String url;

    /**
     * Reads every object of the array as a store; a null array gives an empty list.
     */
    public static ArrayList<Store> fromJsonArray(JSONArray array) {
        ArrayList<Store> stores = new ArrayList<>();
        if (array == null) {
            return stores;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Store store = new Store();
            store.name = object.optString("name", null);
            store.url = object.optString("url", null);
            stores.add(store);
        }
        return stores;
    }

    @Override
    public String toString() {
        return name;
    }
}
