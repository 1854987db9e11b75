/*
 * Holds nineteen injected providers and, on each create call, resolves every one with get(). The
 * results go, together with the given read model and activity, to a new
 * ComicViewerViewModelFactory. The constructor only stores the providers, so no dependency is
 * resolved until create runs. One argument, the cache config, comes from a static
 * CacheConfigProvider call instead of a provider. The fields are public and final, so they are
 * fixed after construction and readable by other classes.
 */
package jp.melnetor.ui.comic.viewer;

import analytics.TrackingListener;
import api.ComicApi;
import appprefs.UserStore;
import app.cache.CacheStore;
import app.comic.ui.ComicUiFactory;
import app.comic.ui.ReadEpisodeModel;
import app.comic.ui.ReadFlags;
import app.di2.CacheConfigProvider;
import app.favorite.ComicHistoryRepository;
import app.favorite.FavoriteComicRepository;
import app.history.ComicEpisodeRepository;
import app.history.ComicTitleDao;
import app.history.EpisodeHistoryQueries;
import app.history.EpisodeHistoryUpserter;
import javax.inject.Provider;
import app.comic.viewer.ReviewRequester;
import app.reward.Logger;
import app.reward.NativeAdManager;
import app.reward.StringResolver;
import com.squareup.moshi.Moshi;
import worker.TicketRecoveryNoticeAlarmManager;

// Builds a ComicViewerViewModelFactory from the injected providers.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ComicViewerComponentFactory implements ComicViewerViewModelFactory.Dependencies {
    // Supplies the StringResolver passed as the third ComicViewerViewModelFactory argument, right
    // after the read model and the activity.
    public final Provider<StringResolver> dispatcherProvider;

    public final Provider<ComicApi> repositoryProvider;

    public final Provider<ComicTitleDao> useCaseProvider;

    public final Provider<ComicEpisodeRepository> settingsProvider;

    public final Provider<EpisodeHistoryUpserter> preferencesProvider;

    public final Provider<EpisodeHistoryQueries> analyticsProvider;

    public final Provider<ComicHistoryRepository> pageLoaderProvider;

    public final Provider<FavoriteComicRepository> imageCacheProvider;

    public final Provider<UserStore> networkProvider;

    public final Provider<ReadFlags> adProvider;

    public final Provider<ComicUiFactory> recommendationProvider;

    public final Provider<CacheStore> announceProvider;

    public final Provider<Moshi> newsProvider;

    public final Provider<TicketRecoveryNoticeAlarmManager> navigationProvider;

    public final Provider<Logger> errorHandlerProvider;

    // This field and dispatcherIoProvider share the type Provider<NativeAdManager>. Swapping their
    // constructor arguments therefore still compiles and changes which instance fills each of the
    // two NativeAdManager parameters in create.
    public final Provider<NativeAdManager> dispatcherMainProvider;

    public final Provider<NativeAdManager> dispatcherIoProvider;

    public final Provider<TrackingListener> bookmarkProvider;

    public final Provider<ReviewRequester> lifecycleProvider;

    /**
     * Most parameters are raw Provider, so assigning them to the typed fields is unchecked. The
     * declared field types decide what create() passes to the constructor.
     */
    public ComicViewerComponentFactory(Provider dispatcherProvider,
                                       Provider repositoryProvider,
                                       Provider useCaseProvider,
                                       Provider settingsProvider,
                                       Provider preferencesProvider,
                                       Provider analyticsProvider,
                                       Provider pageLoaderProvider,
                                       Provider imageCacheProvider,
                                       Provider networkProvider,
                                       Provider adProvider,
                                       Provider recommendationProvider,
                                       Provider announceProvider,
                                       Provider newsProvider,
                                       Provider navigationProvider,
                                       Provider errorHandlerProvider,
                                       Provider dispatcherMainProvider,
                                       Provider dispatcherIoProvider,
                                       Provider bookmarkProvider,
                                       Provider lifecycleProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.useCaseProvider = useCaseProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.pageLoaderProvider = pageLoaderProvider;
        // Casting a raw Provider is unchecked, and nothing is verified here. A provider of
        // the wrong type surfaces later as a ClassCastException where the get() result is used,
        // not at construction.
        this.imageCacheProvider = (Provider<FavoriteComicRepository>) imageCacheProvider;
        this.networkProvider = networkProvider;
        this.adProvider = adProvider;
        this.recommendationProvider = recommendationProvider;
        this.announceProvider = announceProvider;
        this.newsProvider = newsProvider;
        this.navigationProvider = (Provider<TicketRecoveryNoticeAlarmManager>) navigationProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.dispatcherMainProvider = dispatcherMainProvider;
        this.dispatcherIoProvider = dispatcherIoProvider;
        this.bookmarkProvider = (Provider<TrackingListener>) bookmarkProvider;
        // All nineteen fields are assigned here. A null provider passed in is stored as is and
        // fails only when create calls get() on it.
        this.lifecycleProvider = lifecycleProvider;
    }

    // If any provider throws from get(), create is aborted before the factory is constructed, and
    // the values already resolved in that call are discarded.
    @Override
    public ComicViewerViewModelFactory create(ReadEpisodeModel readModel, androidx.fragment.app.FragmentActivity owner) {
        // Arguments are positional, so this order must match the ComicViewerViewModelFactory
        // constructor. Each get() runs once per create call, in this order, and whether it yields
        // a new or a shared instance depends on the provider. createCacheConfig is called anew on
        // every create and sits between the newsProvider and navigationProvider results.
        return new ComicViewerViewModelFactory(readModel,
                owner,
                dispatcherProvider.get(),
                repositoryProvider.get(),
                useCaseProvider.get(),
                settingsProvider.get(),
                preferencesProvider.get(),
                analyticsProvider.get(),
                pageLoaderProvider.get(),
                imageCacheProvider.get(),
                networkProvider.get(),
                adProvider.get(),
                recommendationProvider.get(),
                announceProvider.get(),
        newsProvider.get(),
        CacheConfigProvider.createCacheConfig(),
        navigationProvider.get(),
        errorHandlerProvider.get(),
        dispatcherMainProvider.get(),
        dispatcherIoProvider.get(),
        bookmarkProvider.get(),
        lifecycleProvider.get()
        );
    }
}
