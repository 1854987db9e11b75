package app.advertising

import com.google.android.gms.ads.identifier.AdvertisingIdClient

// Yields null when ad tracking is limited or the id cannot be read.
suspend fun AdvertisingDependencies.getAdvertisingId(): String? {
    // runCatching turns any failure from the lookup into null instead of throwing.
    return runCatching {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
        if (info.isLimitAdTrackingEnabled) null else info.id
    }.getOrNull()
}
