/*
 * Supplies a MelviZoFragment with a favourite-comic repository assembled here, the bookshelf
 * refresh manager, a router and the view-model factory.
 */
package app.di2;

import app.comicdetail.items.ComicDetailRouter;
import dagger.android.AndroidInjector;
import app.favorite.FavoriteComicRepositoryImpl;
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment;
import app.auth.AuthRepositoryImpl;

public final class MelviZoMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public MelviZoMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        MelviZoFragment melviZoFragment = (MelviZoFragment) obj;
        // The local alias and this.component are the same object, so both logger reads below go to
        // one provider field.
        MelnetorComponent melnetorComponent = this.component;
        // Both AuthRepositoryImpl and the repository take the loggerProvider value, fetched
        // by two separate get calls; the auth side also receives CacheConfigProvider's Env.
        melviZoFragment.favoriteRepository = new FavoriteComicRepositoryImpl(new AuthRepositoryImpl(CacheConfigProvider.createCacheConfig(), melnetorComponent.loggerProvider.get()), this.component.loggerProvider.get());
        // notificationProvider also fills bookShelfRefreshManager in CaltaRioMembersInjector and
        // PurchasedComicsMembersInjector.
        melviZoFragment.bookShelfRefreshManager = this.component.notificationProvider.get();
        // config receives a new ComicDetailRouter, the type that other bookshelf fragments get in
        // their comicDetailRouter field.
        melviZoFragment.config = new ComicDetailRouter();
        melviZoFragment.viewModelFactory = this.component.viewModelFactoryMap.get();
    }
}
