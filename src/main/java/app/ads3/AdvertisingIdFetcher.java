/*
 * Reads the Google Play services advertising ID on a new background thread and delivers it to a
 * callback on that thread. fetchAdId wraps the caller's callback and starts an AdIdFetchTask,
 * which creates a GmsAdIdProvider through its no-argument constructor and asks it for the ID. Any
 * failure, and a user who limits ad tracking, both yield null, so callbacks must accept null.
 */
package app.ads3;

import logging.Logger;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdFetcher {
   /**
    * Returns at once; the callback later runs on the worker thread, not on the caller's thread.
    */
   public static void fetchAdId(Context context, final AdvertisingIdFetcher.AdIdCallback callback) {
      (new Thread(new AdvertisingIdFetcher.AdIdFetchTask(context, new AdvertisingIdFetcher.AdIdCallback() {
         @Override
         public final void onResult(String adId) {
            callback.onResult(adId);
         }
      }))).start();
   }

   public interface AdIdCallback {
      void onResult(String adId);
   }

   public static final class AdIdFetchTask implements Runnable {
      public final Context context;
      public final AdvertisingIdFetcher.AdIdCallback callback;

      public AdIdFetchTask(Context context, AdvertisingIdFetcher.AdIdCallback callback) {
         this.context = context;
         this.callback = callback;
      }

      @Override
      public final void run() {
         String adId;
         try {
            // The provider is created reflectively
            adId = GmsAdIdProvider.class.getConstructor().newInstance().getAdId(this.context);
         } catch (Exception e) {
            Logger.logException(e);
            adId = null;
         }

         // Exceptions thrown by the callback are logged here so they do not end the worker thread
         // uncaught.
         try {
            this.callback.onResult(adId);
         } catch (Exception e) {
            Logger.logException(e);
         }

      }
   }

   public static final class GmsAdIdProvider extends AdvertisingIdFetcher.AdIdProvider {
      @Override
      public final String getAdId(Context context) {
         try {
            // getAdvertisingIdInfo is a blocking call, which is why the lookup happens on the
            // worker thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Limited tracking returns the same null as a failure, so callers cannot tell the two
            // cases apart.
            if (info.isLimitAdTrackingEnabled()) {
               return null;
            } else {
               String id = info.getId();
               return id;
            }
         } catch (Exception e) {
            Logger.logException(e);
            return null;
         }
      }
   }

   public abstract static class AdIdProvider {
      public abstract String getAdId(Context context);
   }
}
