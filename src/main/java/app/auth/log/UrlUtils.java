/*
 * Builds query strings: it adds optional parameters to a Uri.Builder and joins a map into
 * form-encoded key=value pairs.
 */
package app.auth.log;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** URL query building utilities. */
public final class UrlUtils {

    /** Helper to append to the given URI a query parameter if it is not null. */
    public static void appendParam(Uri.Builder uri, String name, Object param) {
        if (param == null) {
            return;
        }

        String value = param.toString();
        if (value == null) {
            return;
        }

        uri.appendQueryParameter(name, value);
    }

    public static String buildQuery(Map<String, String> parameters) {
        List<String> paramList = new ArrayList<>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Only values are encoded and keys go in raw, so {"q": "a b"} gives "q=a+b". Pairs
            // follow the map's iteration order, and an empty map gives an empty string.
            paramList.add(entry.getKey() + "=" + urlEncode(entry.getValue()));
        }

        return TextUtils.join("&", paramList);
    }

    public static String urlEncode(String value) {
        // A null value throws NullPointerException, including one reached through buildQuery.
        Objects.requireNonNull(value);
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Unable to encode using UTF-8");
        }
    }
}
