package wi

import android.content.Intent
import android.net.Uri
import jp.melnetor.data.entity.ComicEpisodeDetail
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment

/**
 * The announcement page's banner: a tap opens the episode's lead link.
 */
class LeadLinkModel(private val fragment: ComicViewerAnnounceFragment) : EpisodeDetailCallback {
    override fun onEpisodeDetail(detail: ComicEpisodeDetail?) {
        val leadLink = detail?.leadLink ?: return
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(leadLink.url)))
    }
}
