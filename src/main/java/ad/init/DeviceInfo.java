/*
 * Supplies device facts: a per-install random user id fixed in the constructor, the Play services
 * version wrapped in a HostState, and the full display size. The id is read from default shared
 * preferences and is created and stored there on first use, so later instances return the same
 * value.
 */
package ad.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import app.state.HostState;
import app.store.KeyValueStore;

import java.util.UUID;

/**
 Used to manage general device information.
 */
public final class DeviceInfo {
    public final Context context;
    public final KeyValueStore store;
    public final String userId;

    static {
        DeviceInfo.class.toString();
    }

    public DeviceInfo(Context context) {
        this.context = context;
        this.store = new KeyValueStore(context);

        // Read the persisted user id, or create and store a new one.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String gid;
        try {
            // getString returns the null default when the key is absent, which triggers creating a
            // new random UUID.
            gid = prefs.getString("com.elvovia.ad.user.id", null);
            if (gid == null) {
                gid = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("com.elvovia.ad.user.id", gid);
                // apply writes asynchronously, so the id is used at once without waiting for the
                // write to finish.
                edit.apply();
            }
        } catch (ClassCastException e) {
            // The stored value has another type; replace it.
            gid = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("com.elvovia.ad.user.id", gid);
            edit.apply();
        }
        this.userId = gid;
    }

    /**
     @return service version for Google Play.
     */
    public final HostState<Integer> getPlayServicesVersion(){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Below API 28 the int versionCode is read directly; from API 28 the long code is
            // masked to its low 32 bits, which hold that same int, so 0x100000005 gives 5.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return HostState.success(packageInfo.versionCode);
            } else {
                return HostState.success((int)(packageInfo.getLongVersionCode() & 0xFFFFFFFFL));
            }
        } catch(Exception e) {
            return HostState.error(new AdError(
                        AdErrorCode.INITIALIZATION_ERROR_FAIL_TO_FETCH_PLAY_SERVICE_VERSION,
                        "Unknown error occurred when fetching Google Play Services version.", e, null
                        )
            );
        }
    }

    /**
     @return screen height
     */
    public final int getScreenHeight() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getRealSize gives the whole display in pixels, including system bars, in the current
        // rotation, so width and height swap when the device turns.
        display.getRealSize(size);
        return size.y;
    }

    /**
     @return screen width
     */
    public final int getScreenWidth() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.x;
    }
}
