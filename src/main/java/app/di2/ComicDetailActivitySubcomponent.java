/*
 * Injects ComicDetailActivity. Each inject call builds a new view-model factory from the parent
 * component's providers and wires the detail and episodes fragment factories to it through a lazy
 * provider. The remaining fields come from the component or are new instances. The reward UI
 * helper factory is built once in the constructor, so every activity injected through one
 * subcomponent gets the same instance.
 */
package app.di2;

import app.comic.ui.DependencyHolder;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import jp.melnetor.ui.comic.common.ComicVideoRewardUiHelper;
import jp.melnetor.ui.comic.common.VideoRewardUiHelperFactory;
import jp.melnetor.ui.comic.detail.ComicDetailActivity;
import jp.melnetor.ui.comic.detail.ComicDetailFragmentFactory;
import jp.melnetor.ui.comic.detail.ComicDetailViewModel;
import jp.melnetor.ui.comic.detail.ComicDetailViewModelFactory;
import jp.melnetor.ui.comic.detail.ComicEpisodesFragmentFactory;
import jp.melnetor.ui.comic.viewer.ComicViewerPlaceholder;
import dagger.internal.InstanceFactory;
import app.purchase.PurchaseCoinIntentFactory;

@SuppressWarnings("all")
public final class ComicDetailActivitySubcomponent implements AndroidInjector {
  public dagger.internal.Factory rewardUiHelperProvider;

  public final MelnetorComponent component;

  public ComicDetailActivitySubcomponent(MelnetorComponent component) {
    this.component = component;
    // InstanceFactory wraps the one VideoRewardUiHelperFactory, so each get() returns that same
    // object.
    this.rewardUiHelperProvider = InstanceFactory.create(new VideoRewardUiHelperFactory(new DependencyHolder(component.loggerProvider, component.serviceFactoryProvider)));
  }

  @Override
  public void inject(Object val) {
    // An argument of any other type fails here with ClassCastException.
    ComicDetailActivity injectee = (ComicDetailActivity) val;
    injectee.viewModelFactory = new ComicDetailViewModelFactory(
        component.dispatcherProvider,
        component.comicsApiProvider,
        component.comicUiFactoryProvider,
        component.comicTitleDaoProvider,
        component.cacheStoreProvider,
        component.comicEpisodeRepositoryProvider,
        component.episodeHistoryUpserterProvider,
        component.episodeHistoryQueriesProvider,
        component.favoriteComicRepositoryProvider,
        component.bookShelfRefreshProvider,
        component.noticeRepositoryProvider,
        component.loggerProvider,
        component.comicHistoryRepositoryProvider,
        component.userStoreProvider);
    // The lambda reads injectee.viewModelFactory at each get(), not now, so the fragment factories
    // see whatever the field holds when they ask. The field is assigned just above, before this
    // point.
    Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider = () -> injectee.viewModelFactory;
    injectee.detailFactory = new ComicDetailFragmentFactory(viewModelFactoryProvider,
        component.tutorialStoreProvider);
    injectee.episodeFactory = new ComicEpisodesFragmentFactory(viewModelFactoryProvider);
    injectee.dispatchers = component.dispatcherProvider.get();
    injectee.comicViewerRouter = new ComicViewerPlaceholder();
    injectee.purchaseCoinRouter = new PurchaseCoinIntentFactory();
    injectee.userPrefs = component.newLocalStorage();
    injectee.comicVideoRewardUiHelperFactory = (ComicVideoRewardUiHelper.Factory) rewardUiHelperProvider.get();
  }
}
