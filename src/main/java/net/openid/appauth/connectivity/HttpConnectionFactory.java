package net.openid.appauth.connectivity;

import android.net.Uri;

import net.openid.appauth.Preconditions;
import net.openid.appauth.connectivity.ConnectionBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** Opens {@link HttpURLConnection} instances for https URLs.
 * <p>
 * See {@link ConnectionBuilder}.
 */
public final class HttpConnectionFactory implements ConnectionBuilder {
    public static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();

    /**
     * Read timeout is 10 s (10000 ms) and connect timeout is 15 s (15000 ms).
     */
    public static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10L);
    public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15L);

    /**
     * Opens a new {@link HttpURLConnection} to the given URL.
     * <p>
     * Only https URLs are accepted, and redirects are not followed.
     */
    @Override
    public HttpURLConnection openConnection(final Uri url) throws IOException {
        Preconditions.checkNotNull(url, "url must not be null");

        // The match is exact and case-sensitive. A null scheme fails the check.
        final boolean isSecure = "https".equals(url.getScheme());

        Preconditions.checkArgument(isSecure, "only https connections are permitted");

        final HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();

        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        // A 3xx response goes back to the caller as-is; nothing is fetched from the Location
        // header.
        connection.setInstanceFollowRedirects(false);

        return connection;
    }
}
