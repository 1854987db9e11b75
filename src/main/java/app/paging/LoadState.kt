/*
 * The footer state of a paged list: none, a spinner row, or a retry row.
 */
package app.paging

enum class LoadState { IDLE, LOADING, ERROR }
