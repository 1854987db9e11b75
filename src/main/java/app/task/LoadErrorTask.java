/*
 * Forwards a load error to a k_2 source. The task holds a period, a listener, a handle, the
 * IOException and a cancelled flag. On run it passes the period's a and b fields, together with
 * the other values, to source.r.
 */
package app.task;

import java.io.IOException;

public final class LoadErrorTask implements Runnable
{
  public final androidx.media2.exoplayer.external.source.k_2.a_2 period;
  public final androidx.media2.exoplayer.external.source.k_2 source;
  public final androidx.media2.exoplayer.external.source.k_2.b_2 listener;
  public final androidx.media2.exoplayer.external.source.k_2.c_2 handle;
  public final IOException error;
  public final boolean cancelled;

  public LoadErrorTask(final androidx.media2.exoplayer.external.source.k_2.a_2 period, final androidx.media2.exoplayer.external.source.k_2 source, final androidx.media2.exoplayer.external.source.k_2.b_2 listener, final androidx.media2.exoplayer.external.source.k_2.c_2 handle, final IOException error, final boolean cancelled) {
    this.period = period;
    this.source = source;
    this.listener = listener;
    this.handle = handle;
    this.error = error;
    this.cancelled = cancelled;
  }

  public void run() {
    final androidx.media2.exoplayer.external.source.k_2.a_2 period = this.period;
    // The fields are final, so the call uses exactly the values captured at construction.
    this.source.r(period.a, period.b, this
        .listener, this.handle, this.error, this.cancelled);
  }
}
