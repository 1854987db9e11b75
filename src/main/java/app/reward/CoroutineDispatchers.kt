/*
 * Bundles the main, io and computation coroutine dispatchers into one value.
 */
package app.reward

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutineDispatchers(val main: CoroutineDispatcher, val io: CoroutineDispatcher, val computation: CoroutineDispatcher)
