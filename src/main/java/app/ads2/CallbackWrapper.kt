/*
 * Wraps one target object for several callback interfaces. Each method casts target to a different
 * type: storage for getResult, a reward callback, an ad loader and a player state. An instance
 * only works for the methods that match its target, and any other call fails with
 * ClassCastException.
 */
package app.ads2

import com.google.android.exoplayer2.v_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import eventset.ListenerGroup
import handlers.EventHandler
import playback.PlayerState
import reactive.ValueConsumer
import app.reward.ComicRewardEvent
import storage.Storage
import sync.SyncGuard

class CallbackWrapper(@JvmField val target: Any?) : SyncGuard.GuardedBlock, ListenerGroup.ListenerAction, OnUserEarnedRewardListener, EventHandler, ValueConsumer {
    override fun getResult(): Any? = (target as Storage).fetch()

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val onEvent = target as Function1<ComicRewardEvent, Unit>
        // Any earned reward is reported to the callback as ComicRewardEvent.Clicked, whatever the
        // RewardItem holds.
        onEvent.invoke(ComicRewardEvent.Clicked)
    }

    override fun onAdLoaded(response: Any?) {
        val loader = target as net.nend.android.a_2
        loader.k(response as net.nend.android.i.d_2?)
        // The loader gets the response before the loaded notification, and the notification is
        // skipped when that listener is null.
        loader.i?.onLoaded(loader)
    }

    override fun invoke(event: Any?) {
        val state = target as PlayerState
        val listener = event as v_2.b_2
        val initMarker = com.google.android.exoplayer2.j_2.c0
        listener.K(state.selectionResult.info)
    }
}
