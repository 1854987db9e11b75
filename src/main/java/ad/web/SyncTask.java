/*
 * Runs one sync of a zone URL: it checks the network, downloads and parses the answer, and
 * downloads the page zip named by the asset id. On success it leaves the answer, with its zipPath
 * set, in VideoEntryCache.sharedQueue. get is the download helper that video prefetching also
 * uses.
 */
package ad.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import common.ApplicationHolder;

/**
 * Fetches one zone answer and its page zip, and leaves the result in VideoEntryCache.sharedQueue
 * (null when the sync failed or was not allowed on this network).
 */
public final class SyncTask implements Runnable {
    public final String url;
    public final boolean mobileNetworkAllowed;

    public SyncTask(String url, boolean mobileNetworkAllowed) {
        this.url = url;
        this.mobileNetworkAllowed = mobileNetworkAllowed;
    }

    @Override
    public void run() {
        // sharedQueue is cleared first, so a skipped or failed run leaves null rather than an
        // earlier answer.
        VideoEntryCache.sharedQueue = null;
        String network = AppInfo.getNetworkType();
        // Without a connection the sync is skipped. When mobile data is disallowed only "wifi"
        // goes on, so "mobile" and "other" are skipped too.
        if (network.equals("") || (!mobileNetworkAllowed && !network.equals("wifi"))) {
            return;
        }
        try {
            CachedValue value = new CachedValue(new String(get(url, null), StandardCharsets.UTF_8));
            File zip = new File(ApplicationHolder.context.getFilesDir(), "WebApiManager/zips/" + value.creative.getAssetId() + ".zip");
            get(value.creative.getZipUrl(), zip);
            // zipPath is set only after the zip download has returned, so a failed download throws
            // past this line and sharedQueue stays null.
            value.zipPath = zip.getAbsolutePath();
            VideoEntryCache.sharedQueue = value;
        } catch (Exception e) {
            AdHub.log(AdError.RESPONSE, url + ": " + e);
        }
    }

    /** GETs url into the file, or into the returned bytes when file is null; a non-200 answer throws. */
    static byte[] get(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (file != null) {
                file.getParentFile().mkdirs();
            }
            // With a file, the bytes go to disk and the returned array is empty. Without one, they
            // are collected in memory and returned.
            try (InputStream in = conn.getInputStream(); OutputStream out = file == null ? bytes : new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
