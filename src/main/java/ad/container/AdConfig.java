package ad.container;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import ad.config.AdUpdate;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.load.AdStore;
import app.net.HttpResponse;
import app.net.Sender;
import app.state.HostState;
import logging.AdLogger;
import storage.file.FileCache;
import storage.file.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** Everything the SDK's parts share: its settings, stores, network and logger. */
public final class AdConfig {
    @NonNull public final Context context;
    @NonNull public final AdRequestConfig requestConfig;
    @NonNull public final AdLogger logger;
    @NonNull public final Sender sender;
    @NonNull public final AdStore snapshotStore;
    @NonNull public final FileStore fileStore;
    @NonNull public final FileCache responseCache;
    @NonNull public final AdListUpdater adListUpdater;
    /** The last error of the configuration fetch, or null. */
    public volatile AdError configError;

    public AdConfig(@NonNull Context context, @NonNull AdRequestConfig requestConfig) {
        this.context = context;
        this.requestConfig = requestConfig;
        this.logger = new AdLogger();
        this.sender = new Sender(10000);
        this.snapshotStore = new AdStore();
        File dir = new File(context.getFilesDir(), "ad_sdk");
        this.fileStore = new FileStore(new File(dir, "resources"));
        this.responseCache = new FileCache(dir, logger);
        this.responseCache.directory.mkdirs();
        this.adListUpdater = new AdListUpdater(new AdNetworkClient(snapshotStore, responseCache));
    }

    /** Fetches the app's configuration from the ad server into the snapshot store. */
    @NonNull
    public HostState<AdUpdate> fetchConfig() {
        String url = Uri.parse(requestConfig.baseUrl + "/config").buildUpon()
                .appendQueryParameter("app_id", requestConfig.app.id).build().toString();
        HostState<HttpResponse> sent = sender.send(url, "GET", null, null);
        HostState<AdUpdate> result;
        if (!sent.isSuccess) {
            result = HostState.error(sent.error);
        } else if (sent.value.code == 403) {
            result = HostState.fromCode(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID);
        } else if (sent.value.code != 200 || sent.value.body() == null) {
            result = HostState.error(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR,
                    "HTTP " + sent.value.code, null, null));
        } else {
            try {
                result = HostState.success(AdUpdate.parse(new JSONObject(sent.value.body())));
            } catch (JSONException e) {
                result = HostState.error(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, null, e, null));
            }
        }
        if (result.isSuccess) {
            configError = null;
            snapshotStore.setUpdate(result.value);
        } else {
            configError = result.error;
            AdLogger.log("config fetch failed: " + result.error);
        }
        return result;
    }
}
