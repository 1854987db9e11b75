/*
 * Adapts one owner object to two callback roles: as a listener event it hands the owner snapshot's
 * payload to the player, and as a promise pipe it either passes a prior result through or starts
 * an asynchronous lookup.
 */
package app.ui

import android.content.Context
import events.ListenerList
import lookup.LookupClient
import lookup.LookupSource
import playback.PlayerSnapshot
import promise.Deferred
import promise.PromisePipe
import promise.PromiseResult
import source.ContextSource
import source.DeferredCallback
import support.PromiseUtils

class PlayerCallback(private val owner: Any) : ListenerList.Event, PromisePipe {
    override fun invoke(player: Any) {
        // The owner must be a PlayerSnapshot here, otherwise the cast throws.
        val this_ = owner as PlayerSnapshot
        (player as com.google.android.exoplayer2.v_2.b_2).e0(this_.payload)
    }

    override fun pipe(config: Any?): Any? {
        val this_ = owner as ContextSource
        config as PromiseResult?
        return if (config != null) {
            PromiseUtils.resolved(config.value)
        } else {
            val context: Context = this_.contextProvider.get()
            val deferred = Deferred<Any?>()
            PromiseUtils.checkNotNull(context)
            val source = LookupSource(context, 0, null)
            val client = LookupClient(context, source)
            val callback = DeferredCallback(deferred)
            // The lookup runs on the client's executor and resolves the deferred when done
            client.executor.execute(com.appsflyer.internal.t_2(4, client, callback))
            // The unresolved deferred is returned at once, and callers wait on it until the
            // callback settles it.
            deferred
        }
    }
}
