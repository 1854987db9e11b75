package app.ads3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;

/**
 * Opens an ad's link (a click-through) in another app, usually the browser.
 */
public final class IntentLauncher {
    /**
     * The type names what the link is expected to show; the link is opened by its URI alone, so any app that takes
     * it can. The media id and spot go to the log when nothing opens it.
     */
    public static void open(Activity activity, String action, String url, String type, String mediaId, int spotNo) {
        try {
            activity.startActivity(new Intent(action, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.warn("No activity opens " + type + " " + url + " (media " + mediaId + ", spot " + spotNo + ")");
        }
    }
}
