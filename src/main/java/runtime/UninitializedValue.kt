/*
 * Sentinel the lazy classes compare by identity to mean no value is stored yet.
 */
package runtime

object UninitializedValue
