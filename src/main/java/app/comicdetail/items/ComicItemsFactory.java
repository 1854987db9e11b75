package app.comicdetail.items;

import provider.ValueProvider;

/** Hands out a new comic detail router on every get; the comic lists open the detail with it. */
public final class ComicItemsFactory implements ValueProvider<ComicDetailRouter> {

    public static final class Holder {
        public static final ComicItemsFactory INSTANCE = new ComicItemsFactory();
    }

    @Override
    public final ComicDetailRouter get() {
        return new ComicDetailRouter();
    }
}
