package bookshelf.purchased

/** Opens a comic's detail from the view tapped, by the names the bought comics' cell uses. */
fun app.navigation.ScreenNavigator.openWithTransition(
    source: android.app.Activity,
    comicKey: String,
    transitionView: android.view.View,
) = openWithTransition(source, comicKey, transitionView)
