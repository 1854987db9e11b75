/*
 * Runs one of several short jobs picked by an integer kind, casting the shared payload per job.
 * One job marks the billing client disconnected, logs it and notifies the worker; another
 * activates a connection slot. The download job runs the fetch, maps the HTTP status to listener
 * calls or typed errors and parses Content-Range for partial and range-not-satisfiable replies.
 * Any other kind creates the collection_index table.
 */
package app.billing.callback;

import java.util.regex.Pattern;

import connection.ConnectionSlot;
import download.DownloadListener;
import download.DownloadTask;
import download.RangeParser;
import ad.init.AdError;
import ad.init.AdErrorCode;
import net.HostState;
import persistence.DatabaseHelper;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public BackgroundRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
    @Override public final void run() {
        switch (kind) {
            case 0: {
                final BillingWorker billingWorker = (BillingWorker) this.payload;
                // Clearing the state and dropping the service before notifying means the worker
                // sees the client already disconnected when it gets the result.
                billingWorker.client.connectionState = 0;
                billingWorker.client.service = null;
                final com.android.billingclient.api.a_2 serviceDisconnected = com.android.billingclient.api.b_2.i;
                // The result object put into the failure log is the same one passed to
                // notifyResult.
                billingWorker.client.sendLog(
                        BannerAdView.failureLog(
                                24,
                                6,
                                serviceDisconnected
                        )
                );

                billingWorker.notifyResult(serviceDisconnected);
                return;
            }
            case 1: {
                // Marks the payload slot active; the payload must be a ConnectionSlot.
                ConnectionSlot.setActive((ConnectionSlot) this.payload, true);
                return;
            }
            case 2: {
                final DownloadTask downloadTask = (DownloadTask) this.payload;
                // A failed fetch reports its own error and stops, so the status-code handling
                // below runs only after a successful fetch.
                final HostState downloadResult = downloadTask.fetcher.fetch();
                if (!downloadResult.success) {
                    downloadTask.reportError(downloadResult.error);
                    return;
                }
                final int responseCode = (Integer) downloadResult.value;
                // 206 and 416 are checked before the status classes, so they never reach the
                // generic 2xx or 4xx handling.
                if (responseCode == 206) {
                    final DownloadTask downloadTask1 = (DownloadTask) this.payload;
                    final String contentRange =
                            downloadTask1
                                    .fetcher
                                    .getHeader("Content-Range");
                    final Pattern rangePattern = RangeParser.CONTENT_RANGE_PATTERN;
                    // A negative result from parseGroup means the value is missing, and each of
                    // start, end and whole length has its own error code.
                    final int start = RangeParser.parseGroup(contentRange, rangePattern, 1);
                    if (start < 0) {
                        downloadTask1.reportError(
                                new AdError(
                                        AdErrorCode.HTTP_DOWNLOAD_CLIENT_CONTENT_RANGE_START_POSITION_UNAVAILABLE_FOR_206,
                                        null,
                                        null,
                                        null));
                        return;
                    }
                    final int end = RangeParser.parseGroup(contentRange, rangePattern, 2);
                    if (end < 0) {
                        downloadTask1.reportError(
                                new AdError(
                                        AdErrorCode.HTTP_DOWNLOAD_CLIENT_CONTENT_RANGE_END_POSITION_UNAVAILABLE_FOR_206,
                                        null,
                                        null,
                                        null));
                        return;
                    }
                    // The whole length is read with a different pattern from start and end, so a
                    // header can pass both range checks and still fail here.
                    final int wholeLength =
                            RangeParser.parseGroup(contentRange,
                                    RangeParser.WHOLE_LENGTH_PATTERN, 1);
                    if (wholeLength < 0) {
                        downloadTask1.reportError(
                                new AdError(
                                        AdErrorCode.HTTP_DOWNLOAD_CLIENT_CONTENT_RANGE_WHOLE_LENGTH_UNAVAILABLE_FOR_206,
                                        null,
                                        null,
                                        null));
                        return;
                    }
                    // The listener hears the range before the follow-up DownloadListener job is
                    // posted to the handler.
                    downloadTask1.listener.onContentRange(start, end, wholeLength);
                    downloadTask1.handler.post(new DownloadListener(0, downloadTask1));
                    return;
                }
                if (responseCode == 416) {
                    final DownloadTask downloadTask1 = (DownloadTask) this.payload;
                    final String contentRange =
                            downloadTask1
                                    .fetcher
                                    .getHeader("Content-Range");
                    final Pattern rangePattern = RangeParser.WHOLE_LENGTH_PATTERN;
                    final int wholeLength = RangeParser.parseGroup(contentRange, rangePattern, 1);

                    if (wholeLength < 0) {
                        downloadTask1.reportError(
                                new AdError(
                                        AdErrorCode.HTTP_DOWNLOAD_CLIENT_CONTENT_RANGE_WHOLE_LENGTH_UNAVAILABLE_FOR_416,
                                        null,
                                        null,
                                        null));
                        return;
                    }
                    // A 416 reply is treated as a finished download: the listener gets the whole
                    // length and completion, and the task is completed without posting a follow-up
                    // job.
                    downloadTask1.listener.onLength(wholeLength);
                    downloadTask1.listener.onDownloadComplete();
                    downloadTask1.complete();
                    return;
                }
                // Integer division groups codes by class: 304 gives 3 and 503 gives 5, while codes
                // below 100 (including negatives) or at 600 and above fall through to the generic
                // unexpected-code error.
                final int unit = responseCode / 100;
                if (unit == 2) {
                    final DownloadTask downloadTask1 = (DownloadTask) this.payload;
                    downloadTask1.listener.onSuccess();
                    downloadTask1.handler.post(new DownloadListener(0, downloadTask1));
                    return;
                }
                if (unit == 3) {
                    ((DownloadTask) this.payload).reportError(
                            new AdError(
                                    AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_3XX,
                                    null,
                                    null,
                                    null));
                    return;
                }
                if (unit == 4) {
                    ((DownloadTask) this.payload).reportError(
                            new AdError(
                                    AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_4XX,
                                    null,
                                    null,
                                    null));
                    return;
                }
                if (unit == 5) {
                    ((DownloadTask) this.payload).reportError(
                            new AdError(
                                    AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_5XX,
                                    null,
                                    null,
                                    null));
                    return;
                }
                ((DownloadTask) this.payload).reportError(
                        new AdError(
                                AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE,
                                null,
                                null,
                                null));
                return;
            }
            // The table's primary key spans every column, so rows must differ in at least one of
            // them. The statement has no IF NOT EXISTS, so it throws if the table already exists.
            default: {
                ((DatabaseHelper) this.payload).database.execSQL(
                        "CREATE TABLE collection_index (uid TEXT, collection_path TEXT, field_path TEXT, field_value_type INTEGER, field_value_1, field_value_2, document_id TEXT, PRIMARY KEY (uid, collection_path, field_path, field_value_type, field_value_1, field_value_2, document_id))");
            }
        }
    }
}
