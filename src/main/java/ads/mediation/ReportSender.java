/*
 * Sends one tracking URL in the background with the shared user agent and logs whether any text
 * came back. A null or empty reply counts as a failure, and no retry is made.
 */
package ads.mediation;

import logging.Logger;

import android.os.AsyncTask;
import android.util.Log;

import app.ads3.HttpUtils;

public final class ReportSender extends AsyncTask {
  @Override
  public final Object doInBackground(Object[] params) {
    String url = ((String[]) params)[0];

    return HttpUtils.fetchText(30, url, InterstitialController.userAgent);
  }

  @Override
  public final void onPostExecute(Object result) {
    String resultText = (String) result;
    // Success is judged only by whether the reply has any text, not by what it says.
    if (resultText != null && resultText.length() > 0) {
      Log.i("Bellevio", "Succeed to send.");
    } else {
      Logger.logError("Failed to send.");
    }

    super.onPostExecute(result);
  }
}
