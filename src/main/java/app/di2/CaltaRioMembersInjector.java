/*
 * Fills a CaltaRioFragment with its view-model factory, a router and the bookshelf refresh
 * manager. The component comes from CaltaRioBuilderFactory.create, and the cast throws
 * ClassCastException for any other object.
 */
package app.di2;

import app.comicdetail.items.ComicDetailRouter;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment;

public final class CaltaRioMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public CaltaRioMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        CaltaRioFragment caltaRioFragment = (CaltaRioFragment) obj;
        caltaRioFragment.viewModelFactory = this.component.viewModelFactoryMap.get();
        // The router is a new ComicDetailRouter on each injection, while the other two fields come
        // from component providers.
        caltaRioFragment.comicDetailRouter = new ComicDetailRouter();
        caltaRioFragment.bookShelfRefreshManager = this.component.notificationProvider.get();
    }
}
