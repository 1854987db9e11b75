/*
 * Runs one of three deferred calls by kind from four untyped fields. Kind 0 forwards load details
 * to a k_2 listener. Kind 1 delivers a successful batch item to the session's ResultCallbackImpl.
 * Any other kind builds an event with the app measurement's event writer and publishes it.
 */
package app.task;

import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.measurement.internal.zzav;

import app.result.RequestContext;
import app.result.ResponseData;
import app.result.ResponseMeta;
import app.result.ResultCallback;
import app.result.ResultCallbackImpl;
import app.result.ResultItem;

import app.holder.AppHolder;
import app.check.Preconditions;
import app.clock.Clock;
import crypto.aead.AppMeasurement;
import crypto.aead.EventWriter;

public final class MediaEventTask implements Runnable
{
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final int kind;

  public MediaEventTask(
      Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  /**
   * Builds a kind 2 task with the name in first, the fixed string "_err" in second, params in
   * third and the holder in fourth.
   */
  public MediaEventTask(final AppHolder receiver, String eventName, Bundle params) {
    this.kind = 2;
    this.fourth = receiver;
    this.first = eventName;
    this.second = "_err";
    this.third = params;
  }

  public void run() {
    switch (this.kind) {
      case 0: {
        final androidx.media2.exoplayer.external.source.k_2.a_2 periodInfo =
            (androidx.media2.exoplayer.external.source.k_2.a_2)this.first;
        final androidx.media2.exoplayer.external.source.k_2 listener =
            (androidx.media2.exoplayer.external.source.k_2)this.second;
        final androidx.media2.exoplayer.external.source.k_2.b_2 loadInfo =
            (androidx.media2.exoplayer.external.source.k_2.b_2)this.third;
        final androidx.media2.exoplayer.external.source.k_2.c_2 mediaData =
            (androidx.media2.exoplayer.external.source.k_2.c_2)this.fourth;
        listener.w(periodInfo.a, periodInfo.b, loadInfo, mediaData);
        break;
      }
      case 1: {
        final RequestContext requestContext =
            (RequestContext)this.first;
        final Pair pair =
            (Pair)this.second;
        final ResponseData batchResponse =
            (ResponseData)this.third;
        final ResponseMeta responseMeta =
            (ResponseMeta)this.fourth;
        final ResultCallback callback = requestContext.session.callback;
        ((ResultCallbackImpl)callback).onSuccess(
            (int)pair.first, (ResultItem)
                pair.second, batchResponse, responseMeta);
        break;
      }
      default:
        final AppMeasurement measurement = (AppMeasurement)((AppHolder)this.fourth).app;
        final EventWriter writer = measurement.eventWriter();
        final String eventCategory = (String)this.first;
        final String appId = (String)this.second;
        final Bundle params = (Bundle)this.third;
        // the clock must be present even though the system time is read directly
        ((Clock)((AppMeasurement)((AppHolder)this.fourth).app).clock()).getClass();
        // The event is stamped with the current wall-clock time and the origin "auto";
        // checkNotNull then stops publishing if the writer returns null.
        final zzav monitor = writer.event(eventCategory, appId, params, "auto", System.currentTimeMillis(), false);
        Preconditions.checkNotNull(monitor);
        ((AppMeasurement)((AppHolder)this.fourth).app).publish(monitor, (String)this.first);
        break;
    }
  }
}
