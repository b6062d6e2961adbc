package utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AppUtils {
    /**
     * The array under key in a JSON object; an empty array when the JSON is bad or has no such array.
     */
    public static JSONArray getJsonArray(String json, String key) {
        try {
            return new JSONObject(json).getJSONArray(key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The feed's "yyyy-MM-dd HH:mm:ss" date as shown to the user, e.g. "Nov 27, 2026". A date in
     * another form is shown as it is.
     */
    public static String formatDate(String date) {
        try {
            SimpleDateFormat feedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(feedFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
