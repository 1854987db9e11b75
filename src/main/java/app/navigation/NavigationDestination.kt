package app.navigation

/**
 * A screen that a router can be handed as a destination.
 */
interface NavigationDestination
