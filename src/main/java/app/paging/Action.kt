/*
 * Declares a callable with no arguments, invoked like a function through operator invoke.
 */
package app.paging

internal interface Action {
  operator fun invoke()
}
