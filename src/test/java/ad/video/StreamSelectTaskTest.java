/*
 * Runs StreamSelectTask on a VideoAdView holding three renditions, once with a mobile network and
 * once with Wi-Fi as the active connection. Each time it reads the rendition the task stores in
 * the playback state's frames field.
 */
package ad.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The rendition of a native video: the largest on Wi-Fi, the smallest otherwise, nearest the view's shape. */
@RunWith(RobolectricTestRunner.class)
public class StreamSelectTaskTest {
    private static MediaFile rendition(int width, int height) {
        MediaFile file = new MediaFile();
        // The URL carries the size, so each rendition is distinct.
        file.url = "http://127.0.0.1:9/" + width + "x" + height + ".mp4";
        file.type = "video/mp4";
        file.width = width;
        file.height = height;
        return file;
    }

    private static NetworkInfo network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The shadow factory takes no type name, so the field behind getTypeName is set by
        // reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static MediaFile pick(Activity activity) {
        VideoAdView view = new VideoAdView(activity);
        view.state = new VideoPlayback("media1", 7);
        view.state.buffers = new MediaFile[] {rendition(1280, 720), rendition(640, 360), rendition(360, 640)};
        // A landscape view: the landscape renditions are nearer its shape than the portrait one.
        view.aspectLog = Math.log(180.0 / 320.0);
        new StreamSelectTask(view).run();
        // Idles the main looper so any work the task posts there is done before frames is read.
        shadowOf(Looper.getMainLooper()).idle();
        return view.state.frames;
    }

    @Test
    public void picksBySizeForTheNetworkAndByShapeForTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // 640x360 and 360x640 have the same pixel count, so the expected 640 on mobile shows the
        // view's shape deciding between them.
        assertEquals(640, pick(activity).width);

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals(1280, pick(activity).width);
    }
}
