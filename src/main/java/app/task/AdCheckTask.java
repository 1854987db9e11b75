/*
 * Runs one of three deferred jobs chosen by kind, with its inputs carried in three untyped fields
 * that each branch casts back to the types it expects. Kind 0 forwards a period and its id to a
 * k_2 listener. Kind 1 posts an ad-check request and turns the HTTP outcome into an AdError or a
 * parsed response. It reports either one through the AdShowHandler held in third. Any other kind
 * fetches an app instance id when analytics storage consent allows, stores it, schedules an upload
 * and answers the callback in third on every path.
 */
package app.task;

import android.os.RemoteException;

import app.base.AppInstanceIdCallback;

import com.google.android.gms.measurement.internal.zzp;

import crypto.aead.ConsentType;
import crypto.aead.InstanceIdFetcher;
import crypto.aead.MeasurementService;

import ad.container.ErrorLogger;

import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdRequestHandler;
import ad.init.AdResponseParser;

import ad.log.AdLogger;

import ad.show.AdShowHandler;

import app.ads.AdRequest;
import app.check.Preconditions;
import app.host.HostState;
import app.net.HttpResponse;

import org.json.JSONException;

public final class AdCheckTask implements Runnable
{
  /**
   * The meaning of first, second and third depends on kind; a kind paired with the wrong argument
   * set fails with ClassCastException inside run.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final int kind;

  public AdCheckTask(int kind, Object first, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Builds a kind 0 task; the argument order differs from the field order, so periodId goes to
   * first, periodInfo to second and listener to third.
   */
  public AdCheckTask(androidx.media2.exoplayer.external.source.k_2.a_2 periodInfo, androidx.media2.exoplayer.external.source.k_2 listener,
      androidx.media2.exoplayer.external.source.j_2.a_2 periodId) {
    this(0, periodId, periodInfo, listener);
  }

  public void run() {
    switch (this.kind) {
      case 0: {
        final androidx.media2.exoplayer.external.source.k_2.a_2 periodInfo = (androidx.media2.exoplayer.external.source.k_2.a_2)this.second;
        final androidx.media2.exoplayer.external.source.k_2 listener = (androidx.media2.exoplayer.external.source.k_2)this.third;
        final androidx.media2.exoplayer.external.source.j_2.a_2 periodId = (androidx.media2.exoplayer.external.source.j_2.a_2)this.first;
        listener.y(periodInfo.a, periodId);
        break;
      }
      case 1:
        // Every path of this case ends in break; falling through would run the instance-id branch
        // with fields of the wrong types.
        try {
          AdLogger errorLogger = ((AdRequestHandler)this.first)
              .errorReporter;
          int flags = ad.init.AdRequestHandler.DEFAULT_FLAGS;
          // getClass() here has no effect beyond throwing NullPointerException when the reporter
          // is null, which the outer catch turns into an unknown-error notification.
          errorLogger.getClass();

          AdRequest request = (AdRequest)this.second;
          // The flag is set before both buildRequest and serialize, so the URL and the JSON body
          // are built from the same enabled header.
          request.header.enabled = true;
          String str = ((AdRequestHandler)this.first)
              .requestFactory.buildRequest(request);
          String str3 = ((AdRequestHandler)this.first)
              .requestFactory.serialize((AdRequest)this.second).toString();
          HostState obj = ((AdRequestHandler)this.first).clock.send(str, "POST", str3,
              "application/json;charset=utf-8");
          // A failed send is reported with the error that HostState carries, without looking at
          // any response.
          if (!obj.success) {
            ((AdShowHandler)this.third).notifyError(obj.error);
            break;
          }
          HttpResponse response = (HttpResponse)obj.value;
          // 403 is tested before the general 4xx check so it gets its own bad-app-id code instead
          // of the client-error one.
          if (response.code == 403) {
            ((AdShowHandler)this.third).notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID, null, null, null));
            break;
          }
          // Integer division groups status codes by class: 503 / 100 is 5, so any code from 500 to
          // 599 lands here.
          if (response.code / 100 == 5) {
            ((AdRequestHandler)this.first).errorReporter
                .getClass();
            ((AdShowHandler)this.third).notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR, null, null, null));
            break;
          }
          if (response.code / 100 == 4) {
            ((AdRequestHandler)this.first).errorReporter
                .getClass();
            ((AdShowHandler)this.third).notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_CLIENT_ERROR, null, null, null));
            break;
          }
          String str4 = response.body();
          // A null body counts as a response error, while an empty body is reported as no fill.
          if (str4 == null) {
            ((AdShowHandler)this.third).notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_RESPONSE_ERROR, null, null, null));
            break;
          }
          if (str4.isEmpty()) {
            ((AdShowHandler)this.third).notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NO_FILL, null, null, null));
            break;
          }
          try {
            AdShowHandler showHandler = (AdShowHandler)this.third;
            ((AdRequestHandler)this.first).responseParser.getClass();
            // Parsing sits in its own try so that JSON failures and b_2 exceptions get specific
            // codes rather than the unknown-error one.
            showHandler.handleShowResponse(AdResponseParser.parse(str4));
          }
          catch (JSONException ex) {
            AdLogger errorLogger2 = ((AdRequestHandler)this.first)
                .errorReporter;
            int flags2 = ad.init.AdRequestHandler.DEFAULT_FLAGS;
            ex.toString();
            errorLogger2.getClass();

            ((AdShowHandler)this.third)
                .notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, null, ex, null));
          }
          catch (com.elvovia.ad.internal.exception.b_2 ex2) {
            // The b_2 exception carries its own error code in d, which is passed on to the AdError
            // unchanged.
            AdLogger errorLogger3 = ((AdRequestHandler)this.first)
                .errorReporter;
            int flags3 = ad.init.AdRequestHandler.DEFAULT_FLAGS;
            ex2.toString();
            errorLogger3.getClass();

            ((AdShowHandler)this.third)
                .notifyError(new AdError(ex2.d, null, ex2, null));
            break;
          }
          break;
        }
        catch (Exception ex3) {
          ((AdRequestHandler)this.first).errorReporter
              .getClass();
          // Anything else thrown in this case is reported to ErrorLogger as well as to the show
          // handler.
          ErrorLogger.report(ex3);
          ((AdShowHandler)this.third)
              .notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_UNKNOWN_ERROR, null, ex3, null));
          break;
        }
      default:
        String appInstanceId = null;
        try {
          // Without analytics storage consent, the stored id and the setting are both cleared
          // before returning, so an id fetched earlier is not kept.
          if (!((InstanceIdFetcher) this.first).measurement
              .settings().consent()
              .check(ConsentType.ANALYTICS_STORAGE)) {
            ((InstanceIdFetcher) this.first).measurement
                .logger().consentWarning
                .logln("Analytics storage consent denied; will not get app instance id");
            ((InstanceIdFetcher) this.first).measurement
                .storage().appInstanceId
                .set(null);
            ((InstanceIdFetcher) this.first).measurement
                .settings().appInstanceIdSetting
                .put(null);
            // Returning from inside try still runs the finally block, so the callback receives
            // null.
            return;
          }
          final MeasurementService service = ((InstanceIdFetcher) this.first).service;
          // A null service means no id can be fetched; the error is logged and the callback gets
          // null through finally.
          if (service
              == null) {
            ((InstanceIdFetcher) this.first).measurement
                .logger().error
                .logln("Failed to get app instance id");
            return;
          }
          Preconditions.checkNotNull((zzp)this.second);
          // appInstanceId is assigned only after the fetch returns, so a RemoteException leaves it
          // null for the finally block.
          appInstanceId = service
              .fetchAppInstanceId((zzp)this.second);
          // Only a non-null id overwrites the stored id and the setting; scheduleUpload runs
          // either way.
          if (appInstanceId != null) {
            ((InstanceIdFetcher) this.first).measurement
                .storage().appInstanceId.set(appInstanceId);
            ((InstanceIdFetcher) this.first).measurement
                .settings().appInstanceIdSetting.put(appInstanceId);
          }
          ((InstanceIdFetcher) this.first)
              .scheduleUpload();
        }
        catch (RemoteException ex4) {
          ((InstanceIdFetcher) this.first).measurement
              .logger().error.put("Failed to get app instance id", ex4);
        }
        finally {
          // the callback is answered on every path, with null when no id was obtained
          ((InstanceIdFetcher) this.first).measurement
              .sink().finish(appInstanceId, (AppInstanceIdCallback)this.third);
        }
        break;
    }
  }
}
