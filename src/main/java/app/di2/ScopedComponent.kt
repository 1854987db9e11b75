/*
 * Contract for components that hand out a ComponentBuilder through getActivityInjector.
 */
package app.di2

interface ScopedComponent {
    fun getActivityInjector(): ComponentBuilder
}
