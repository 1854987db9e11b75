package jp.melnetor.ui.comic.detail;

import app.cache.CacheStore;
import app.comic.ui.ComicUiFactory;
import app.comic.ui.ReadFlags;
import app.favorite.ComicHistoryRepository;
import app.favorite.FavoriteComicRepository;
import app.history.ComicEpisodeRepository;
import app.history.ComicTitleDao;
import app.history.EpisodeHistoryQueries;
import app.history.EpisodeHistoryUpserter;
import notice.NoticeStore;
import app.reward.CoroutineDispatchers;
import app.reward.Logger;

import api.ComicApi;

import appprefs.UserStore;

import inject.Provider2;

/**
 * Builds one ComicDetailViewModel per episode id from fourteen providers. Field names do not match
 * the provided types, so go by the generic type. For example, comicProvider yields
 * CoroutineDispatchers, dispatcherProvider yields Logger and cacheProvider yields
 * ComicHistoryRepository.
 */
public final class ComicDetailViewModelFactory implements ComicDetailViewModel.ComicDetailViewModelFactory2 {
  public final Provider2<CoroutineDispatchers> comicProvider;

  public final Provider2<ComicApi> episodesProvider;

  public final Provider2<ComicUiFactory> settingsProvider;

  public final Provider2<ComicTitleDao> tagsProvider;

  public final Provider2<CacheStore> analyticsProvider;

  public final Provider2<ComicEpisodeRepository> recommendedProvider;

  public final Provider2<EpisodeHistoryUpserter> ticketProvider;

  public final Provider2<EpisodeHistoryQueries> episodeRepositoryProvider;

  public final Provider2<FavoriteComicRepository> imageLoaderProvider;

  public final Provider2<ReadFlags> couponProvider;

  public final Provider2<NoticeStore> adsProvider;

  public final Provider2<Logger> dispatcherProvider;

  public final Provider2<ComicHistoryRepository> cacheProvider;

  public final Provider2<UserStore> userProvider;

  public ComicDetailViewModelFactory(Provider2<CoroutineDispatchers> comicProvider,
      Provider2<ComicApi> episodesProvider, Provider2<ComicUiFactory> settingsProvider,
      Provider2<ComicTitleDao> tagsProvider, Provider2<CacheStore> analyticsProvider,
      Provider2<ComicEpisodeRepository> recommendedProvider,
      Provider2<EpisodeHistoryUpserter> ticketProvider,
      Provider2<EpisodeHistoryQueries> episodeRepositoryProvider,
      Provider2<FavoriteComicRepository> imageLoaderProvider,
      Provider2<ReadFlags> couponProvider, Provider2<NoticeStore> adsProvider,
      Provider2<Logger> dispatcherProvider, Provider2<ComicHistoryRepository> cacheProvider,
      Provider2<UserStore> userProvider) {
    this.comicProvider = comicProvider;
    this.episodesProvider = episodesProvider;
    this.settingsProvider = settingsProvider;
    this.tagsProvider = tagsProvider;
    this.analyticsProvider = analyticsProvider;
    this.recommendedProvider = recommendedProvider;
    this.ticketProvider = ticketProvider;
    this.episodeRepositoryProvider = episodeRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.couponProvider = couponProvider;
    this.adsProvider = adsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.cacheProvider = cacheProvider;
    this.userProvider = userProvider;
  }

  /**
   * Every provider's get() runs on each call, so whether two view models share a dependency
   * depends on those providers. Arguments follow the ComicDetailViewModel constructor order with
   * episodeId first. All fourteen types differ, so the compiler rejects a swapped pair.
   */
  @Override
  public final ComicDetailViewModel create(String episodeId) {
    return new ComicDetailViewModel(episodeId, comicProvider.get(), episodesProvider.get(), settingsProvider.get(), tagsProvider.get(), analyticsProvider.get(), recommendedProvider.get(), ticketProvider.get(), episodeRepositoryProvider.get(), imageLoaderProvider.get(), couponProvider.get(), adsProvider.get(), dispatcherProvider.get(), cacheProvider.get(), userProvider.get());
  }
}
