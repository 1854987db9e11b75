/*
 * Runs one of several background jobs picked by an integer kind, casting the shared payload to
 * whatever that job needs. Kind 0 probes the billing service for subscription and in-app API
 * levels, records the results on the billing client, logs success or failure and notifies the
 * worker. Kind 1 reads the sticky battery broadcast into a level and charging flag. Kind 2 takes
 * the next item from a scored fetch queue and turns its fingerprint and vertical into a response
 * bundle, and any other kind wraps a list request's items.
 */
package app.billing.callback;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import db.BillingLogEvent;
import db.BillingLogPayload;
import db.Logger;
import db.ProtoBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import content.ContentCache;
import content.ContentStore;

import ads.BatteryMonitor;
import ads.BatteryStatus;
import ads.BooleanFlagKey;
import ads.ContentFetchResult;
import ads.ContentFetcher;
import ads.DebugLog;
import ads.EmptyList;
import ads.EmptyResult;
import ads.FetchQueue;
import ads.Flags;
import ads.ListResult;
import ads.ListSource;
import ads.QueueItem;

import app.ads.callback.ErrorFormatter;

import compat.BroadcastReceiverApi33;
import config.Settings;

public final class BackgroundCall implements Callable {
  /**
   * Selects the branch of call(): 0 is billing setup, 1 is battery status, 2 is content fetching,
   * and every other value is treated as a list request.
   */
  public final int kind;
  /**
   * Its runtime type must match kind, because each branch casts it without checking; a mismatch
   * throws ClassCastException.
   */
  public final Object payload;
  public BackgroundCall(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }
  @Override public final Object call() {
    switch (kind) {
      case 0: {
        final BillingWorker billingWorker = (BillingWorker) this.payload;
        // Reading stopped under the worker's lock means a worker stopped before this job runs does
        // no service calls, logs nothing and is never notified.
        synchronized (billingWorker.lock) {
          if (billingWorker.stopped) {
            return null;
          }
        }
        Exception le;
        Bundle subscriptionOptionBundle;
        if (!TextUtils.isEmpty(null)) {
          subscriptionOptionBundle = new Bundle();
          subscriptionOptionBundle.putString("accountName", null);
        } else {
          subscriptionOptionBundle = null;
        }

        // Starts as a non-zero code, so an exception thrown before the first service call still
        // ends in the failure branch below.
        int billingResponseCode = 3;
        int serviceDisconnectedErrorType;
        String errorMessage = null;
        try {
          String packageName = billingWorker.client.context.getPackageName();
          // Each scan counts down from 22 and stops at the first level that answers 0, so the
          // highest supported level wins; if no level answers 0 the loop exits with sdkLevel at 2.
          int sdkLevel;
          // Subscription support is calculated separately from in-app support.
          for (sdkLevel = 22; sdkLevel >= 3; sdkLevel--) {

            if (subscriptionOptionBundle == null) {
              billingResponseCode = billingWorker.client.service.isBillingSupported(sdkLevel, packageName,
                      "subs");
            } else {
              billingResponseCode = billingWorker.client.service.isBillingSupportedExtraParams(sdkLevel,
                      packageName, "subs", subscriptionOptionBundle);
            }

            if (billingResponseCode == 0) {
              Logger.verbose("BillingClient", "highestLevelSupportedForSubs: " + sdkLevel);
              break;
            }
          }

          // True only when the subscription scan broke out early; a full miss leaves sdkLevel at
          // 2, which also selects error type 9 below.
          billingWorker.client.subscriptionsSupported = (sdkLevel >= 3);

          if (sdkLevel < 3) {
            Logger.verbose("BillingClient", "In-app billing API does not support subscription on this device.");
            serviceDisconnectedErrorType = 9;
          } else {
            serviceDisconnectedErrorType = 1;
          }
          // Find the highest supported in-app billing API level.

          for (sdkLevel = 22; sdkLevel >= 3; sdkLevel--) {

            // The in-app scan reuses the same counter and response variable; highestInAppLevel is
            // written only on a hit, so after a full miss it keeps whatever value the client
            // already held.
            if (subscriptionOptionBundle == null) {
              billingResponseCode = billingWorker.client.service.isBillingSupported(sdkLevel, packageName,
                      "inapp");
            } else {
              billingResponseCode = billingWorker.client.service.isBillingSupportedExtraParams(sdkLevel,
                      packageName, "inapp", subscriptionOptionBundle);
            }

            if (billingResponseCode == 0) {
              billingWorker.client.highestInAppLevel = sdkLevel;
              Logger.verbose("BillingClient", "mHighestLevelSupportedForInApp: " + sdkLevel);
              break;
            }
          }

          // Each flag is a threshold on the same level: for a highest level of 17, the flags for
          // 17, 16, 15, 14, 9 and 6 become true and those for 19, 20 and 21 false.
          billingWorker.client.supportsLevel21 = billingWorker.client.highestInAppLevel >= 21;
          billingWorker.client.supportsLevel20 =
                  billingWorker.client.highestInAppLevel >= 20;
          billingWorker.client.supportsLevel19 =
                  billingWorker.client.highestInAppLevel >= 19;
          billingWorker.client.supportsLevel17 =
                  billingWorker.client.highestInAppLevel >= 17;
          billingWorker.client.supportsLevel16 =
                  billingWorker.client.highestInAppLevel >= 16;
          billingWorker.client.supportsLevel15 =
                  billingWorker.client.highestInAppLevel >= 15;
          billingWorker.client.supportsLevel14 =
                  billingWorker.client.highestInAppLevel >= 14;
          billingWorker.client.supportsLevel9 = billingWorker.client.highestInAppLevel >= 9;
          billingWorker.client.supportsLevel6 = billingWorker.client.highestInAppLevel >= 6;

          // Overrides the 9 or 1 chosen from the subscription scan, since missing in-app support
          // is the reason worth reporting.
          if (billingWorker.client.highestInAppLevel < 3) {
            Logger.error("BillingClient", "In-app billing API version 3 is not supported on this device.");
            serviceDisconnectedErrorType = 36;
          }

          // Only the last in-app query's code decides the connection state; a subscription failure
          // alone still lets setup finish.
          if (billingResponseCode == 0) {
            billingWorker.client.connectionState = 2;

            if (billingWorker.client.listener != null) {
              billingWorker.client.listener.onSetupFinished(billingWorker.client.supportsLevel21);
            }
          } else {
            billingWorker.client.connectionState = 0;
            billingWorker.client.service = null;
          }
        } catch (Exception e) {
          le = e;
          Logger.warning("BillingClient",
                  "Exception while checking if billing is supported; try to reconnect",
                  le);
          // DeadObjectException extends RemoteException, so it has to be tested first or it would
          // be reported as 100.
          if (le instanceof DeadObjectException) {
            serviceDisconnectedErrorType = 101;
          } else if (le instanceof RemoteException) {
            serviceDisconnectedErrorType = 100;
          } else if (le instanceof SecurityException) {
            serviceDisconnectedErrorType = 102;
          } else {
            serviceDisconnectedErrorType = 42;
          }
          if (serviceDisconnectedErrorType == 42) {
            String message = le.getMessage();
            errorMessage =
                    ErrorFormatter.concat(le.getClass()
                            .getSimpleName(), ": ", message == null ? "" : message);
            // The class name counts toward the 70-character cap: "IllegalStateException: " takes
            // 23 characters, leaving 47 for the message.
            if (errorMessage.length() > 70) {
              errorMessage = errorMessage.substring(0, 70);
            }
          }
          billingWorker.client.connectionState = 0;
          billingWorker.client.service = null;
        }

        // This code is still the last one stored before any exception, so it picks between the
        // success log and the failure log plus the failure notification.
        if (billingResponseCode == 0) {
          billingWorker.client.sendSuccessLog(BannerAdView.successLog(6));

          billingWorker.notifyResult(com.android.billingclient.api.b_2.g);
        } else {
          BillingClientImpl billingClient = billingWorker.client;
          final com.android.billingclient.api.a_2 billingResult = com.android.billingclient.api.b_2.a;
          final int eventCode = BannerAdView.eventCode;

          // Stays null if building throws; sendLog is then called with null rather than skipped.
          BillingLogPayload cachedPayload = null;

          try {
            final ProtoBuilder eventBuilder = BillingLogEvent.newBuilder();
            final int responseCode = billingResult.a;
            // Each setter writes to the builder's current instance, so copyOnWrite runs before
            // every one of them.
            eventBuilder.copyOnWrite();
            BillingLogEvent.setResponseCode((BillingLogEvent) eventBuilder.instance, responseCode);
            final String debugMessage = billingResult.b;
            eventBuilder.copyOnWrite();
            BillingLogEvent.setDebugMessage((BillingLogEvent) eventBuilder.instance, debugMessage);
            eventBuilder.copyOnWrite();
            // Carries the disconnect reason worked out above (1, 9, 36, 42 or 100 to 102) into the
            // log event.
            BillingLogEvent.setReason((BillingLogEvent) eventBuilder.instance, serviceDisconnectedErrorType);
            if (errorMessage != null) {
              eventBuilder.copyOnWrite();
              BillingLogEvent.setErrorDetail((BillingLogEvent) eventBuilder.instance, errorMessage);
            }
            final ProtoBuilder protoBuilder = BillingLogPayload.newBuilder();
            protoBuilder.copyOnWrite();
            BillingLogPayload.setEvent((BillingLogPayload) protoBuilder.instance, (BillingLogEvent) eventBuilder
                    .build());
            protoBuilder.copyOnWrite();
            BillingLogPayload.setEventType((BillingLogPayload) protoBuilder.instance, 6);
            cachedPayload = (BillingLogPayload) protoBuilder.build();
          } catch (Exception e) {
            Logger.warning("BillingLogger", "Unable to create logging payload", e);
          }

          billingClient.sendLog(cachedPayload);

          billingWorker.notifyResult(com.android.billingclient.api.b_2.a);
        }
        return null;
      }
      case 1: {
        final BatteryMonitor batteryMonitor = (BatteryMonitor) this.payload;
        final IntentFilter batteryIntentFilter =
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        final BooleanFlagKey receiverFlag = Flags.BATTERY_RECEIVER_FLAG;
        final Intent intent;
        // The compat registration is used only when the settings flag is on and the device runs
        // API 33 or later; otherwise the plain call is used.
        if ((Boolean) Settings.current.flags.get(receiverFlag)
                && Build.VERSION.SDK_INT >= 33) {
          intent = BroadcastReceiverApi33.registerReceiverCompat(batteryMonitor.context, batteryIntentFilter);
        } else {
          // Passing a null receiver registers no listener and just returns the last sticky battery
          // broadcast, or null if there is none.
          intent = batteryMonitor.context.registerReceiver(null, batteryIntentFilter);
        }

        final double batteryLevel;
        final boolean isCharging;
        if (intent != null) {
          final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
          final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
          final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
          // The level is a fraction: a level of 45 on a scale of 100 gives 0.45.
          batteryLevel = (double) level / (double) scale;
          isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                  || status == BatteryManager.BATTERY_STATUS_FULL;
        } else {
          isCharging = false;
          // -1 marks an unknown level when no battery broadcast was available.
          batteryLevel = -1;
        }
        return new BatteryStatus(batteryLevel, isCharging);
      }
      case 2: {
        return fetchContentBundle();
      }
      default: {
        // A null item list gives EmptyResult, an empty list gives EmptyList, and anything else is
        // wrapped with its source.
        final ListSource iterableSource = (ListSource) this.payload;
        final ArrayList listItems = iterableSource.request.items;
        if (listItems == null) {
          return EmptyResult.INSTANCE;
        } else if (listItems.isEmpty()) {
          return EmptyList.INSTANCE;
        }
        return new ListResult(iterableSource, listItems);
      }
    }
  }
  /**
   * Returns a result holding null when there is no fetcher or both fingerprint and vertical are
   * disabled. Otherwise it wakes a waiting fetch thread if asked, takes a queue item (or falls
   * back to the store's current values) and builds a bundle of whichever values are enabled.
   */
  private static ContentFetchResult fetchContentBundle() {
    final ContentCache cache = core.AppContext.INSTANCE.cache;
    final ContentFetcher fetcher =
            core.AppContext.INSTANCE
                    .services
                    .store()
                    .fetcher();

    if (fetcher == null ||
        (core.AppContext.INSTANCE.services.store().isFingerprintDisabled() &&
                core.AppContext.INSTANCE.services.store().isVerticalDisabled())) {
      return new ContentFetchResult(null);
    }

    // The flag is cleared and notifyAll is called while holding fetchLock, so any thread waiting
    // on that monitor is woken exactly for this request.
    if (fetcher.wakeRequested) {
      synchronized (fetcher.fetchLock) {
        fetcher.wakeRequested = false;
        fetcher.fetchLock.notifyAll();
        DebugLog.debug("ContentFetchThread: wakeup");
      }
    }

    final FetchQueue queue = fetcher.queue;
    final boolean preferFirst = fetcher.preferFirst;
    QueueItem toProcess;
    // Both the choice and the removal happen under the queue lock, so no other thread can change
    // the items between them.
    synchronized (queue.lock) {
      if (queue.items.isEmpty()) {
        DebugLog.debug("Queue empty");
        toProcess = null;
      } else if (queue.items.size() >= 2) {
        // Take out the item with the highest score.
        Iterator iterator = queue.items.iterator();
        toProcess = null;
        int bestScore = Integer.MIN_VALUE;
        int bestIndex = 0;
        int index = 0;
        while (iterator.hasNext()) {
          QueueItem item = (QueueItem) iterator.next();
          int score = item.score;
          // The strict comparison keeps the earliest of equal scores: for scores [5, 9, 9] the
          // item at index 1 is taken and removed.
          if (score > bestScore) {
            bestIndex = index;
            bestScore = score;
            toProcess = item;
          }
          index++;
        }
        queue.items.remove(bestIndex);
      } else {
        toProcess = (QueueItem) queue.items.get(0);
        // With preferFirst set, the lone item is removed like any other; otherwise it stays queued
        // and is processed again on later calls.
        if (preferFirst) {
          queue.items.remove(0);
        } else {
          // Keep the only item queued, but lower its score.
          synchronized (toProcess.lock) {
            // A score of 40 becomes -60, so once other items arrive they are chosen ahead of it.
            toProcess.score -= 100;
          }
        }
      }
    }

    final String vertical;
    final String fingerprint;
    final String hash;
    // Values from the taken item are written back into the store before the bundle is built.
    if (toProcess != null) {
      fingerprint = toProcess.fingerprint;
      hash = toProcess.hash;
      vertical = toProcess.vertical;
      if (fingerprint != null)
      { core.AppContext.INSTANCE.services.store().setFingerprint(fingerprint); }
      if (vertical != null)
      { core.AppContext.INSTANCE.services.store().setVertical(vertical); }
    } else {
      final ContentStore store =
              core.AppContext.INSTANCE
                      .services
                      .store();

      // With nothing queued, the store is refreshed and its own fingerprint and vertical are used,
      // with no hash to compare against.
      store.refresh();
      synchronized (store.lock) {
        fingerprint = store.fingerprint;
      }
      vertical = core.AppContext.INSTANCE
              .services
              .store()
              .currentVertical();
      hash = null;
    }

    // The capacity of 1 is only a sizing hint; up to three keys may be added.
    final Bundle response = new Bundle(1);
    if(!core.AppContext.INSTANCE.services.store().isVerticalDisabled()) {
      // When vertical reporting is enabled the key is always present, with "no_hash" standing in
      // for a missing or empty vertical.
      if (vertical == null || TextUtils.isEmpty(vertical)) {
        response.putString("v_fp_vertical", "no_hash");
      } else {
        response.putString("v_fp_vertical", vertical);
      }
    }

    if (fingerprint != null && !core.AppContext.INSTANCE.services.store().isFingerprintDisabled()) {
      response.putString("fingerprint", fingerprint);
      // A null hash also counts as different, so v_fp is stored with a null value whenever no
      // queue item was taken.
      if (!fingerprint.equals(hash)) {
        response.putString("v_fp", hash);
      }
    }

    // An empty bundle becomes null, so callers see no bundle instead of one with no keys.
    return new ContentFetchResult(!response.isEmpty() ? response : null);
  }
}
