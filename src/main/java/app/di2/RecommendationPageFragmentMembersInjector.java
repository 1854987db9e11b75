/*
 * Supplies a ComicViewerRecommendationPageFragment with two routers, the comic-viewer view-model
 * factory, and a screen tracker built on a new auth repository.
 */
package app.di2;

import analytics2.FirebaseEventLogger;
import app.comicdetail.items.ComicDetailRouter;
import dagger.android.AndroidInjector;
import home.TopRouter;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment;
import app.auth.AuthRepositoryImpl;

public final class RecommendationPageFragmentMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public RecommendationPageFragmentMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ComicViewerRecommendationPageFragment comicViewerRecommendationPageFragment = (ComicViewerRecommendationPageFragment) obj;
        // recommendationProvider gets a new ComicDetailRouter and recommendationLoader gets a new
        // TopRouter. Neither comes from the component, so each injection has its own.
        comicViewerRecommendationPageFragment.recommendationProvider = new ComicDetailRouter();
        comicViewerRecommendationPageFragment.recommendationLoader = new TopRouter();
        // This is the static newComicViewerPresenter call that LastPageFragmentMembersInjector
        // also uses for its view-model factory.
        comicViewerRecommendationPageFragment.viewModelFactory = MelnetorComponent.newComicViewerPresenter(this.component);
        // AuthRepositoryImpl gets CacheConfigProvider's Env ([10, 50], one hour) and the
        // loggerProvider value.
        comicViewerRecommendationPageFragment.screenTracker = new FirebaseEventLogger(this.component.context, new AuthRepositoryImpl(CacheConfigProvider.createCacheConfig(), this.component.loggerProvider.get()));
    }
}
