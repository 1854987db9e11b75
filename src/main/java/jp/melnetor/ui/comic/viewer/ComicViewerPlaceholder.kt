/*
 * Marker type with no members that can be used where a NavigationDestination is expected.
 */
package jp.melnetor.ui.comic.viewer

import app.navigation.NavigationDestination

class ComicViewerPlaceholder : NavigationDestination
