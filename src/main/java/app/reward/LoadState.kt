/*
 * Load progress states that an ObservableAdState exposes through its state LiveData.
 */
package app.reward

enum class LoadState {
    IDLE, LOADING, ERROR
}
