/*
 * Performs one blocking HTTP exchange with HttpURLConnection and wraps the outcome in a HostState.
 * A success holds the status code, the body bytes and the Location header. An error carries the
 * URL and the exception. Redirects come back as ordinary answers, so the caller sees the 3xx code
 * and reads Location itself. Any status, including 4xx and 5xx, counts as success; only an I/O or
 * runtime failure becomes an error.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.state.HostState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends one HTTP request and reads the whole answer; redirects are not followed. */
public final class Sender {
    public final int timeoutMs;

    public Sender(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @NonNull
    public HostState<HttpResponse> send(@NonNull String url, @NonNull String method, @Nullable String body,
                                        @Nullable String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setInstanceFollowRedirects(false);
            if (body != null) {
                connection.setDoOutput(true);
                if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the body is read from the error stream, since getInputStream throws for
            // those codes. The error stream can be null when there is no body, which leaves data
            // null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) > 0) buffer.write(chunk, 0, n);
                    data = buffer.toByteArray();
                }
            }
            return HostState.success(new HttpResponse(code, data, connection.getHeaderField("Location")));
        } catch (IOException | RuntimeException e) {
            return HostState.error(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_RESPONSE_ERROR, url, e, null));
        } finally {
            // Runs on every path, success or error, and releases the connection after the body has
            // been read in full.
            if (connection != null) connection.disconnect();
        }
    }
}
