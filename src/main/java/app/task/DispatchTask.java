/*
 * Dispatches one of three deferred calls by kind from four untyped fields. Kind 0 forwards period
 * load details to a k_2 listener. Kind 1 delivers a failed batch item to the session's
 * ResultCallbackImpl. Any other kind waits for a stored result and passes it to a StoreTask.
 */
package app.task;

import android.content.Context;
import android.util.Pair;

import java.util.concurrent.ExecutionException;

import app.result.RequestContext;
import app.result.ResponseData;
import app.result.ResponseMeta;
import app.result.ResultCallback;
import app.result.ResultCallbackImpl;
import app.result.ResultItem;

import app.data.Result;
import app.store.StoreTask;
import app.tasks.TaskHandle;
import app.tasks.Tasks;

public final class DispatchTask implements Runnable
{
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final int kind;

  /**
   * kind is the last constructor argument here, and the four objects must match the types that the
   * chosen branch casts them to.
   */
  public DispatchTask(
      Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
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
        listener.z(periodInfo.a, periodInfo.b, loadInfo, mediaData);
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
        ((ResultCallbackImpl)callback).onFailure(
            (int)pair.first, (ResultItem)
                pair.second, batchResponse, responseMeta);
        break;
      }
      default:
        final StoreTask storeTask = (StoreTask)this.first;
        final TaskHandle handle = (TaskHandle)this.second;
        final Context context = (Context)this.third;
        final com.google.firebase.firestore.b_2 settings = (com.google.firebase.firestore.b_2)this.fourth;
        Result result;
        try {
          // Tasks.await blocks the running thread until the future completes.
          result = (Result)Tasks.await(handle.future);
        }
        catch (InterruptedException | ExecutionException ex) {
          // An interruption or a failed future is wrapped in an unchecked exception, so execute is
          // skipped.
          throw new RuntimeException(ex);
        }
        storeTask.execute(context, result, settings);
        break;
    }
  }
}
