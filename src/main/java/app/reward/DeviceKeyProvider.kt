/*
 * Exposes a single read-only device key string.
 */
package app.reward

interface DeviceKeyProvider {
    val deviceKey: String
}
