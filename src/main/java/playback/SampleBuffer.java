/*
 * Demuxes a cached movie file into two queues of Sample objects, audio and video, each guarded by
 * its own lock so another thread can drain one while fill adds to it. open must succeed before
 * fill does anything; open picks the first video and audio tracks and then sets state to 2. fill
 * reads samples in file order and routes each by its track index. After the last sample, fill
 * appends an end marker to each selected track. close releases the extractor.
 */
package playback;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.movie.MovieLoader;
import app.movie.Sample;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * The movie's samples as the loader demuxes them from the cached file, audio and video apart.
 * state is 1 until the tracks are known and 2 after; listener reads more of the file on request.
 */
public final class SampleBuffer {
    /**
     * volatile so that another thread reading state sees the switch to 2, which open makes only
     * after the formats are set.
     */
    public volatile int state = 1;
    public final Object audioLock = new Object();
    @NonNull public final ArrayDeque<Sample> audioSamples = new ArrayDeque<>();
    public final Object videoLock = new Object();
    @NonNull public final ArrayDeque<Sample> videoSamples = new ArrayDeque<>();
    public MovieLoader listener;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    private MediaExtractor extractor;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean ended;

    /** Opens the movie file and finds its video track and, if it has one, its audio track. */
    public void open(@NonNull String path) throws IOException {
        MediaExtractor ex = new MediaExtractor();
        try {
            // A bad path releases the extractor before rethrowing, leaving the track fields
            // unchanged.
            ex.setDataSource(path);
        } catch (IOException e) {
            ex.release();
            throw e;
        }
        for (int i = 0; i < ex.getTrackCount(); i++) {
            MediaFormat format = ex.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Only the first track of each kind is selected; any further video or audio track is
            // never read.
            if (mime != null && mime.startsWith("video/") && videoTrack < 0) {
                videoTrack = i;
                videoFormat = format;
                ex.selectTrack(i);
            } else if (mime != null && mime.startsWith("audio/") && audioTrack < 0) {
                audioTrack = i;
                audioFormat = format;
                ex.selectTrack(i);
            }
        }
        if (videoTrack < 0) {
            ex.release();
            throw new IOException("no video track in " + path);
        }
        extractor = ex;
        state = 2;
    }

    /** Demuxes up to count samples; at the end of the file each track gets an end sample. */
    public void fill(int count) {
        if (extractor == null || ended) return;
        // One 1 MiB scratch buffer per call; each sample is copied out so the buffer can be
        // reused.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        for (int n = 0; n < count; n++) {
            int track = extractor.getSampleTrackIndex();
            if (track < 0) {
                ended = true;
                // An empty Sample with Long.MAX_VALUE and true marks the end. Audio gets one only
                // if an audio track exists, and ended makes later calls return at once.
                add(videoLock, videoSamples, new Sample(new byte[0], 0, 0, Long.MAX_VALUE, 0, true));
                if (audioTrack >= 0) add(audioLock, audioSamples, new Sample(new byte[0], 0, 0, Long.MAX_VALUE, 0, true));
                return;
            }
            buffer.clear();
            // A negative size from readSampleData is treated as an empty sample.
            int size = Math.max(0, extractor.readSampleData(buffer, 0));
            byte[] data = new byte[size];
            buffer.get(data, 0, size);
            Sample sample = new Sample(data, 0, size, extractor.getSampleTime(), extractor.getSampleFlags(), false);
            if (track == videoTrack) {
                add(videoLock, videoSamples, sample);
            } else {
                add(audioLock, audioSamples, sample);
            }
            extractor.advance();
        }
    }

    private static void add(Object lock, ArrayDeque<Sample> samples, Sample sample) {
        synchronized (lock) {
            samples.addLast(sample);
        }
    }

    public void close() {
        // Nulling the extractor makes later fill calls and a second close do nothing.
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Nullable
    public MediaFormat getAudioFormat() {
        return audioFormat;
    }
}
