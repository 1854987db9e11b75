package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialHtmlActivity;

import app.ads3.HttpRequest;

import tracking.AdLogger;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * Requests a report URL and records it when the server answers with anything but 200, or not at all.
 */
public final class ReportUrlTask implements Runnable
{
	public final BellevioInterstitialHtmlActivity activity;
	public final String url;

	public ReportUrlTask(BellevioInterstitialHtmlActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run()
	{
		// Holds a lock shared by all instances, so these requests run one at a time.
		synchronized (BellevioInterstitialHtmlActivity.beaconLock)
		{
			HttpRequest.HttpResponse response;
			HttpRequest request = new HttpRequest(url,5 * 1000, new HashMap<String, String>());
			response = request.execute();

			if (response != null && response.statusCode == HttpURLConnection.HTTP_OK)
			{
				return;
			}

			// 成功しなかった場合に記録する.
			AdLogger.append(activity.failedBeaconLog, "0\t" + url + "\n");
		}
	}

}
