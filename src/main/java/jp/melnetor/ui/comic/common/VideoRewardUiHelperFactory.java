/*
 * Creates a ComicVideoRewardUiHelper for an activity. Each create call takes a logger and a
 * ComicVideoRewardManager.Factory from the DependencyHolder's providers.
 */
package jp.melnetor.ui.comic.common;

import app.comic.ui.DependencyHolder;
import androidx.appcompat.app.AppCompatActivity;
import app.reward.ComicVideoRewardManager;
import app.reward.Logger;

public final class VideoRewardUiHelperFactory implements ComicVideoRewardUiHelper.Factory {
    public final DependencyHolder holder;

    public VideoRewardUiHelperFactory(DependencyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final ComicVideoRewardUiHelper create(AppCompatActivity activity) {

        // The logger is read from repositoryProvider, and the factory from listenerProvider.
        Logger logger = this.holder.repositoryProvider.get();
        ComicVideoRewardManager.Factory factory = this.holder.listenerProvider.get();
        return new ComicVideoRewardUiHelper(activity, logger, factory);
    }
}
