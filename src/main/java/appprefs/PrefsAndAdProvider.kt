/*
 * Dagger factory whose id decides what its one dependency is: a Context for building the pending
 * e-mail store, or a DebugConfig for building the ad unit id set.
 */
package appprefs

import dagger.internal.Factory
import android.content.Context
import ui.comicdetail.noop.DebugConfig
import app.reward.AdsUnitId

// Provides the pending e-mail store or the ad unit ids, chosen by id
class PrefsAndAdProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            PendingEmailStoreImpl(context)
        }
        else -> {
            // Any id other than 0 lands here, so the dependency must then supply a DebugConfig or
            // the cast throws ClassCastException.
            val debugConfig = dependency.get() as DebugConfig
            // The flags are read, but the ad unit ids below are fixed
            debugConfig.enableDebugAds
            debugConfig.enableDebugAds
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            debugConfig.logDebug
            // The ten id strings are positional, so their order fixes which constructor parameter
            // each one fills.
            AdsUnitId(
                "YOUR_AD_UNIT_ID_1",
                "YOUR_AD_UNIT_ID_2",
                "YOUR_AD_UNIT_ID_3",
                "YOUR_AD_UNIT_ID_4",
                "YOUR_AD_UNIT_ID_5",
                "YOUR_AD_UNIT_ID_6",
                "YOUR_AD_UNIT_ID_7",
                "YOUR_AD_UNIT_ID_8",
                "YOUR_AD_UNIT_ID_9",
                "YOUR_AD_UNIT_ID_10"
            )
        }
    }
}
