/*
 * Bundles several callbacks over one owner, which each method casts to the type it needs.
 * getResult schedules every loaded delivery context, onActivityResult moves the splash screen on,
 * invoke forwards a player state code, and createExtractors builds a one-element extractor array
 * from a media object.
 */
package app.ads2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.source.d_2
import com.google.android.exoplayer2.v_2
import decoding.DecoderExtractor
import decoding.DecoderFactory
import delivery.DeliveryContext
import eventset.ListenerGroup
import extraction.MediaExtractor
import extraction.MediaExtractorFactory
import jp.melnetor.ui.splash.SplashActivity
import playback.PlayerState
import sync.SyncGuard

class ExtractorFactory(@JvmField val owner: Any?) : SyncGuard.GuardedBlock, ListenerGroup.ListenerAction, MediaExtractorFactory, ActivityResultCallback<Boolean> {
    override fun getResult(): Any? {
        val initializer = owner as ScheduleInitializer
        // Each item is scheduled with argument 1. An empty list schedules nothing, and the method
        // always returns null.
        for (item in initializer.source.loadAll() as List<DeliveryContext>) {
            initializer.scheduler.schedule(item, 1)
        }
        return null
    }

    /**
     * The permission result is not checked, so proceed runs whether it is true, false or null.
     */
    override fun onActivityResult(result: Boolean?) {
        val activity = owner as SplashActivity
        val granted = result
        val zero = SplashActivity.ZERO
        activity.viewModel.proceed()
    }

    override fun invoke(event: Any?) {
        val state = owner as PlayerState
        val listener = event as v_2.b_2
        val initMarker = com.google.android.exoplayer2.j_2.c0
        listener.D(state.stateCode)
    }

    /**
     * uri and params are ignored, so the extractors depend only on the owner.
     */
    override fun createExtractors(uri: Uri, params: Map<String, MutableList<String>>): Array<MediaExtractor> = createExtractors()

    fun createExtractors(): Array<MediaExtractor> {
        val media = owner as com.google.android.exoplayer2.m_2
        val factory = DecoderFactory.DEFAULT
        // When the DEFAULT decoder factory supports the media, the extractor wraps a decoder
        // created for it. Otherwise the other extractor is built from the media alone.
        return arrayOf<MediaExtractor>(if (factory.supports(media)) DecoderExtractor(factory.create(media), media) else d_2.b_2(media))
    }
}
