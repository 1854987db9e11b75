// Stand-in for the nend SDK's full-screen video ad activities (the SDK can't be had); see the class comment.
package net.nend.android.internal.ui.activities.video

import ad.webview.EndCardWebView
import ad.webview.HtmlOnPlayingWebView
import ad.webview.MraidWebView
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.VideoView
import fp.JsEvent
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import net.nend.android.a_2
import to.AdController

/**
 * Stand-in for the nend SDK's full-screen video ad activity (the SDK can't be had): plays the ad's
 * video, with its on-playing page over it and its end card after it, or shows its playable page in
 * an MRAID view; the pages' "click" and "close" messages and the close button act on the ad, and
 * each step goes back to the ad through the "resultReceiver" extra.
 */
open class NendAdVideoActivity : Activity() {
    lateinit var ad: net.nend.android.i.d_2
    lateinit var receiver: ResultReceiver
    lateinit var controller: AdController
    lateinit var container: FrameLayout
    var videoView: VideoView? = null
    var endCard: EndCardWebView? = null
    val events = LinkedBlockingQueue<JsEvent>()
    private val handler = Handler(Looper.getMainLooper())
    private val pollEvents = object : Runnable {
        override fun run() {
            while (true) {
                val event = events.poll() ?: break
                when (event.name) {
                    "click" -> AdController.notifyClick(controller, true)
                    "close" -> close()
                }
            }
            handler.postDelayed(this, 100)
        }
    }

    open val muted: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = intent.getParcelableExtra("videoAd")!!
        receiver = intent.getParcelableExtra("resultReceiver")!!
        controller = AdController(this, ad, receiver)
        container = FrameLayout(this)
        setContentView(container)
        val playable = intent.getStringExtra("playable_file")
        if (playable != null) {
            requestedOrientation = when (intent.getIntExtra("orientation", 0)) {
                1 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                2 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            val mraid = MraidWebView(this, events, receiver)
            container.addView(mraid)
            mraid.load(File(playable).readText())
            mraid.visibility = View.VISIBLE
        } else {
            val video = VideoView(this)
            videoView = video
            video.setOnPreparedListener { if (muted) it.setVolume(0f, 0f) }
            video.setOnCompletionListener {
                receiver.send(a_2.RESULT_COMPLETED, null)
                showEndCard()
            }
            video.setVideoPath(ad.videoPath)
            container.addView(video)
            if (ad.htmlOnPlaying.isNotEmpty()) {
                val overlay = HtmlOnPlayingWebView(this, events)
                overlay.setBackgroundColor(Color.TRANSPARENT)
                container.addView(overlay)
                overlay.load(ad.htmlOnPlaying)
            }
            video.start()
        }
        val close = Button(this)
        close.text = "Close"
        close.setOnClickListener { close() }
        container.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        handler.post(pollEvents)
        receiver.send(a_2.RESULT_SHOWN, null)
    }

    fun showEndCard() {
        val card = EndCardWebView(this, events)
        card.setEndCardClientListener(AdController.EndCardCallback(controller))
        endCard = card
        container.addView(card, 0)
        videoView?.visibility = View.GONE
        card.load(ad.endCardHtml)
        container.getChildAt(container.childCount - 1).bringToFront()
    }

    fun close() {
        handler.removeCallbacks(pollEvents)
        receiver.send(a_2.RESULT_CLOSED, null)
        finish()
    }
}

class NendAdInterstitialVideoActivity : NendAdVideoActivity() {
    override val muted: Boolean
        get() = intent.getBooleanExtra("save_is_mute", true)
}

class NendAdRewardedVideoActivity : NendAdVideoActivity() {
    override val muted: Boolean
        get() = intent.getBooleanExtra("isMute", false)
}
