/*
 * Dispatches three separate callbacks on the integer kind and the untyped target: a player
 * listener event, a fragment result and a load failure. Each entry point casts target to the type
 * it expects, so the constructor arguments must match the path that will actually be called.
 */
package app.ui

import analytics.PlaybackEventListener
import android.os.Bundle
import androidx.fragment.app.g0_2
import events.ListenerList
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment
import logging.AdLog
import promise.FailCallback
import tracking.Assertions

class ResultCallback(
    private val kind: Int,
    private val target: Any,
) : ListenerList.Event, g0_2, FailCallback {
    override fun invoke(player: Any) {
        // When kind is 1, target holds options for the player; any other kind ignores target and
        // treats the player itself as a PlaybackEventListener.
        when (kind) {
            1 -> {
                val options = target as com.google.android.exoplayer2.q_2
                (player as com.google.android.exoplayer2.v_2.b_2).U(options)
            }

            else -> (player as PlaybackEventListener).onEvent()
        }
    }

    override fun a(result: Bundle, requestKey: String) {
        @Suppress("UNCHECKED_CAST")
        val onEvent = target as (ReadCheckBottomSheetDialogFragment.EventType) -> Unit
        // The safe cast means a missing "event" key, or a value of another type, is ignored and
        // the callback is never called.
        val event = result.getSerializable("event") as? ReadCheckBottomSheetDialogFragment.EventType
        if (event != null) {
            onEvent(event)
        }
    }

    override fun onFail(reward: Any?) {
        (target as net.nend.android.a_2).run {
            val exception = reward as Throwable
            k(null)
            val tag = "Failed to load ad."
            AdLog.log(6, tag, exception)
            // Both known failure types report their own code and message, and the first also
            // passes c to the exception beforehand; any other Throwable reports the fixed code 600
            // with a generic message.
            when (exception) {
                is net.nend.android.b.c_2 -> {
                    exception.a(c)
                    i?.onFailedToLoad(this, exception.d)
                    Assertions.record("FailedToLoadEvent", exception.d, exception.e)
                }

                is net.nend.android.b.a_2 -> {
                    i?.onFailedToLoad(this, exception.d)
                    Assertions.record("FailedToLoadEvent", exception.d, exception.e)
                }

                else -> {
                    i?.onFailedToLoad(this, 600)
                    Assertions.record("FailedToLoadEvent", 600, "Internal error at nendSDK Video process.")
                }
            }
        }
    }
}
