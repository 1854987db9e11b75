/*
 * Sends a GET request to one URL and returns the HTTP status code as an Integer. It returns -1
 * when the URL is malformed or the request fails with an I/O error. The connection is disconnected
 * on every path, including when any other throwable is rethrown.
 */
package ad.web;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public final class StatusCodeFetcher implements Callable {
    public final String url;

    public StatusCodeFetcher(String url) {
        this.url = url;
    }

    @Override
    public final Object call() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // HttpURLConnection also gives -1 when the response is not valid HTTP, so a -1 result
            // does not tell these cases apart.
            int responseCode = conn.getResponseCode();
            if (conn != null) {
                conn.disconnect();
            }
            return responseCode;
        } catch (MalformedURLException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return -1;
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return -1;
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            // The checked I/O cases are caught above, so only unchecked throwables reach this
            // rethrow.
            throw th;
        }
    }
}
