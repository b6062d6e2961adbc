/*
 * Reads an asset into memory in 8 KB chunks and decodes the bytes only once the stream ends.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Utils {
    /**
     * The whole text of an asset, read as UTF-8.
     */
    public static String readAssetFile(Context context, String name) throws IOException {
        // The try-with-resources closes the stream even when a read throws.
        try (InputStream input = context.getAssets().open(name)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            // Decoding after the last read keeps a UTF-8 character split across two chunks intact.
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }
}
