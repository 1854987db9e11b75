package to;

import android.app.Activity;
import android.net.Uri;
import android.os.ResultReceiver;

import ad.webview.EndCardWebView;
import util.Utils;

/**
 * What a shown video ad's views report to: a click opens the ad's click URL and is passed to the ad
 * through its ResultReceiver.
 */
public final class AdController {
    public final Activity activity;
    public final net.nend.android.i.d_2 ad;
    public final ResultReceiver receiver;

    public AdController(Activity activity, net.nend.android.i.d_2 ad, ResultReceiver receiver) {
        this.activity = activity;
        this.ad = ad;
        this.receiver = receiver;
    }

    public static void notifyClick(AdController controller, boolean openUrl) {
        controller.receiver.send(net.nend.android.a_2.RESULT_CLICKED, null);
        if (openUrl) {
            Utils.openUri(controller.activity, Uri.parse(controller.ad.clickUrl));
        }
    }

    /** The end card's listener: the controller that its clicks go to. */
    public static final class EndCardCallback implements EndCardWebView.EndCardListener {
        public final AdController controller;

        public EndCardCallback(AdController controller) {
            this.controller = controller;
        }
    }
}
