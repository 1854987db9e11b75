/*
 * Returns a new ComicBookshelfTopFragment on every get(). InstanceHolder keeps one shared factory,
 * created when the holder class is first used.
 */
package ui.factory;

import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment;
import provider.ValueProvider;

public final class BookshelfTopFragmentFactory implements ValueProvider {
    @Override
    public final Object get() {
        return new ComicBookshelfTopFragment();
    }

    public static final class InstanceHolder {
        public static final BookshelfTopFragmentFactory instance = new BookshelfTopFragmentFactory();
    }
}
