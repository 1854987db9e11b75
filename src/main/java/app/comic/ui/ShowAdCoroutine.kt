package app.comic.ui

import jp.melnetor.ui.comic.common.ComicVideoRewardUiHelper

/**
 * Suspend extension that calls showAd3 on managerLazy's value, passing the helper's activity.
 */
suspend fun ComicVideoRewardUiHelper.showAdCoroutine() {
    managerLazy.value.showAd3(activity)
}
