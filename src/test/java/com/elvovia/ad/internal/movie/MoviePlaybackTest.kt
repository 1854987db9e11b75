/*
 * Plays cached movie files through MediaPlayerMovie and a streamed one through CachingMoviePlayer,
 * recording each Listener callback as a string in events so a whole run can be compared at once.
 * The players share one TextureView and MovieViewController. A MediaPlayerMovie is driven by
 * prepareSurface, then a hand-made onSurfaceTextureAvailable, then start and pause, with the main
 * looper advanced in simulated milliseconds between steps. ShadowMediaPlayer supplies each file's
 * duration, so positions can be checked against it.
 */
package com.elvovia.ad.internal.movie

import ad.init.AdError
import ad.init.AdErrorCode
import ad.load.AdLoadStatus
import adserver.sdk.AdServer
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.widget.FrameLayout
import logging.AdLogger
import movieview.MovieViewController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoviePlaybackTest {
    private val events = mutableListOf<String>()
    private val listener = object : MoviePlayer2.Listener {
        override fun onMoviePrepared() { events += "prepared" }
        override fun onMovieCompleted() { events += "completed" }
        override fun onMoviePaused(moviePlayer: MoviePlayer2) { events += "paused" }
        // Errors carry their code so a test can tell which failure path ran.
        override fun onMovieError(error: AdError) { events += "error:" + error.code }
        override fun onMovieBufferStart(moviePlayer: MoviePlayer2) { events += "bufferStart" }
        override fun onMovieBufferFinish(moviePlayer: MoviePlayer2) { events += "bufferFinish" }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val textureView = TextureView(context)
    private val controller = MovieViewController(context, object : MovieViewController.Listener {
        override fun suspend() {}
        override fun refresh2() {}
    }, FrameLayout(context), textureView)

    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 it runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A 3-second movie in the cache, prepared on its surface. */
    private fun preparedMovie(name: String): MediaPlayerMovie {
        // The 64 bytes only need to exist; the shadow player takes the 3000 ms duration and a 10
        // ms preparation delay from the registered MediaInfo.
        val file = File(context.cacheDir, name).apply { writeBytes(ByteArray(64)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 10))
        val movie = MediaPlayerMovie(listener, AdLoadStatus(file, 64), controller, textureView, AdLogger())
        movie.prepareSurface()
        // No window ever makes the TextureView's surface available, so the callback is called by
        // hand; 20 ms covers the 10 ms preparation delay.
        movie.surfaceHolder.onSurfaceTextureAvailable(SurfaceTexture(0), 16, 16)
        idle(20)
        return movie
    }

    @Test
    fun mediaPlayerMoviePreparesPlaysPausesAndCompletes() {
        val movie = preparedMovie("movie.mp4")
        assertEquals(listOf("prepared"), events)

        movie.start()
        // One simulated second of play, so the pause lands near 1000 ms, checked within 900 to
        // 1100.
        idle(1000)
        movie.pause()
        idle()
        assertEquals(listOf("prepared", "paused"), events)
        assertEquals(MovieViewController.PAUSED, controller.state)
        val pausedAt = movie.getCurrentPosition()

        // After a pause the player is prepared again and goes on from where it stopped.
        movie.start()
        // 5 seconds exceeds the 2 seconds left of the 3-second movie, so completion fires and the
        // position ends at 3000 ms.
        idle(5000)
        assertEquals(listOf("prepared", "paused", "completed"), events)
        assertEquals(3000, movie.getCurrentPosition())
        assertEquals(true, pausedAt in 900..1100)
    }

    @Test
    fun mediaPlayerMovieRetriesAfterAnErrorDuringPlaybackAndCompletes() {
        val movie = preparedMovie("retry.mp4")
        movie.start()
        idle(1000)

        // An error raised mid-play produces no error event: only prepared and completed are heard,
        // and playback still reaches 3000 ms.
        shadowOf(movie.mediaPlayer).invokeErrorListener(-38, 0)
        idle(5000)
        assertEquals(listOf("prepared", "completed"), events)
        assertEquals(3000, movie.getCurrentPosition())
    }

    @Test
    fun unreadableMovieReportsError() {
        // No file is written for this movie, so preparing it fails with the readable-check error
        // code.
        val movie = MediaPlayerMovie(listener, AdLoadStatus(File(context.cacheDir, "missing.mp4"), 64), controller, textureView, AdLogger())
        movie.prepareSurface()
        movie.surfaceHolder.onSurfaceTextureAvailable(SurfaceTexture(0), 16, 16)
        idle()
        assertEquals(listOf("error:" + AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_SET_READABLE_FAILED), events)
    }

    @Test
    fun streamingPlayerReportsAMovieItCannotRead() {
        AdServer().use { server ->
            server.putAsset("broken.mp4", "video/mp4", ByteArray(4096) { (it * 7).toByte() })
            // A cache of 1 shl 20 bytes, that is 1 MiB, for the streamed file.
            val cache = MovieCache.CacheDataSourceFactory(MovieCache(context, 1L shl 20))
            val movie = CachingMoviePlayer(context, cache, textureView, controller, listener,
                server.url() + "/assets/broken.mp4", null, AdLogger())
            movie.prepareSurface()
            // This player fetches over the network, so the loop alternates looper idling with real
            // sleeps for up to 10 seconds until any event arrives.
            val deadline = System.currentTimeMillis() + 10000
            while (events.isEmpty() && System.currentTimeMillis() < deadline) {
                idle(10)
                Thread.sleep(10)
            }
            assertEquals(listOf("error:" + AdErrorCode.EXOPLAYER_PARSING_CONTAINER_UNSUPPORTED), events)
            // The last recorded request shows the player fetched the asset path itself.
            assertEquals("/assets/broken.mp4", server.hits.last().path)
            movie.release()
        }
    }
}
