/*
 * Feeds a movie's bytes to MovieLoadController in file order. It reads from the disk cache until
 * it catches up with the download, then forwards download chunks as they arrive. readOffset counts
 * bytes handed on, downloadedLength counts bytes known to be downloaded, and readPending marks
 * which path is active; all of them are read and written under lock. start relies on the lengths,
 * pause state and DownloadHandle that prepare stores. Each disk chunk calls loadMoreFromDisk again
 * until the offsets meet, and every inconsistency becomes an AdError sent through postError.
 */
package app.movie;

import android.os.Handler;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;

import ad.asset.AdAssets;
import ad.load.AdLoadStatus;
import app.state.HostState;
import dispatch.DispatchTask;


import download.DownloadHandle;
import download.DownloadListener;
import download.DownloadWorker;
import download.Downloader;

import handlers.ReadyCallback;

import reader.DiskReader;


import tasks.IndexedTask;

import work.WorkItem;

public final class MovieFileLoader implements MovieLoader, DownloadListener {

    /**
     * Handles one disk chunk: it advances readOffset by length, posts the bytes tagged with their
     * file position, and always asks for the next chunk; for example, readOffset 8192 and length
     * 8192 deliver at 8192 and leave readOffset at 16384.
     */
    public final void onDiskRead(@NonNull DiskReader disk, @NonNull byte[] outBuf, int length) {
        deliver: {
            int prevOffset;
            AdError adError;
            synchronized (lock) {
                // A reply from a DiskReader other than the current one is dropped undelivered, but
                // the break still falls through to loadMoreFromDisk.
                if (this.loader != disk) {
                    break deliver;
                }
                prevOffset = this.readOffset;
                adError = null;
                if (length < 0) {
                    adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_NEGATIVE_SIZE,
                            String.format("CcId: %s, Current offset: %d, Downloaded file size: %d, length: %d", this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.readOffset), Integer.valueOf(this.downloadedLength), Integer.valueOf(length)), null, null);
                } else {
                    this.readOffset = prevOffset + length;
                    // Compares the offset from before this read, so a zero-length read at the end
                    // of a complete download sets finished: downloadedLength 100000, readOffset
                    // 100000 and length 0 leave readOffset at 100000 and finish the load.
                    if (this.downloadComplete && prevOffset == this.downloadedLength) {
                        this.finished = true;
                    } else if (prevOffset > this.downloadedLength) {
                        adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                                String.format("CcId: %s, Current offset: %d, Downloaded file size: %d", this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.readOffset), Integer.valueOf(this.downloadedLength)), null, null);
                    }
                }
            }
            if (adError != null) {
                this.dispatcher.postError(adError);
            } else if (length > 0) {
                MovieLoadController controller = this.dispatcher;
                DataDelivery delivery = new DataDelivery(controller, this, length, 0, prevOffset, outBuf);
                Handler handler = controller.handler;
                if (handler != null) {
                    try {
                        handler.post(new DispatchTask(controller, delivery, 0));
                    } catch (IllegalStateException exception) {
                        /* ignore */
                    }
                }
            }
        }
        loadMoreFromDisk();
    }

    /**
     * Accepts a downloaded chunk of size bytes at file position offset; it either extends
     * downloadedLength only, delivers the chunk live, or fails the load.
     */
    @Override
    public final void onDownloadData(int offsetFromStart, byte[] outBuf, int size, int offset) {
        AdError adError;
        synchronized (this.lock) {
            adError = null;
            if (size < 0) {
                adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_NEGATIVE,
                        String.format("CcId: %s, Downloaded file size: %d, offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d",
                                this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.downloadedLength),
                                Integer.valueOf(offsetFromStart), Integer.valueOf(size),
                                Integer.valueOf(offset)),
                        null, null);
            } else if (this.downloadedLength > offset) {
                // A chunk that starts before downloadedLength overlaps bytes already counted and
                // fails the load; for example, downloadedLength 50000 with offset 49152.
                adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_MISMATCH,
                        String.format("CcId: %s, Downloaded file size: %d, Received data offset: %d", this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.downloadedLength), Integer.valueOf(offset)), null, null);
            } else {
                // Data is only forwarded directly while started and not reading from disk
                if (!this.started || this.readPending) {
                    // Only downloadedLength moves here, e.g. offset 65536 and size 8192 give
                    // 73728; the bytes are left for later disk reads, which run up to the new
                    // length.
                    this.downloadedLength = offset + size;
                    return;
                }
                // On the live path a chunk must begin exactly where delivery stopped: readOffset
                // 40960 with a chunk at offset 40960 of size 4096 moves both offsets to 45056.
                if (this.readOffset != offset) {
                    adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_CURRENT_OFFSET_MISMATCH,
                            String.format("CcId: %s, Current offset: %d, Received data offset: %d", this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.readOffset), Integer.valueOf(offset)), null, null);
                } else {
                    this.downloadedLength = offset + size;
                    this.readOffset = this.downloadedLength;
                }
            }
        }
        if (adError != null) {
            this.dispatcher.postError(adError);
        } else {
            MovieLoadController controller = this.dispatcher;
            DataDelivery delivery = new DataDelivery(controller, this, size, offsetFromStart, offset, outBuf);
            Handler handler = controller.handler;
            if (handler != null) {
                try {
                    handler.post(new DispatchTask(controller, delivery, 0));
                } catch (IllegalStateException exception) {
                    /* ignore */
                }
            }
        }
    }

    /**
     * Schedules the next disk read, or hands over to the live download path once reading has
     * caught up with an unfinished download.
     */
    public final void loadMoreFromDisk() {
        AdError adError;
        synchronized (this.lock) {
            if (this.finished || !this.started) {
                return;
            }
            // Only an unfinished download can run out of disk data; once downloadComplete is set,
            // reads continue until onDiskRead sets finished.
            if (!this.downloadComplete && this.readOffset >= this.downloadedLength) {
                if (this.readOffset == this.downloadedLength) {
                    // Caught up: clearing readPending lets onDownloadData deliver the next chunk
                    // directly.
                    this.readPending = false;
                    return;
                }
                adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_SHOULD_LOAD_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                        String.format("CcId: %s, Current offset: %d, Downloaded file size: %d", this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.readOffset), Integer.valueOf(this.downloadedLength)), null, null);
            } else {
                this.readPending = true;
                DiskReader disk = this.loader;
                int chunkSize;
                synchronized (this.lock) {
                    // read at most 8 KiB at a time
                    chunkSize = Math.min(this.downloadedLength - this.readOffset, 8192);
                }
                // The read is posted as an IndexedTask to the DiskReader's own handler rather than
                // run on the calling thread.
                disk.handler.post(new IndexedTask(chunkSize, 1, disk));
                return;
            }
        }
        this.dispatcher.postError(adError);
    }

    /**
     * Takes effect only once: calls made after starting or after the load finished return at once.
     */
    public final void start() {
        AdError adError;
        boolean readPending;
        boolean resume;
        synchronized (this.lock) {
            if (this.started || this.finished) {
                return;
            }
            this.started = true;
            // Disk reading is needed when the download is complete or bytes beyond readOffset are
            // already downloaded; storage opens a DiskReader at readOffset, and its failure error
            // is reported after the lock is released.
            if (this.downloadComplete || this.readOffset < this.downloadedLength) {
                this.readPending = true;
                HostState<DiskReader> result = this.storage.loadFromDisk(this.readOffset, this);
                if (result.isSuccess) {
                    this.loader = result.value;
                    adError = null;
                } else {
                    adError = result.error;
                }
            } else {
                if (this.readOffset != this.downloadedLength) {
                    adError = new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_START_LOADING_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                            String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                    this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(this.readOffset),
                                    Integer.valueOf(this.downloadedLength)),
                            null, null);
                } else {
                    // Nothing on disk to read yet, so the next download chunk goes out on the live
                    // path.
                    this.readPending = false;
                    adError = null;
                }
            }
            readPending = this.readPending;
            resume = this.paused && this.started;
            if (resume) {
                this.paused = false;
            }
        }
        if (adError != null) {
            this.dispatcher.postError(adError);
            return;
        }
        // A paused download is resumed here, under the downloader's own lock: only a Downloader in
        // state 3 is set to 1, and then its worker is posted a WorkItem; any other state is left
        // alone.
        resumeDownload: {
            if (resume) {
                Downloader downloader = this.dataSource.downloader;
                synchronized (downloader.lock) {
                    if (downloader.state != 3) {
                        break resumeDownload;
                    }
                    downloader.state = 1;
                }
                DownloadWorker worker = downloader.worker;
                worker.handler.post(new WorkItem(1, worker));
            }
        }
        // The first disk read is requested outside lock, after any resume.
        if (readPending) {
            loadMoreFromDisk();
        }
    }

    /**
     * Records the download's current length, completion, pause state and handle, then posts a
     * ReadyCallback to the controller's handler.
     */
    @Override
    public final void prepare(int length, boolean isComplete, @NonNull DownloadHandle handle, boolean startPaused) {
        int prevOffset;
        synchronized (this.lock) {
            prevOffset = this.readOffset;
            this.downloadComplete = isComplete;
            this.downloadedLength = length;
            this.paused = startPaused;
            this.dataSource = handle;
        }
        // A complete download shorter than the offset already reached fails instead, e.g.
        // readOffset 5000 against a complete length of 4000.
        if (isComplete && prevOffset > length) {
            this.dispatcher.postError(new AdError(AdErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_NOT_FULL_CACHED,
                    String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d",
                            this.cacheFile.details.ccId.toKeyString(), Integer.valueOf(prevOffset),
                            Integer.valueOf(length)),
                    null, null));
        } else {
            MovieLoadController controller = this.dispatcher;
            ReadyCallback readyCallback = new ReadyCallback();
            Handler handler = controller.handler;
            if (handler != null) {
                try {
                    handler.post(new DispatchTask(controller, readyCallback, 0));
                } catch (IllegalStateException exception) {
                    /* ignore */
                }
            }
        }
    }

    /**
     * If delivery has already reached the end, completion alone finishes the load; otherwise the
     * last, empty disk read does.
     */
    @Override
    public final void onDownloadComplete() {
        synchronized (this.lock) {
            this.downloadComplete = true;
            if (this.readOffset == this.downloadedLength) {
                this.finished = true;
            }
        }
    }

    public DownloadHandle dataSource;
    /**
     * True while bytes come from disk rather than live from the download; it starts true, so
     * chunks arriving before start only extend downloadedLength.
     */
    public boolean readPending;
    public boolean started;
    /**
     * Bytes already handed on, which is also the file position of the next byte to deliver.
     */
    public int readOffset;
    public boolean downloadComplete;
    @NonNull public final AdLoadStatus storage;
    @NonNull public final AdAssets cacheFile;
    @NonNull public final MovieLoadController dispatcher;
    @NonNull public final Object lock;
    public boolean paused;
    /**
     * Bytes of the file known to be downloaded; a disk read never asks past it.
     */
    public int downloadedLength;
    /**
     * Once set, start and loadMoreFromDisk return without doing anything.
     */
    public boolean finished;
    /**
     * The current DiskReader; onDiskRead ignores data from any other reader.
     */
    public DiskReader loader;

    public MovieFileLoader(@NonNull AdLoadStatus storage, @NonNull AdAssets cacheFile, @NonNull MovieLoadController dispatcher) {
        this.lock = new Object();
        this.storage = storage;
        this.cacheFile = cacheFile;
        this.dispatcher = dispatcher;
        this.loader = null;
        this.started = false;
        this.downloadComplete = false;
        this.readOffset = 0;
        this.downloadedLength = 0;
        this.readPending = true;
        this.finished = false;
        this.paused = false;
        this.dataSource = null;
    }

    @Override
    public final void onDownloadPaused() {
        synchronized (this.lock) {
            // start reads this flag, clears it and resumes the download.
            this.paused = true;
        }
    }

    @Override
    public final boolean isStarted() {
        synchronized (this.lock) {
            return this.started;
        }
    }

}
