/*
 * Exposes a single string identifier through one read-only property.
 */
package app.favorite

interface UniqueIdProvider {
    val uniqueId: String
}
