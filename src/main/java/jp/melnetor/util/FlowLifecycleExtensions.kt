package jp.melnetor.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * Collects this flow while the owner is resumed.
 */
fun <T> Flow<T>.observeInResumed(owner: LifecycleOwner): Job =
    flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED).launchIn(owner.lifecycleScope)
