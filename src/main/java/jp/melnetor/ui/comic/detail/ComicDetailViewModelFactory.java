/*
 * Creates ComicDetailViewModel objects for one id at a time from fourteen providers, resolving
 * each one only when create runs. It implements ComicDetailViewModel.ComicDetailViewModelFactory2,
 * the type that both fragment factories in this package request through their providers. The
 * provided type, not the field name, tells what each field carries: comicProvider supplies
 * CoroutineDispatchers, episodesProvider supplies ComicApi, and dispatcherProvider supplies
 * Logger.
 */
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
import app.notice.NoticeRepository;
import app.reward.CoroutineDispatchers;
import app.reward.Logger;

import api.ComicApi;

import appprefs.UserStore;

import javax.inject.Provider;

public final class ComicDetailViewModelFactory implements ComicDetailViewModel.ComicDetailViewModelFactory2 {
  public final Provider<CoroutineDispatchers> comicProvider;

  public final Provider<ComicApi> episodesProvider;

  public final Provider<ComicUiFactory> settingsProvider;

  public final Provider<ComicTitleDao> tagsProvider;

  public final Provider<CacheStore> analyticsProvider;

  public final Provider<ComicEpisodeRepository> recommendedProvider;

  public final Provider<EpisodeHistoryUpserter> ticketProvider;

  public final Provider<EpisodeHistoryQueries> episodeRepositoryProvider;

  public final Provider<FavoriteComicRepository> imageLoaderProvider;

  public final Provider<ReadFlags> couponProvider;

  public final Provider<NoticeRepository> adsProvider;

  public final Provider<Logger> dispatcherProvider;

  public final Provider<ComicHistoryRepository> cacheProvider;

  public final Provider<UserStore> userProvider;

  /**
   * Parameters arrive, are stored and are passed on in create in the same order. Adding or
   * reordering a dependency means changing the constructor, the field list and the argument list
   * in create together.
   */
  public ComicDetailViewModelFactory(Provider<CoroutineDispatchers> comicProvider,
      Provider<ComicApi> episodesProvider, Provider<ComicUiFactory> settingsProvider,
      Provider<ComicTitleDao> tagsProvider, Provider<CacheStore> analyticsProvider,
      Provider<ComicEpisodeRepository> recommendedProvider,
      Provider<EpisodeHistoryUpserter> ticketProvider,
      Provider<EpisodeHistoryQueries> episodeRepositoryProvider,
      Provider<FavoriteComicRepository> imageLoaderProvider,
      Provider<ReadFlags> couponProvider, Provider<NoticeRepository> adsProvider,
      Provider<Logger> dispatcherProvider, Provider<ComicHistoryRepository> cacheProvider,
      Provider<UserStore> userProvider) {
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

  @Override
  public final ComicDetailViewModel create(String episodeId) {
    // episodeId goes first, then one get() result per provider in field order, matching the
    // ComicDetailViewModel constructor positionally. Each call asks every provider again, so
    // nothing is kept between two create calls.
    return new ComicDetailViewModel(episodeId, comicProvider.get(), episodesProvider.get(), settingsProvider.get(), tagsProvider.get(), analyticsProvider.get(), recommendedProvider.get(), ticketProvider.get(), episodeRepositoryProvider.get(), imageLoaderProvider.get(), couponProvider.get(), adsProvider.get(), dispatcherProvider.get(), cacheProvider.get(), userProvider.get());
  }
}
