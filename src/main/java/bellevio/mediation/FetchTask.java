/*
 * Runs one ad request in stages: the task reads the user agent and asks for the advertising ID,
 * the ID callback starts a new thread, and that thread fetches the request URL and dispatches the
 * response to the loader. A body with a "med" key goes to mediation handling, any other body is
 * parsed into a NativeAdItem, and an empty body, a null parse result or an exception ends in the
 * loader's notifyFailure.
 */
package bellevio.mediation;

import app.ads3.AdvertisingIdFetcher;
import app.ads3.HttpUtils;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchTask implements Runnable {
    public final NativeAdLoader loader;

    public FetchTask(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        try {
            String userAgent = HttpUtils.getUserAgent(loader.activity);
            AdvertisingIdFetcher.fetchAdId(loader.activity, new FetchCallback(this, userAgent));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static final class FetchCallback implements AdvertisingIdFetcher.AdIdCallback {
        public final FetchTask task;
        public final String userAgent;

        public FetchCallback(FetchTask task, String userAgent) {
            this.task = task;
            this.userAgent = userAgent;
        }

        @Override
        public final void onResult(String adId) {
            try {
                // The request runs on a fresh thread so the thread delivering the ID is not held
                // up by network I/O.
                new Thread(new ResponseParser(this, adId)).start();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        public static final class ResponseParser implements Runnable {
            public final FetchCallback callback;
            public final String adId;

            public ResponseParser(FetchCallback callback, String adId) {
                this.callback = callback;
                this.adId = adId;
            }

            @Override
            public final void run() {
                try {
                    // The advertising ID may be null, in which case buildRequestUrl leaves out the
                    // id and uid parameters.
                    String response = HttpUtils.fetchText(
                            10,
                            NativeAdLoader.buildRequestUrl(callback.task.loader, adId),
                            callback.userAgent);

                    if (response != null && response.length() > 0) {
                        // Text that is not a JSON object throws JSONException here, which is
                        // logged and then reported as a failure below.
                        JSONObject json = new JSONObject(response);
                        if (json.has("med")) {
                            NativeAdLoader.handleMediationResponse(callback.task.loader, json);
                        } else {
                            NativeAdLoader nativeAdLoader = callback.task.loader;
                            // The raw response string, not the parsed object, is handed to
                            // NativeAdItem.parse together with the loader's app ID and ad spot
                            // number.
                            com.jalreza.nativead.NativeAdItem result = com.jalreza.nativead.NativeAdItem.parse(
                                    nativeAdLoader.activity,
                                    response,
                                    callback.userAgent,
                                    nativeAdLoader.appId,
                                    nativeAdLoader.adSpotNo);
                            if (result != null) {
                                NativeAdLoader.handleAdLoaded(nativeAdLoader, result);
                            } else {
                                nativeAdLoader.notifyFailure();
                            }
                        }
                        // Returning here skips the failure call at the end, which is reached only
                        // for a null or empty body or after an exception.
                        return;
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                } catch (Exception e) {
                    Logger.logException(e);
                }

                callback.task.loader.notifyFailure();
            }
        }
    }
}
