/*
 * Names two ad-request conditions, EMPTY and INVALID, as a plain enum.
 */
package app.reward

enum class AdRequestState {
    EMPTY,
    INVALID
}
