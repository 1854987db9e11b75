package net.nend.android

import ad.video2.InterstitialAdListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import async.Promise
import loaders.VideoAdLoader

/**
 * Stand-in for the nend SDK's base of its video ads (the SDK can't be had; the members keep the
 * names that the ads call them by): a = spot id, b_4 = api key, d = user id, e = mediation name,
 * f = loader, g = the loaded ad, i = listener, c = state, m = where the ad activity reports to.
 */
abstract class a_2<T : net.nend.android.i.d_2, L : InterstitialAdListener>(context: Context, @JvmField val a: Int, @JvmField val b_4: String) {
    @JvmField
    var d: String? = null

    @JvmField
    var e: String? = null

    @JvmField
    var c = STATE_NONE

    @JvmField
    val f: VideoAdLoader = b(context)

    @JvmField
    var i: L? = null

    lateinit var g: T

    @JvmField
    val m: ResultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                RESULT_SHOWN -> i?.onShown(this@a_2)
                RESULT_CLICKED -> i?.onAdClicked(this@a_2)
                RESULT_COMPLETED -> i(true)
                RESULT_CLOSED -> i?.onClosed(this@a_2)
            }
        }
    }

    abstract fun b(context: Context): VideoAdLoader

    abstract fun j(): Promise<T>

    abstract fun a(activity: Activity): Intent

    fun setAdListener(listener: L?) {
        i = listener
    }

    val isLoaded: Boolean
        get() = c == STATE_LOADED

    fun loadAd() {
        c = STATE_LOADING
        j().then {
            k(it)
            i?.onLoaded(this)
        }.fail {
            k(null)
            i?.onFailedToLoad(this, (it as? net.nend.android.b.a_2)?.d ?: 600)
        }
    }

    fun k(ad: T?) {
        if (ad != null) g = ad
        c = if (ad != null) STATE_LOADED else STATE_FAILED
    }

    fun showAd(activity: Activity) = f(activity)

    /** Starts the ad's activity; an ad is shown once, then must be loaded again. */
    open fun f(activity: Activity) {
        if (!isLoaded) return
        c = STATE_SHOWN
        activity.startActivity(a(activity))
    }

    /** The video ended: complete when it ran to its end. */
    open fun i(isComplete: Boolean) {
        if (isComplete) i?.onCompleted(this)
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_LOADING = 1
        const val STATE_LOADED = 2
        const val STATE_FAILED = 3
        const val STATE_SHOWN = 4
        const val RESULT_SHOWN = 1
        const val RESULT_CLICKED = 2
        const val RESULT_COMPLETED = 3
        const val RESULT_CLOSED = 4
    }
}
