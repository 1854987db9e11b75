/*
 * Wires the comic viewer activity to MelnetorComponent. Values the component provides are fetched
 * through their providers' get, and the others are constructed directly here.
 */
package app.di2;

import app.comic.ui.DependencyHolder;
import app.purchase.PurchaseCoinIntentFactory;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.common.VideoRewardUiHelperFactory;
import jp.melnetor.ui.comic.viewer.ComicViewerActivity;
import navigation.CommentsRouter;

public final class ComicViewerActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public ComicViewerActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * Sets every injected field of the viewer; the routers and Env are built fresh on each call.
     */
    @Override
    public final void inject(Object obj) {
        // Anything other than a ComicViewerActivity fails here with ClassCastException, before any
        // field is set.
        ComicViewerActivity comicViewerActivity = (ComicViewerActivity) obj;
        // The viewer's page fragments get the same presenter factory, which lets them reach the
        // activity's view model.
        comicViewerActivity.viewModelFactory = MelnetorComponent.newComicViewerPresenter(this.component);
        comicViewerActivity.dispatchers = this.component.dispatcherProvider.get();
        comicViewerActivity.commentsRouter = new CommentsRouter();
        comicViewerActivity.purchaseCoinRouter = new PurchaseCoinIntentFactory();
        comicViewerActivity.userPrefs = this.component.newLocalStorage();
        comicViewerActivity.env = CacheConfigProvider.createCacheConfig();
        // The video reward helper factory gets the logger and service factory providers, wrapped
        // together in a DependencyHolder.
        comicViewerActivity.comicVideoRewardUiHelperFactory = new VideoRewardUiHelperFactory(new DependencyHolder(this.component.loggerProvider, this.component.serviceFactoryProvider));
        comicViewerActivity.fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
