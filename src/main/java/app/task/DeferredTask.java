/*
 * Runs one of several deferred jobs selected by kind on a single target object. Kind 0 finishes
 * preparing an l_2 period once its source and every queue's format are known, building track
 * groups and updating the m_2 listener's duration and seekability. Kind 1 drains a MovieManager's
 * pending work, and kind 2 closes a FileReader at most once. Kind 3 notifies an AdCloseListener if
 * one is still held, and any other kind throws the RuntimeException it carries.
 */
package app.task;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.exoplayer.external.metadata.icy.IcyHeaders;
import androidx.media2.exoplayer.external.source.TrackGroup;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

import java.io.IOException;
import java.util.Comparator;

import ad.container.AdCloseListener;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdSession;

import app.media.TrackSource;
import app.sort.Comparators;
import app.movie.MovieFileLoader;
import app.track.MediaTypes;
import app.track.PrepareFlag;
import app.load.MovieManager;
import storage.file.FileReader;

public final class DeferredTask implements Runnable
{
  public final int kind;
  public final Object target;

  public DeferredTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0: {
        final androidx.media2.exoplayer.external.source.l_2 period = (androidx.media2.exoplayer.external.source.l_2)this.target;
        final TrackSource data = period.Q;
        // Preparation runs once: W is set true below, so a repeated run skips to the final return
        // without doing any work.
        if (!period.l0 && !period.W && period.V) {
          if (data == null) {
            return;
          }
          final androidx.media2.exoplayer.external.source.o_2[] queues = period.S;
          // If any queue still has no format, the task returns and leaves the period unprepared
          // for a later run.
          for (int length = queues.length, i = 0; i < length; ++i) {
            if (queues[i].i() == null) {
              return;
            }
          }
          final PrepareFlag flag = period.L;
          synchronized (flag) {
            flag.prepared = false;
          }
          final int count = period.S.length;
          final TrackGroup[] groups = new TrackGroup[count];
          final boolean[] mediaFlags = new boolean[count];
          period.e0 = data.durationUs();
          int j = 0;
          while (j < count) {
            Format format = period.S[j].i();
            final String mimeType = format.I;
            final boolean audio = MediaTypes.isAudio(mimeType);
            final boolean audioOrVideo = audio || MediaTypes.isVideo(mimeType);
            mediaFlags[j] = audioOrVideo;
            // Y ends up true if at least one track is audio or video.
            period.Y |= audioOrVideo;
            final IcyHeaders headers = period.R;
            if (headers != null) {
              // Icy metadata is attached to audio tracks and to tracks whose U entry has b set,
              // merged into the existing metadata when the format already has some.
              if (audio || period.U[j].b) {
                final Metadata metadata = format.G;
                format = format.f(metadata == null ? new Metadata(headers) : metadata.a(headers));
              }
              // For an audio track whose w is -1, the Format is rebuilt with headers.d in the
              // fifth constructor position, unless d is also -1.
              if (audio && format.w == -1) {
                final int headerValue = headers.d;
                if (headerValue != -1) {
                  format = new Format(format.d, format.e, format.i, format.v, headerValue, format.F, format.G, format.H, format.I, format.J, format.K, format.L, format.M, format.N, format.O, format.P, format.Q, format.R, format.T, format.S, format.U, format.V, format.W, format.X, format.Y, format.Z, format.a0, format.b0, format.c0);
                }
              }
            }
            groups[j] = new TrackGroup(format);
            ++j;
          }
          int z;
          // Z becomes 7 only when f0 is -1 and the source duration equals the sentinel
          // -9223372036854775807; every other case gives 1.
          if (period.f0 == -1L && data.durationUs() == -9223372036854775807L) {
            z = 7;
          }
          else {
            z = 1;
          }
          period.Z = z;
          period.X = new androidx.media2.exoplayer.external.source.l_2.d_2(data, new TrackGroupArray(groups), mediaFlags);
          period.W = true;
          final androidx.media2.exoplayer.external.source.l_2.c_2 listener = period.F;
          final long e0 = period.e0;
          final boolean seekable = data.isSeekable();
          final androidx.media2.exoplayer.external.source.m_2 source = (androidx.media2.exoplayer.external.source.m_2)listener;
          long duration;
          // A sentinel e0 falls back to the listener's current n, so this sentinel never replaces
          // the duration already held.
          if ((duration = e0) == -9223372036854775807L) {
            duration = source.n;
          }
          // source.p is called only on a change: with n at 5000, duration 5000 and seekability
          // unchanged, the call is skipped.
          if (source.n != duration || source.o != seekable) {
            source.p(seekable, duration);
          }
          period.P.c(period);
          break;
        }
        return;
      }
      case 1: {
        MovieManager.processPending((MovieManager)this.target);
        break;
      }
      case 2: {
        final FileReader fileReader = (FileReader)this.target;
        // The closed flag is set before closing, so a second run of this task returns here and
        // never closes the stream twice.
        if (fileReader.closed) {
          return;
        }
        fileReader.closed = true;
        if (fileReader.stream != null) {
          try {
            fileReader.stream.close();
          }
          catch (IOException ex) {
            final MovieFileLoader loader = fileReader.loader;
            loader.dispatcher.report(
                new AdError(AdErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR,
                    "fail to close file input stream", ex, null)
            );
          }
          fileReader.stream = null;
          break;
        }
        break;
      }
      case 3: {
        final AdCloseListener adCloseListener = ((AdSession)this.target).pendingAd.get();
        // pendingAd may yield null, in which case no listener is called.
        if (adCloseListener != null) {
          adCloseListener.onFiveAdClose(((AdSession)this.target).config);
        }
        break;
      }
      default: {
        // This kind throws the target RuntimeException on whichever thread runs the task.
        final RuntimeException exception = (RuntimeException)this.target;
        // loads the comparators before rethrowing
        final Comparator comparator = Comparators.DEFAULT;
        throw exception;
      }
    }
  }
}
