/*
 * Runs on each timer tick and hands the upload work to TaskExecutor.executor, so the timer thread
 * is not blocked. The worker posts the body of each unsent event as a form-encoded request to the
 * url and marks the event sent when the reply is 200. It then saves the manager's list. The
 * manager's enabled flag and lock, together with the uploading flag, decide whether a pass runs
 * and when it stops.
 */
package ad.web;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewLogUploader extends TimerTask {
    public final ViewLogManager manager;

    public final String url;

    /** Set while a pass runs, so a tick that comes meanwhile starts no second pass over the same entries. */
    private final AtomicBoolean uploading = new AtomicBoolean();

    public ViewLogUploader(ViewLogManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    /**
     * Reads the list under the manager's lock so it does not race with addEntry.
     */
    private boolean hasUnsentEntry() {
        synchronized (manager) {
            for (ViewLogEvent entry : manager.entries) {
                if (!entry.sent.booleanValue()) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public final synchronized void run() {
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Nothing to do without entries, without network, while the manager is busy or when every entry is already sent
                if ((ViewLogUploader.this.manager.entries.isEmpty()) || (AppInfo.getNetworkType().equals("")) || (!ViewLogUploader.this.manager.enabled) ||
                        !ViewLogUploader.this.hasUnsentEntry()) {
                    return;
                }

                if (!uploading.compareAndSet(false, true)) {
                    return;
                }
                // A copy taken under the manager's lock, so addEntry may change the list during the pass.
                Iterator<ViewLogEvent> it;
                synchronized (ViewLogUploader.this.manager) {
                    // The copy holds the same event objects, so marking one sent also changes it
                    // in the manager's list that save writes out.
                    it = new ArrayList<>(ViewLogUploader.this.manager.entries).iterator();
                }
                HttpURLConnection conn = null;
                try {
                    // enabled is checked before each event, so an addEntry call ends the pass
                    // after the current post. The rest are tried on a later tick.
                    while (it.hasNext() && ViewLogUploader.this.manager.enabled) {
                        ViewLogEvent entry = it.next();
                        if (!(entry).sent.booleanValue()) {
                            // Each unsent event gets its own connection.
                            conn = (HttpURLConnection) new URL(ViewLogUploader.this.url).openConnection();
                            conn.setRequestMethod("POST");
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            conn.setRequestProperty("Content-Length", "" + entry.body.getBytes().length);
                            conn.setUseCaches(false);
                            conn.setDoInput(true);
                            conn.setDoOutput(true);
                            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                            wr.writeBytes(entry.body);
                            wr.flush();
                            wr.close();
                            try {
                                // The reply body is read to the end but not used.
                                InputStream is = conn.getInputStream();
                                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                                StringBuffer response = new StringBuffer();
                                for (; ; ) {
                                    String line = rd.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    response.append(line);
                                    response.append('\r');
                                }
                                rd.close();
                                is.close();
                                // Only status 200 marks an event sent. For example, a 204 leaves
                                // it unsent, so it is posted again on a later tick.
                                if (String.valueOf(conn.getResponseCode()).equals("200")) {
                                    entry.sent = true;
                                    AdHub.debug(null);
                                }

                            } catch (IOException ex) {
                                ex.getMessage();
                                AdHub.debug(null);
                                InputStream es = conn.getErrorStream();
                                if (es != null) {
                                    try {
                                        es.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                            conn.disconnect();
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    AdHub.debug(null);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // The list is saved after every pass that passed the guards, even a failed
                    // one. The flag is cleared last so the next tick can start a new pass.
                    ViewLogUploader.this.manager.save();
                    uploading.set(false);
                }
            }
        });
    }
}
