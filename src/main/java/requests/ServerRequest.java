package requests;

import com.lorvatix.BlackFriday.MainActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the device's params to the server's app-info address, keeps the answer's body in out[0] and
 * hands its JSON to MainActivity.checkForUpdate. Failures are only printed.
 */
public final class ServerRequest implements Runnable {
    /** The app's server; the one setting that every server call starts from. */
    public static String serverUrl = "https://shop.example";
    public static final String DEALS_PATH = "/black-friday/app/app_data/deals.php";
    public static final String STORES_PATH = "/black-friday/app/app_data/stores.php";
    public static final String APP_INFO_PATH = "/black-friday/app/app_data/app_info.php";
    public static final String REPORT_PATH = "/black-friday/app/actions/report_deal.php";

    public final MainActivity activity;
    public final String params;
    public final String[] out;

    public ServerRequest(MainActivity activity, String params, String[] out) {
        this.activity = activity;
        this.params = params;
        this.out = out;
    }

    @Override
    public final void run() {
        try {
            out[0] = post(serverUrl + APP_INFO_PATH, params);
            MainActivity.checkForUpdate(activity, new JSONObject(out[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the form-encoded params to url and gives the answer's body; an error status throws.
     */
    public static String post(String url, String params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(params.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
