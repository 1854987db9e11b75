/*
 * Builds a ReadCheckBottomSheetViewModel from a comic id, title and flag. The API and logger come
 * from the held ComicComponent's providers on every create call.
 */
package jp.melnetor.ui.comic.common;

import api.ComicApi;

import app.reward.Logger;

import javax.inject.Provider;

import component.ComicComponent;

public final class ComicItemFactory implements ReadCheckBottomSheetViewModel.ReadCheckViewModelCreator {

    public final ComicComponent component;

    public ComicItemFactory(ComicComponent c) {
        this.component = c;
    }

    @Override
    public final ReadCheckBottomSheetViewModel create(int comicId, String title, boolean flag) {
        ComicComponent c = this.component;
        // The constructor takes the title before comicId, the reverse of create's parameter order.
        // The raw Provider casts are unchecked.
        ReadCheckBottomSheetViewModel readCheckViewModel = new ReadCheckBottomSheetViewModel(
                title,
                comicId,
                flag,
                (ComicApi) ((Provider) c.api).get(),
                (Logger) ((Provider) c.logger).get());
        return readCheckViewModel;
    }
}
