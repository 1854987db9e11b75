/*
 * Keeps one process-wide list of view-log events, saved to a file in the app's files directory
 * with Java serialization. The first getInstance call creates the file, loads the list and starts
 * a Timer that runs a ViewLogUploader at a fixed rate. addEntry skips an event whose token is
 * already present. Otherwise it purges old sent events, appends the event and rewrites the file.
 * The methods that change or save the list lock this instance, which the uploader also locks when
 * reading the list.
 */
package ad.web;

import common.ApplicationHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public final class ViewLogManager {

    public static ViewLogManager instance = null;
    /**
     * The path is computed when the class loads, so ApplicationHolder.context must already be set
     * by then.
     */
    public static String logFilePath = ApplicationHolder.context.getFilesDir().getAbsolutePath() + "/WebApiManager" +
            "/viewlog/viewlog.log";
    public ArrayList<ViewLogEvent> entries;
    public Timer timer;
    public boolean enabled;

    public ViewLogManager() {
        this.entries = new ArrayList<>();
        this.enabled = true;
    }

    /**
     * The arguments take effect only on the call that creates the instance; later calls return it
     * unchanged.
     */
    public static synchronized ViewLogManager getInstance(int intervalSeconds, String url) {
        if (instance == null) {
            ViewLogManager manager = new ViewLogManager();
            instance = manager;
            synchronized (manager) {
                // A new manager has no timer yet, so this check always passes here.
                if (manager.timer == null) {
                    File file = new File(logFilePath);

                    // Create the log file on first use
                    if (!file.exists()) {
                        try {
                            // Creation errors are ignored; initialize then fails to read the file
                            // and starts with an empty list.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        } catch (Exception ignored) {
                        }
                    }
                    instance.initialize(intervalSeconds, url);
                }
            }
        }
        return instance;
    }

    public final void initialize(int intervalSeconds, String url) {
        ArrayList<ViewLogEvent> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>();
            // A missing or empty file, or contents that are not a list, leave the list empty
            // instead of failing.
            try (FileInputStream fis = new FileInputStream(new File(logFilePath))) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                arrayList = (ArrayList) ois.readObject();
                ois.close();
                fis.close();
            } catch (Exception ignored) {
            }
        }
        this.entries = arrayList;

        this.timer = new Timer();
        ViewLogUploader viewLogUploader = new ViewLogUploader(this, url);
        // For example, 0 or -5 becomes 20 s, while 30 stays 30 s. The first upload tick runs
        // immediately.
        if (intervalSeconds < 1) {
            intervalSeconds = 20;
        }
        // The int product overflows above 2,147,483 seconds; a resulting non-positive period makes
        // schedule throw.
        timer.schedule(viewLogUploader, 0, intervalSeconds * 1000);
    }

    public final synchronized void save() {
        FileOutputStream fos;
        ObjectOutputStream out;
        try {
            // Each save rewrites the whole file. Errors are only printed, so callers never see a
            // failed save.
            fos = new FileOutputStream(new File(logFilePath));
            out = new ObjectOutputStream(fos);
            out.writeObject(entries);
            out.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void purgeOld(int days) {
        Calendar expiryDate = Calendar.getInstance();
        // For example, with days = 7 the cutoff is now minus 7 days. An event created 8 days ago
        // is removed only if it was already sent; unsent events are kept at any age.
        expiryDate.add(Calendar.DATE, -days);
        ArrayList<ViewLogEvent> arrayToRemove = new ArrayList<>();
        // Matches are collected first and removed afterwards, so the list is not changed while it
        // is being scanned.
        for (int i = entries.size() - 1; i >= 0; i--) {
            ViewLogEvent entry = entries.get(i);
            if (expiryDate.getTime().after(entry.createdAt) && entry.sent) {
                arrayToRemove.add(entry);
            }
        }
        if (!arrayToRemove.isEmpty()) {
            entries.removeAll(arrayToRemove);
        }
    }

    public final synchronized boolean containsToken(ViewLogEvent newEntry) {
        String.format("viewLogToken: %s", newEntry.token);
        String token = newEntry.token;
        // A linear scan, so the cost of each check grows with the number of stored events.
        for (int i = 0; i < entries.size(); i++) {
            ViewLogEvent entry = entries.get(i);
            if (entry.token.equals(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and changes nothing for a duplicate token. Otherwise it returns true, even if
     * purging or saving failed.
     */
    public final synchronized boolean addEntry(ViewLogEvent entry, int viewlogPurgeDays) {
        if (containsToken(entry)) {
            return false;
        }
        // While this is false, the uploader skips a pass and stops an ongoing one before its next
        // post.
        this.enabled = false;
        try {
            purgeOld(viewlogPurgeDays);
            entries.add(entry);
            save();

            AdHub.debug(null);
        } catch (Exception ignored) {
        } finally {
            this.enabled = true;
        }
        return true;
    }
}
