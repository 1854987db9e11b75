package jp.melnetor.ui.comic.common;

import api.ComicApi;

import app.reward.Logger;

import javax.inject.Provider;

import component.ComicComponent;

public final class ComicItemFactory implements ReadCheckViewModel.ReadCheckViewModelCreator {

    public final ComicComponent component;

    public ComicItemFactory(ComicComponent c) {
        this.component = c;
    }

    /**
     * The arguments are reordered for the constructor: title comes first, then comicId.
     */
    @Override
    public final ReadCheckViewModel create(int comicId, String title, boolean flag) {
        ComicComponent c = this.component;
        ReadCheckViewModel readCheckViewModel = new ReadCheckViewModel(
                title,
                comicId,
                flag,
                (ComicApi) ((Provider) c.api).get(),
                (Logger) ((Provider) c.logger).get());
        return readCheckViewModel;
    }
}
