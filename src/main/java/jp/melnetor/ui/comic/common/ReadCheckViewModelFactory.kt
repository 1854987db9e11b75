/*
 * Creates the sheet's view model through the fragment's assisted factory. It passes the CM count,
 * the book key, and whether the episode is a ticket rental as hasWatchCm, in the factory's
 * parameter order.
 */
package jp.melnetor.ui.comic.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.melnetor.data.entity.ComicEpisode

class ReadCheckViewModelFactory(val fragment: ReadCheckBottomSheetDialogFragment):ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return fragment.viewModelFactory.create(
            fragment.model.availableToWatchCmCount,
            fragment.model.bookKey,
            fragment.model.episodeType == ComicEpisode.EpisodeRental.TICKET
        ) as T
    }
}
