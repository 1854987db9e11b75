/*
 * Fills a PurchasedComicsFragment with the view-model factory, the bookshelf refresh manager and a
 * router, mirroring CaltaRioMembersInjector's three fields.
 */
package app.di2;

import app.comicdetail.items.ComicDetailRouter;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment;

public final class PurchasedComicsMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public PurchasedComicsMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        PurchasedComicsFragment purchasedComicsFragment = (PurchasedComicsFragment) obj;
        purchasedComicsFragment.viewModelFactory = this.component.viewModelFactoryMap.get();
        purchasedComicsFragment.bookShelfRefreshManager = this.component.notificationProvider.get();
        // The router is a new ComicDetailRouter per injection, not a component binding.
        purchasedComicsFragment.comicDetailRouter = new ComicDetailRouter();
    }
}
