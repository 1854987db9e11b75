/*
 * Two static helpers: checksum hashes a query to lowercase hex MD5, and openUri hands a URI to
 * whichever activity views it.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Utils {
    private Utils() {
    }

    /**
     * The cd parameter of a click or view log: the lowercase hex MD5 of the query it signs.
     */
    public static String checksum(String query) {
        try {
            // String.valueOf turns a null query into the text "null", so null is hashed rather
            // than thrown on.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(query).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag lets a context that is not an activity, such as the application, start
        // the view activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
