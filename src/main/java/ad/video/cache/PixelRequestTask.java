package ad.video.cache;

import com.jalreza.videoincentive.BellevioFullscreenActivity;

import java.util.HashMap;

import app.ads3.HttpRequest;

public final class PixelRequestTask implements Runnable {
	public final String url;
	public final BellevioFullscreenActivity activity;

	public PixelRequestTask(BellevioFullscreenActivity activity,
                            String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		// Holding the lock on BellevioFullscreenActivity.beaconLock makes these requests run one at a time.
		synchronized (BellevioFullscreenActivity.beaconLock) {
			HttpRequest table = new HttpRequest(url, 5000, new HashMap<String,String>());
			HttpRequest.HttpResponse response = table.execute();
			// A missing response or a response with a status other than 200 is logged.
			if (response == null || response.statusCode != 200)
				tracking.AdLogger.append(activity.failedBeaconLog, "0\t" + url + "\n");
		}
	}
}
