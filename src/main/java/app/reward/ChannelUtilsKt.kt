/*
 * A non-suspending send: trySend never waits, so a value is dropped when the buffer is full.
 */
package app.reward

import kotlinx.coroutines.channels.SendChannel

/**
 * Channelが送信可能な場合のみ値を送る（閉じている場合は何もしない）
 */
fun <E> SendChannel<E>.sendIfOpen(value: E) {
    if (!isClosedForSend) trySend(value)
}
