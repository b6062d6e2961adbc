/*
 * A data holder for a deal, plus a parser that turns the deals feed's JSON array into a list.
 * Every field is kept as text, so a feed number such as 19.99 for price is stored as "19.99".
 */
package models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One deal of the deals feed. A field missing from the feed stays null.
 */
public final class Deal {
    public String id;
    public String imageUrl;
    public String seller;
    public String addedDate;
    public String title;
    public String description;
    public String coupon;
    public String price;
    public String actualPrice;
    public String url;
    /**
     * Stored as text rather than a boolean; a feed value true becomes "true".
     */
    public String isGeneral;

    /**
     * Reads every object of the array as a deal; a null array gives an empty list.
     */
    public static ArrayList<Deal> fromJsonArray(JSONArray array) {
        // An empty list rather than null, so callers can iterate the result without a null check.
        ArrayList<Deal> deals = new ArrayList<>();
        if (array == null) {
            return deals;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // optJSONObject gives null for an element that is not an object, so that element is
            // skipped; [ {..}, 5, {..} ] yields two deals.
            if (object == null) {
                continue;
            }
            Deal deal = new Deal();
            // The null fallback keeps a missing key apart from an empty string.
            deal.id = object.optString("deal_id", null);
            deal.imageUrl = object.optString("image_url", null);
            deal.seller = object.optString("seller", null);
            deal.addedDate = object.optString("added_date", null);
            deal.title = object.optString("title", null);
            deal.description = object.optString("description", null);
            deal.coupon = object.optString("coupon", null);
            deal.price = object.optString("price", null);
            deal.actualPrice = object.optString("actual_price", null);
            deal.url = object.optString("url", null);
            deal.isGeneral = object.optString("is_general", null);
            deals.add(deal);
        }
        return deals;
    }
}
