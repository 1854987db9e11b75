/*
 * Marker for API methods, retained at runtime so reflection can find it.
 */
package api

@Retention(AnnotationRetention.RUNTIME)
annotation class RequiresAuth
