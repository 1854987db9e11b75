/*
 * Builds the application's whole dependency graph by hand: the constructor creates every provider
 * once and stores it in a public field, so providers wrapped in DoubleCheck hand out one shared
 * instance while plain lambdas and method references build a new object on each get. Lambdas read
 * other fields only when get is called, which lets several of them name providers that the
 * constructor assigns further down, such as comicsApiProvider, alvoTecManagerProvider and
 * comicTitleDaoProvider. View models and fragments are collected into class-keyed maps behind one
 * shared ViewModelProvider.Factory and one FragmentFactory. inject then builds the per-class
 * injector map and hands it, the initializer set and the profile trackers to the application. The
 * builder providers and newComicViewerPresenter read the same fields afterwards, so the
 * constructor has to finish before anything is injected.
 */
package app.di2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import api.UserAuthApi;
import app.auth.AuthRepository;
import app.auth.AuthRepositoryImpl;
import app.cache.CacheStore;
import app.di.SplashViewModel;
import app.di.ViewModelFactory;
import app.factories.SessionSettingsFactory;
import app.factories.SwitchingFactory;
import app.reward.AppViewModelFactory;
import app.reward.CoroutineDispatchers;
import app.reward.DeviceKeyProvider;
import app.reward.Env;
import app.reward.Logger;
import app.reward.MapFragmentFactory;
import app.user2.LinkUserUseCase;
import app.user2.LinkUserUseCaseImpl;
import appprefs.UserPreferencesImpl;
import appprefs.UserStore;

import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import jp.melnetor.MelnetorApplication;
import jp.melnetor.data.db.ComicDatabase;
import analytics.TrackingListener;
import analytics2.FirebaseEventLogger;
import api.ComicApi;
import app.comic.ui.ReadFlags;
import app.comic.ui.ReadFlagsImpl;
import app.comic.viewer.ReviewRequester;
import app.favorite.ComicHistoryRepository;
import app.favorite.ComicHistoryRepositoryImpl;
import app.favorite.FavoriteComicRepository;
import app.favorite.FavoriteComicRepositoryImpl;
import app.reward.AdsEnvironment;
import app.reward.ContextServiceFactory;
import app.reward.AdsUnitId;
import app.reward.AndroidStringResolver;
import appprefs.PrefsAndAdProvider;
import appprefs.TicketStoreImpl;
import jp.melnetor.ui.comic.common.ReadCheckStateFactory;
import jp.melnetor.ui.comic.viewer.ComicViewerActivity;
import jp.melnetor.ui.comic.viewer.ComicViewerComponentFactory;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerComicPageFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment;
import ui.comicdetail.noop.DebugConfig;
import jp.melnetor.ui.coin.PurchaseCoinActivity;
import jp.melnetor.ui.coin.PurchaseCoinFragment;
import jp.melnetor.ui.coin.PurchaseCoinViewModel;
import jp.melnetor.ui.coin.PurchaseHistoriesFragment;
import api.CoinApi;
import app.purchase.PurchaseCoinFactory;
import app.purchase.PurchaseFragmentFactory;
import app.purchase.PurchaseHistoriesFactory;
import billing.BillingRepository;
import billing.ProviderFactory;
import purchase.PurchaseHistoriesViewModel;
import jp.melnetor.ui.mypage.help.MyPageHelpActivity;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity;
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity;
import jp.melnetor.ui.notification.NotificationActivity;
import jp.melnetor.ui.notification.NotificationFragment;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeFragment;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment;
import app.nickname.NicknameViewModel;
import api.NicknameApi;
import appprefs.NoticeAndDaoProvider;
import jp.melnetor.ui.splash.SplashActivity;
import jp.melnetor.ui.welcome.WelcomeActivity;
import jp.melnetor.ui.webview.WebViewActivity;
import jp.melnetor.ui.signup.SignUpActivity;
import jp.melnetor.ui.signup.SignUpViewModel;
import jp.melnetor.ui.signup.WaitingSignUpFragment;
import appprefs.PendingEmailStoreImpl;
import api.ResignApi;
import app.deleteaccount.DeleteAccountFragmentFactory;
import app.deleteaccount.FragmentFactoryProvider;
import app.navigation.SettingsIntentFactory;
import app.deleteaccount.DeleteAccountViewModelFactory;
import jp.melnetor.ui.mypage.deleteaccount.DeleteAccountViewModel;
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountActivity;
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment;
import api.AnnouncementApi;
import app.mypage.announce.AnnounceViewModel;
import app.reward.WebUrl;
import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity;
import jp.melnetor.ui.mypage.announce.MyPageAnnounceFragment;
import jp.melnetor.ui.tutorial.TutorialDialogFragment;
import jp.melnetor.ui.top.TopActivity;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeIntentFactory;
import kk.WebViewViewModel;
import jp.melnetor.util.HashGeneratorImpl;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import vg.AppInitializer;

import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment;
import ui.factory.BookshelfTopFragmentFactory;
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment;
import melvizo.MelviZoViewModel;
import caltario.CaltaRioViewModel;
import bookshelf.purchased.PurchasedComicsViewModel;
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment;
import jp.melnetor.ui.comic.feature.ComicFeatureActivity;
import jp.melnetor.ui.comic.tags.ObveDorActivity;
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment;

import api.ComicApi;
import app.comic.ui.ComicUiFactory;
import app.comic.ui.NoArgFactory;
import app.comic.ui.ReadFlags;
import app.comicdetail.items.ComicDetailRouter;
import app.favorite.ComicHistoryRepository;
import app.favorite.ComicHistoryRepositoryImpl;
import app.favorite.FavoriteComicRepository;
import app.favorite.FavoriteComicRepositoryImpl;
import app.history.ComicEpisodeRepository;
import app.history.ComicTitleDao;
import app.history.EpisodeHistoryQueries;
import app.history.EpisodeHistoryUpserter;
import app.notice.NoticeRepository;
import app.notice.NoticeRepositoryImpl;
import app.reward.AndroidStringResolver;
import app.reward.MobileAdsInitializer;
import initializer.NotificationChannelInitializer;
import app.reward.ServiceFactoryProvider;
import appprefs.NoticeSettingsImpl;
import appprefs.PrefsAndAdProvider;
import appprefs.TutorialStore;
import appprefs.TutorialStoreImpl;
import home.TopRouter;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment;
import jp.melnetor.ui.comic.common.ReadCheckStateFactory;
import jp.melnetor.ui.comic.detail.ComicDetailActivity;
import state.VisibilityState;
import jp.melnetor.data.db.ComicDatabase;
import ui.comicdetail.noop.DebugConfig;

import work.WorkManagerInitializer;
import worker.AppWorkerFactory;
import worker.AlvoTecNoticeManager;
import worker.NoticeRegister;
import worker.TicketRecoveryNoticeRegister;
import worker.AlvoTecNoticeScheduler;
import worker.RebootReceiverManager;
import worker.RebootReceiverManagerImpl;
import worker.TicketRecoveryNoticeAlarmManager;
import worker.TicketRecoveryNoticeManager;

import analytics.AnalyticsTracker;
import analytics.UserProfileTrackers;
import analytics2.ScreenTracker;
import analytics2.ScreenTrackingRegistrar;
import analytics2.ServiceProviderFactory;

import app.history.AlarmDao;
import appprefs.NoticeSettings;
import crashreport.FirebaseErrorReporter;
import filelog.FileLogHandler;
import filelog.RotatingFileLogProcessor;
import initializer.LoggingInitializer;
import jp.melnetor.worker.AlvoTecAlarmReceiver;
import jp.melnetor.worker.ExactAlarmPermissionStateChangedReceiver;
import jp.melnetor.worker.RebootReceiver;
import jp.melnetor.worker.TicketRecoveryAlarmReceiver;
import appprefs.DarkModeAndDaoProvider;
import android.content.Intent;
import api.UserItemApi;
import app.mypage.announce.AnnounceIntentFactory;
import app.mypage.listeners.HelpIntentFactory;
import app.mypage.profile.ProfileActivityIntentFactory;
import app.mypage.profile.MyPageProfileViewModel;
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment;
import api.ProfileApi;
import app.purchase.PurchaseCoinIntentFactory;
import app.reward.WebUrl;
import jp.melnetor.ui.mypage.top.MyPageTopFragment;
import api.AppFailureLogApi;
import app.advertising.AdvertisingDependencies;
import filelog.ZipLogArchive;
import jp.melnetor.ui.mypage.help.MyPageHelpFragment;
import jp.melnetor.ui.mypage.help.MyPageHelpViewModel;
import app.mypage.setting.DefaultFactory;
import app.mypage.setting.MyPageSettingFragmentFactory;
import app.mypage.setting.MyPageSettingViewModel;
import app.mypage.setting.PairedFactory;
import app.navigation.LoginIntentFactory;
import appprefs.DarkModeStoreImpl;
import di.StringResolverFactory;
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity;
import jp.melnetor.ui.mypage.setting.MyPageSettingFragment;
import jp.melnetor.ui.mypage.top.MyPageTopViewModel;
import signup.SignUpRouter;
import webview.WebViewRouter;
import app.terms.TermsViewModel;
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment;
import jp.melnetor.ui.comic.comments.ComicCommentsActivity;
import jp.melnetor.ui.comic.comments.CommentAdapterFactory;
import jp.melnetor.ui.comic.comments.CommentsFragmentFactory;
import listeners.FactoryHolder;
import listeners.ListenerHolder;

import analytics2.ScreenTrackingProvider;
import api.AlvoTecApi;
import app.alvotec.ComicTopFragmentFactory;
import app.alvotec.ComicTopPresenterFactory;
import app.alvotec.ComicTopViewModelFactory;
import app.comic.search.ComicTopSearchViewModel;
import app.reward.AlvoTecManager;
import jp.melnetor.ui.comic.top.AlvoTecDialogFragment;
import jp.melnetor.ui.comic.top.AlvoTecViewModel;
import jp.melnetor.ui.comic.top.ComicTopFragment;
import jp.melnetor.ui.comic.top.ComicTopViewModel;
import jp.melnetor.ui.comic.top.search.ComicTopSearchResultFragment;

/**
 * Root component that wires every binding once in its constructor and keeps them in fields.
 * The activity, fragment and receiver injectors (the *BuilderFactory and *MembersInjector classes)
 * read these fields through component.self, and inject hands the finished injector map, the
 * initializers and the trackers to the application.
 */
public final class MelnetorComponent implements MelnetorAppComponent {
    /**
     * Passed to the injector providers so the injectors can read this component's fields.
     */
    public final MelnetorComponent self = this;
    /**
     * The constructor argument, captured by the lambdas that build preferences, database accessors
     * and string resolvers on demand.
     */
    public final Context context;
    /**
     * Injector factory holders built with this component at the start of the constructor; inject
     * maps each one to its activity class, the coin one to PurchaseCoinActivity.
     */
    public SplashActivityBuilderProvider splashActivityInjectorProvider;
    public WelcomeActivityBuilderProvider welcomeActivityInjectorProvider;
    public CoinBuilderProvider purchaseCoinActivityInjectorProvider;
    public NotificationActivityBuilderProvider notificationActivityInjectorProvider;
    public MyPageProfileActivityBuilderProvider myPageProfileActivityInjectorProvider;
    public MyPageNicknameActivityBuilderProvider myPageNicknameActivityInjectorProvider;
    public MyPageHelpActivityBuilderProvider myPageHelpActivityInjectorProvider;
    public MyPageUserCodeActivityBuilderProvider myPageUserCodeActivityInjectorProvider;
    /**
     * Wraps context in a Dagger InstanceFactory, whose get returns that same object every time;
     * the provider classes that expect a Provider of Context take this field.
     */
    public Provider<Context> contextInstanceFactory;
    /**
     * The Logger; the injectors read it under this name.
     */
    public Provider<Logger> loggerProvider;
    /**
     * Holds CacheConfigProvider.Holder.INSTANCE with no DoubleCheck around it, so each get goes
     * straight to that holder's provider.
     */
    public Provider<Env> appConfigFactory;
    /**
     * One shared dispatcher set, also stored under gsonProvider for the comment screens.
     */
    public Provider<CoroutineDispatchers> dispatcherProvider;
    /**
     * Unscoped; every get calls newLocalStorage, so each caller receives its own
     * UserPreferencesImpl over the same preferences.
     */
    public Provider<UserStore> userStoreProvider;
    public Provider<DeviceKeyProvider> deviceKeyProvider;
    public Provider<AuthRepository> authRepositoryProvider;
    public Provider<HashGeneratorImpl> hashGeneratorProvider;
    public Provider<CacheStore> cacheStoreProvider;
    public Provider<AlarmDao> alarmDaoProvider;
    /**
     * A single RebootReceiverManagerImpl, shared by the ticket recovery and AlvoTec notice
     * managers that the two providers below build.
     */
    public Provider<RebootReceiverManager> tokenManagerProvider;
    /**
     * Unscoped; each get builds a new TicketRecoveryNoticeManager, but all of them share the one
     * reboot receiver manager.
     */
    public Provider<TicketRecoveryNoticeAlarmManager> ticketRecoveryNoticeManagerProvider;
    public Provider<AlvoTecNoticeScheduler> alvoTecNoticeManagerProvider;
    /**
     * The bare OkHttp client that apiHttpClientProvider builds on.
     */
    public Provider<OkHttpClient> baseHttpClientProvider;
    /**
     * The two application interceptors that the API client is given.
     */
    public SetFactory<Interceptor> interceptorSetFactory;
    /**
     * Built with no providers, so the API client gets an empty set of network interceptors.
     */
    public SetFactory<Interceptor> networkInterceptorSetFactory;
    /**
     * A single client made from the base client plus both interceptor sets; Retrofit and every API
     * interface built from apiClientProvider go through it.
     */
    public Provider<OkHttpClient> apiHttpClientProvider;
    public Provider<Moshi> jsonProvider;
    public Provider<Retrofit> apiClientProvider;
    /**
     * A single auth API created from the shared Retrofit instance.
     */
    public Provider<UserAuthApi> authApiProvider;
    public Provider<LinkUserUseCase> linkUserUseCaseProvider;
    /**
     * Also registered in the view model map under SplashViewModel, so the splash screen gets its
     * view model through the shared factory.
     */
    public ViewModelFactory splashViewModelFactory;
    /**
     * A single AppViewModelFactory over every view model entry that the constructor registers.
     */
    public Provider<ViewModelProvider.Factory> viewModelFactoryMap;
    /**
     * A single MapFragmentFactory; the delete-account activity's injector assigns it to that
     * activity's fragmentFactory.
     */
    public Provider<FragmentFactory> fragmentMapProvider;
    // The comic viewer's bindings.
    public Provider<ComicApi> comicsApiProvider;
    /**
     * A single ReadFlagsImpl; notificationProvider holds this same provider, so the comic viewer
     * and the bookshelf tabs read and set the same flags.
     */
    public Provider<ReadFlags> bookShelfRefreshProvider;
    /** The bookshelf refresh flags, under the name the bookshelf tabs' injectors read. */
    public Provider<ReadFlags> notificationProvider;
    /**
     * A single ReviewRequester, passed to every comic viewer factory that newComicViewerPresenter
     * builds.
     */
    public Provider<ReviewRequester> reviewRequesterProvider;
    public Provider<AdsEnvironment> adsEnvironmentProvider;
    public Provider<AdsUnitId> adsUnitIdProvider;
    /**
     * Unscoped; every get builds a new FirebaseEventLogger with the current auth repository.
     */
    public Provider<TrackingListener> trackingListenerProvider;
    /**
     * Unscoped, like the history repository below; every get builds a new repository from the auth
     * repository and the Logger.
     */
    public Provider<FavoriteComicRepository> favoriteComicRepositoryProvider;
    public Provider<ComicHistoryRepository> comicHistoryRepositoryProvider;
    // Comic detail, episode list and the read-check sheet.
    public ComicDetailActivitySubcomponentBuilderProvider comicDetailActivityInjectorProvider;
    public ReadCheckBuilderProvider readCheckInjectorProvider;
    /**
     * Every get builds a new ReadCheckStateFactory with a fresh AndroidStringResolver.
     */
    public Provider<ComicUiFactory> comicUiFactoryProvider;
    /**
     * These four fetch their accessor from ComicDatabase.Companion.getInstance(context) on every
     * get, so none of them is held by this component.
     */
    public Provider<ComicTitleDao> comicTitleDaoProvider;
    public Provider<ComicEpisodeRepository> comicEpisodeRepositoryProvider;
    public Provider<EpisodeHistoryUpserter> episodeHistoryUpserterProvider;
    public Provider<EpisodeHistoryQueries> episodeHistoryQueriesProvider;
    public Provider<NoticeRepository> noticeRepositoryProvider;
    public Provider<TutorialStore> tutorialStoreProvider;
    /**
     * The one VisibilityState shared by MobileAdsInitializer, serviceFactoryProvider and the
     * AlvoTec manager's provider, which ties the ad users to the ad start-up step.
     */
    public Provider<VisibilityState> adsInitializedProvider;
    public ServiceFactoryProvider serviceFactoryProvider;
    /**
     * The one worker factory that WorkManager creates the app's workers with.
     */
    public Provider<AppWorkerFactory> appWorkerFactoryProvider;
    /**
     * The start-up steps handed to the application in inject.
     */
    public SetFactory<AppInitializer> initializerSetFactory;
    /**
     * Read both by inject and by the profile view model's UserProfileTrackers, so both receive the
     * trackers that the set's one provider builds.
     */
    public SetFactory<AnalyticsTracker> trackerSetFactory;
    // The comment screens: the dispatchers, the list view model's factory, the user store and the
    // send view model's creator, under the names that CommentsActivityMembersInjector reads.
    public Provider gsonProvider;
    /**
     * Wraps a CommentAdapterFactory built from the shared dispatchers, Logger, comment API and two
     * database repositories.
     */
    public FactoryHolder commentListProvider;
    /**
     * The same provider object as userStoreProvider, so every get still returns a new store.
     */
    public Provider<UserStore> commentUserProvider;
    public ListenerHolder commentSendProvider;
    // The comic top: its login reward (one rewarded-video manager for the app), sections and search.
    public Provider<AlvoTecManager> alvoTecManagerProvider;

    /**
     * Assignment order matters: a field passed by value to a provider class's constructor is read
     * right then, so it must already be set, while a field read inside a lambda only has to be set
     * before that lambda's get is first called.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MelnetorComponent(Context context) {
        this.context = context;
        // These holders receive this before any other field is set, so they may read the
        // component's fields only after the constructor returns.
        splashActivityInjectorProvider = new SplashActivityBuilderProvider(this);
        welcomeActivityInjectorProvider = new WelcomeActivityBuilderProvider(this);
        purchaseCoinActivityInjectorProvider = new CoinBuilderProvider(this);
        notificationActivityInjectorProvider = new NotificationActivityBuilderProvider(this);
        myPageProfileActivityInjectorProvider = new MyPageProfileActivityBuilderProvider(this);
        myPageNicknameActivityInjectorProvider = new MyPageNicknameActivityBuilderProvider(this);
        myPageHelpActivityInjectorProvider = new MyPageHelpActivityBuilderProvider(this);
        myPageUserCodeActivityInjectorProvider = new MyPageUserCodeActivityBuilderProvider(this);
        contextInstanceFactory = InstanceFactory.create(context);
        // One Logger, created on the first get and returned to every caller after that.
        loggerProvider = DoubleCheck.provider(Logger::new);
        appConfigFactory = CacheConfigProvider.Holder.INSTANCE;
        dispatcherProvider = DoubleCheck.provider(QueryProvider.Holder.INSTANCE);
        // A method reference, so nothing is created until get is called, and then a new
        // UserPreferencesImpl each time.
        userStoreProvider = this::newLocalStorage;
        // ResignApiProvider is built here with 1 over the context and again with 2 over the user
        // store in the notice register set; the raw casts let its result stand as a
        // DeviceKeyProvider.
        deviceKeyProvider = (Provider) new ResignApiProvider((Provider) contextInstanceFactory, 1);
        // Unscoped, as is the hash generator below; each get builds a new instance from the config
        // and, for the hash generator, a device key from deviceKeyProvider.
        authRepositoryProvider = () -> new AuthRepositoryImpl(appConfigFactory.get(), loggerProvider.get());
        hashGeneratorProvider = () -> new HashGeneratorImpl(appConfigFactory.get(), deviceKeyProvider.get());
        // Provider classes over the context; no DoubleCheck wraps them here, so any caching is up
        // to those classes.
        cacheStoreProvider = (Provider) new RepositoryProvider(contextInstanceFactory);
        alarmDaoProvider = (Provider) new DarkModeAndDaoProvider(contextInstanceFactory, 1);
        // The two notice registers, in this order; the reboot receiver stays enabled while either
        // of them has a notice registered.
        SetFactory<NoticeRegister> noticeRegisterSetFactory = SetFactory.<NoticeRegister>builder(2, 0)
                .addProvider((Provider) new ResignApiProvider((Provider) userStoreProvider, 2))
                .addProvider(() -> new TicketRecoveryNoticeRegister(alarmDaoProvider.get()))
                .build();
        // Built on the first get with whatever noticeRegisterSetFactory returns at that moment;
        // DoubleCheck then keeps that one manager and its register set for the life of the
        // component.
        tokenManagerProvider = DoubleCheck.provider(() -> new RebootReceiverManagerImpl(dispatcherProvider.get(), noticeRegisterSetFactory.get(), loggerProvider.get()));
        // Captures the constructor's context directly and pulls the alarm DAO, dispatchers, reboot
        // receiver manager and Logger on each get.
        ticketRecoveryNoticeManagerProvider = () -> new TicketRecoveryNoticeManager(context, alarmDaoProvider.get(), dispatcherProvider.get(), tokenManagerProvider.get(), loggerProvider.get());
        // Each get builds a new AlvoTecNoticeManager over a fresh user store and the shared reboot
        // receiver manager.
        alvoTecNoticeManagerProvider = () -> new AlvoTecNoticeManager(context, userStoreProvider.get(), tokenManagerProvider.get(), loggerProvider.get());
        // OkHttpTimeoutsProvider.INSTANCE builds the base client; DoubleCheck keeps the first one
        // it returns.
        baseHttpClientProvider = DoubleCheck.provider(OkHttpTimeoutsProvider.INSTANCE);
        // The header interceptor adds the app version and, on calls that require it, the api key;
        // the unauthorized interceptor sends the user back to the splash screen on a 401.
        interceptorSetFactory = SetFactory.<Interceptor>builder(2, 0)
                .addProvider((Provider) new SessionSettingsFactory(userStoreProvider))
                .addProvider((Provider) new SwitchingFactory(contextInstanceFactory, CacheConfigProvider.Holder.INSTANCE, loggerProvider, 0))
                .build();
        // builder(0, 0) declares no providers at all, so every get yields an empty set.
        networkInterceptorSetFactory = SetFactory.<Interceptor>builder(0, 0).build();
        // The base client, context, Logger and both interceptor sets are passed as providers, so
        // the interceptors are built only when the client itself is first built.
        apiHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(baseHttpClientProvider, contextInstanceFactory, loggerProvider, interceptorSetFactory, networkInterceptorSetFactory));
        // One Moshi instance, used by Retrofit and passed to the comic viewer factory.
        jsonProvider = DoubleCheck.provider(MoshiProvider.INSTANCE);
        // One Retrofit over the API client and Moshi; each create call on it below yields one API
        // interface for one caller.
        apiClientProvider = DoubleCheck.provider(new RetrofitProvider(apiHttpClientProvider, jsonProvider));
        // AuthApiProvider with 0 over the shared Retrofit, held by DoubleCheck so every auth
        // caller shares one API object.
        authApiProvider = DoubleCheck.provider((Provider) new AuthApiProvider((Provider) apiClientProvider, 0));
        // Unscoped; each get assembles a new LinkUserUseCaseImpl from the auth API, a fresh user
        // store, a hash generator, the dispatchers, the cache store and both notice managers.
        linkUserUseCaseProvider = () -> new LinkUserUseCaseImpl(authApiProvider.get(), userStoreProvider.get(), hashGeneratorProvider.get(), dispatcherProvider.get(), cacheStoreProvider.get(), ticketRecoveryNoticeManagerProvider.get(), alvoTecNoticeManagerProvider.get());
        // Given providers, not instances, so every splash view model it creates can pull fresh
        // user stores, hash generators and notice managers.
        splashViewModelFactory = new ViewModelFactory(dispatcherProvider, userStoreProvider, deviceKeyProvider, authRepositoryProvider, authApiProvider, loggerProvider, linkUserUseCaseProvider, cacheStoreProvider, ticketRecoveryNoticeManagerProvider, alvoTecNoticeManagerProvider, (Provider) hashGeneratorProvider);
        // Each view model class may be registered only once.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        viewModels.put(SplashViewModel.class, (Provider) splashViewModelFactory);
        // Each nickname view model gets its own NicknameApi created from the shared Retrofit and a
        // new AndroidStringResolver.
        viewModels.put(NicknameViewModel.class, () -> new NicknameViewModel(userStoreProvider.get(), apiClientProvider.get().create(NicknameApi.class), new AndroidStringResolver(context), loggerProvider.get()));
        // These view models need no dependencies, so a constructor reference serves as their
        // provider.
        viewModels.put(WebViewViewModel.class, WebViewViewModel::new);
        viewModels.put(AnnounceViewModel.class, () -> new AnnounceViewModel(dispatcherProvider.get(), apiClientProvider.get().create(AnnouncementApi.class)));
        // PairedFactory is given the auth repository and user store providers for the settings
        // view model.
        viewModels.put(MyPageSettingViewModel.class, (Provider) new PairedFactory(authRepositoryProvider, userStoreProvider));
        // Help: the mail to support and the app's rotating logs, zipped and encrypted, sent to the server.
        viewModels.put(MyPageHelpViewModel.class, () -> new MyPageHelpViewModel(appConfigFactory.get(), new WebUrl(), userStoreProvider.get(), (AdvertisingDependencies) new ContextDispatcherProvider((Provider) contextInstanceFactory, (Provider) dispatcherProvider, 0).get(),
                new ZipLogArchive(context, new RotatingFileLogProcessor(context, new FirebaseErrorReporter()), new FirebaseErrorReporter()), new AndroidStringResolver(context), apiClientProvider.get().create(AppFailureLogApi.class), loggerProvider.get()));
        // Each my-page top view model gets a new UserItemApi, a fresh string resolver and a fresh
        // user store.
        viewModels.put(MyPageTopViewModel.class, () -> new MyPageTopViewModel(new AndroidStringResolver(context), userStoreProvider.get(), authRepositoryProvider.get(), apiClientProvider.get().create(UserItemApi.class), loggerProvider.get()));
        viewModels.put(TermsViewModel.class, TermsViewModel::new);
        // Profile: loaded from and saved on the server; a saved profile goes to the analytics trackers.
        viewModels.put(MyPageProfileViewModel.class, () -> new MyPageProfileViewModel(apiClientProvider.get().create(ProfileApi.class), new AndroidStringResolver(context),
                new UserProfileTrackers(trackerSetFactory.get(), appConfigFactory.get(), loggerProvider.get(), authRepositoryProvider.get()), loggerProvider.get()));
        // The same ContextDispatcherProvider class as the help entry, here with 1 over the
        // dispatchers and a BookshelfApiProvider.
        viewModels.put(PurchasedComicsViewModel.class, (Provider) new ContextDispatcherProvider((Provider) dispatcherProvider, (Provider) new BookshelfApiProvider(apiClientProvider), 1));
        // comicTitleDaoProvider and comicUiFactoryProvider are only assigned further down; reading
        // them inside the lambda means the fields are set by the time a view model is created.
        viewModels.put(CaltaRioViewModel.class, () -> new CaltaRioViewModel(dispatcherProvider.get(), comicTitleDaoProvider.get(), comicUiFactoryProvider.get()));
        // Reads comicsApiProvider when the view model is created, by which time the constructor
        // has assigned it.
        viewModels.put(MelviZoViewModel.class, () -> new MelviZoViewModel(comicsApiProvider.get(), favoriteComicRepositoryProvider.get(), loggerProvider.get()));
        // The factory gets a new string resolver and a new ResignApi through its lambdas on each
        // creation, alongside the shared providers.
        viewModels.put(DeleteAccountViewModel.class, (Provider) new DeleteAccountViewModelFactory(dispatcherProvider, () -> new AndroidStringResolver(context), userStoreProvider, ticketRecoveryNoticeManagerProvider, cacheStoreProvider, alvoTecNoticeManagerProvider, loggerProvider, () -> apiClientProvider.get().create(ResignApi.class)));
        // Each sign-up view model gets a new PendingEmailStoreImpl and a new link-user use case.
        viewModels.put(SignUpViewModel.class, () -> new SignUpViewModel(authRepositoryProvider.get(), new PendingEmailStoreImpl(context), appConfigFactory.get(), loggerProvider.get(), linkUserUseCaseProvider.get()));
        // Coin purchase: each view model gets its own billing repository, which it closes when cleared.
        Provider<BillingRepository> billingRepositoryProvider = (Provider) new ProviderFactory(contextInstanceFactory, new ProductCatalogProvider(), loggerProvider, 0);
        // Every get creates a new CoinApi from the shared Retrofit; the purchase and history view
        // models both take it.
        Provider<CoinApi> coinApiProvider = () -> apiClientProvider.get().create(CoinApi.class);
        viewModels.put(PurchaseCoinViewModel.class, (Provider) new PurchaseFragmentFactory(userStoreProvider, loggerProvider, billingRepositoryProvider, coinApiProvider, (Provider) new ItemApiProvider(apiClientProvider), () -> new AndroidStringResolver(context)));
        viewModels.put(PurchaseHistoriesViewModel.class, () -> new PurchaseHistoriesViewModel(coinApiProvider.get()));
        // comicsApiProvider is still null at this point, so passing the field itself would hand
        // the factory null; the lambda reads the field only on get.
        viewModels.put(ComicTopViewModel.class, (Provider) new ComicTopViewModelFactory(dispatcherProvider, () -> comicsApiProvider.get(), userStoreProvider, loggerProvider));
        // The same ProviderFactory class as billing, here built with 1 over the comic API, the
        // dispatchers and a ScreenTrackingProvider.
        viewModels.put(ComicTopSearchViewModel.class, (Provider) new ProviderFactory(() -> comicsApiProvider.get(), dispatcherProvider, new ScreenTrackingProvider(contextInstanceFactory, authRepositoryProvider), 1));
        // alvoTecManagerProvider is assigned after this line, so it too is reached through a
        // lambda rather than passed as the field.
        viewModels.put(AlvoTecViewModel.class, (Provider) new ComicTopPresenterFactory(() -> alvoTecManagerProvider.get(), () -> new AndroidStringResolver(context), () -> apiClientProvider.get().create(AlvoTecApi.class), userStoreProvider, loggerProvider, alvoTecNoticeManagerProvider));
        // DoubleCheck means every screen shares one ViewModelProvider.Factory instance.
        viewModelFactoryMap = DoubleCheck.provider(() -> new AppViewModelFactory(viewModels));
        // Builder holders for the comic detail screen and the read-check sheet; inject maps them
        // to ComicDetailActivity and ReadCheckBottomSheetDialogFragment.
        comicDetailActivityInjectorProvider = new ComicDetailActivitySubcomponentBuilderProvider(this);
        readCheckInjectorProvider = new ReadCheckBuilderProvider(this);
        comicUiFactoryProvider = () -> new ReadCheckStateFactory(new AndroidStringResolver(context));
        comicTitleDaoProvider = () -> ComicDatabase.Companion.getInstance(context).comicTitleDao();
        comicEpisodeRepositoryProvider = () -> ComicDatabase.Companion.getInstance(context).comicEpisodeRepository();
        episodeHistoryUpserterProvider = () -> ComicDatabase.Companion.getInstance(context).episodeHistoryUpserter();
        episodeHistoryQueriesProvider = () -> ComicDatabase.Companion.getInstance(context).episodeHistoryQueries();
        // Unscoped; each get builds a NoticeRepositoryImpl with a comic title DAO, new routers and
        // new NoticeSettingsImpl, which is also what NotificationChannelInitializer receives.
        noticeRepositoryProvider = () -> new NoticeRepositoryImpl(context, comicTitleDaoProvider.get(), new TopRouter(), new ComicDetailRouter(), new NoticeSettingsImpl(context));
        // Each get returns a new TutorialStoreImpl over the context.
        tutorialStoreProvider = () -> new TutorialStoreImpl(context);
        adsInitializedProvider = DoubleCheck.provider(VisibilityState::new);
        // Gets a PrefsAndAdProvider built with 1 over a supplier of DebugConfig(false, false),
        // plus the Logger and the shared ad visibility state.
        serviceFactoryProvider = new ServiceFactoryProvider(new PrefsAndAdProvider(() -> new DebugConfig(false, false), 1), loggerProvider, adsInitializedProvider);
        // The start-up steps that the application runs once it is injected.
        FirebaseErrorReporter errorReporter = new FirebaseErrorReporter();
        // No worker factory of the app's own is bound, so the set is empty and WorkManager makes workers by class name.
        appWorkerFactoryProvider = DoubleCheck.provider(() -> new AppWorkerFactory(Collections.emptySet()));
        // builder(5, 0) sizes the set for the five providers added and no collection providers;
        // each entry builds its initializer only when the set is requested.
        initializerSetFactory = SetFactory.<AppInitializer>builder(5, 0)
                .addProvider(() -> new WorkManagerInitializer(appWorkerFactoryProvider.get()))
                .addProvider(() -> new LoggingInitializer(errorReporter, new FileLogHandler(dispatcherProvider.get(), new RotatingFileLogProcessor(context, errorReporter))))
                .addProvider(() -> new ScreenTrackingRegistrar(new ScreenTracker(context)))
                .addProvider(() -> new NotificationChannelInitializer(noticeRepositoryProvider.get()))
                .addProvider(() -> new MobileAdsInitializer(adsInitializedProvider.get()))
                .build();
        // The analytics trackers that get the user id, the app version and the profile.
        trackerSetFactory = SetFactory.<AnalyticsTracker>builder(1, 0)
                .addProvider((Provider) new ServiceProviderFactory(contextInstanceFactory, 0))
                .build();
        // Fragments without an entry here are built by their no-argument constructor.
        Map<Class<?>, Provider<Fragment>> fragments = new HashMap<>();
        // The notification fragment comes from CommentsApiProvider built with 1 around a
        // NoticeAndDaoProvider built with 0 over the context.
        fragments.put(NotificationFragment.class, (Provider) new CommentsApiProvider((Provider) new NoticeAndDaoProvider(contextInstanceFactory, 0), 1));
        // The user-code fragment gets a fresh user store and no view model factory.
        fragments.put(MyPageUserCodeFragment.class, () -> new MyPageUserCodeFragment(userStoreProvider.get()));
        // Fragments that host view models take the shared viewModelFactoryMap instance, so every
        // one resolves view models through the same map.
        fragments.put(MyPageNicknameFragment.class, () -> new MyPageNicknameFragment(viewModelFactoryMap.get(), new AndroidStringResolver(context)));
        fragments.put(MyPageAnnounceFragment.class, () -> new MyPageAnnounceFragment(viewModelFactoryMap.get(), new webview.WebViewRouter(), new WebUrl()));
        // The my-page tab of the top screen, with the routers of the screens that its rows open.
        fragments.put(MyPageTopFragment.class, () -> new MyPageTopFragment(appConfigFactory.get(), new WebUrl(), new AndroidStringResolver(context), viewModelFactoryMap.get(),
                new SignUpRouter(), (LoginIntentFactory) DefaultFactory.Holder.INSTANCE.get(), new ProfileActivityIntentFactory(), new PurchaseCoinIntentFactory(),
                new AnnounceIntentFactory(), new HelpIntentFactory(), new MyPageUserCodeIntentFactory(), new WebViewRouter(),
                (SettingsIntentFactory) FragmentFactoryProvider.InstanceHolder.INSTANCE.get()));
        fragments.put(MyPageProfileFragment.class, () -> new MyPageProfileFragment(viewModelFactoryMap.get(), new AndroidStringResolver(context)));
        // Factory classes like this one take the viewModelFactoryMap provider itself rather than
        // its value.
        fragments.put(MyPageDeleteAccountFragment.class, (Provider) new DeleteAccountFragmentFactory(viewModelFactoryMap));
        // The sign-in link's waiting screen, with the store of the email that the link was sent to.
        fragments.put(WaitingSignUpFragment.class, (Provider) new NicknameApiProvider((Provider) new PrefsAndAdProvider(contextInstanceFactory, 0), 1));
        fragments.put(PurchaseCoinFragment.class, (Provider) new PurchaseCoinFactory(viewModelFactoryMap));
        fragments.put(PurchaseHistoriesFragment.class, (Provider) new PurchaseHistoriesFactory(viewModelFactoryMap));
        // The bookshelf top fragment's provider is a holder singleton, used without DoubleCheck.
        fragments.put(ComicBookshelfTopFragment.class, (Provider) BookshelfTopFragmentFactory.InstanceHolder.instance);
        // The comic top fragment's factory gets the shared view model factory provider and a new
        // ScreenTrackingProvider over the context and auth repository.
        fragments.put(ComicTopFragment.class, (Provider) new ComicTopFragmentFactory(viewModelFactoryMap, new ScreenTrackingProvider(contextInstanceFactory, authRepositoryProvider)));
        fragments.put(ComicTopSearchResultFragment.class, () -> new ComicTopSearchResultFragment(viewModelFactoryMap.get(), new ComicDetailRouter()));
        fragments.put(MyPageHelpFragment.class, () -> new MyPageHelpFragment(viewModelFactoryMap.get(), new WebUrl()));
        // The setting fragment's factory gets a string resolver factory over the context and a
        // lambda making a new DarkModeStoreImpl per fragment.
        fragments.put(MyPageSettingFragment.class, (Provider) new MyPageSettingFragmentFactory(viewModelFactoryMap, new StringResolverFactory(contextInstanceFactory), () -> new DarkModeStoreImpl(context)));
        // The fragments map is complete here; MapFragmentFactory keeps it, and DoubleCheck keeps
        // one such factory.
        fragmentMapProvider = DoubleCheck.provider(() -> new MapFragmentFactory(fragments));
        // Assigned only now, after the view model lambdas that read it, which works because none
        // of them has been called yet.
        comicsApiProvider = DoubleCheck.provider(new ComicsApiProvider(apiClientProvider));
        // One set of bookshelf refresh flags and one review-request state for the whole app.
        bookShelfRefreshProvider = DoubleCheck.provider(ReadFlagsImpl::new);
        // Aliases the DoubleCheck above rather than wrapping ReadFlagsImpl again, so both names
        // give the same instance.
        notificationProvider = bookShelfRefreshProvider;
        reviewRequesterProvider = DoubleCheck.provider(() -> new ReviewRequester(new TicketStoreImpl(context), appConfigFactory.get()));
        // ContextServiceFactory over the context, Logger and dispatchers, unscoped; both native ad
        // providers in the comic viewer take it.
        adsEnvironmentProvider = (Provider) new ContextServiceFactory((InstanceFactory) contextInstanceFactory, loggerProvider, dispatcherProvider);
        // PrefsAndAdProvider built with 1 again, here over a DebugConfig constructor reference
        // instead of the fixed DebugConfig(false, false) supplier.
        adsUnitIdProvider = (Provider) new PrefsAndAdProvider(DebugConfig::new, 1);
        // A single AlvoTecManager built by BillingClientProvider from the ad unit ids, Logger and
        // shared ad visibility state.
        alvoTecManagerProvider = DoubleCheck.provider(new BillingClientProvider(adsUnitIdProvider, loggerProvider, adsInitializedProvider));
        trackingListenerProvider = () -> new FirebaseEventLogger(context, authRepositoryProvider.get());
        favoriteComicRepositoryProvider = () -> new FavoriteComicRepositoryImpl(authRepositoryProvider.get(), loggerProvider.get());
        comicHistoryRepositoryProvider = () -> new ComicHistoryRepositoryImpl(authRepositoryProvider.get(), loggerProvider.get());
        // A single comments API from CommentsApiProvider built with 0 over Retrofit, shared by the
        // list adapter factory and the send fragment factory.
        Provider commentApiProvider = DoubleCheck.provider(new CommentsApiProvider((Provider) apiClientProvider, 0));
        gsonProvider = dispatcherProvider;
        // The database repositories are fetched through lambdas, so each adapter factory call asks
        // ComicDatabase for them afresh.
        commentListProvider = new FactoryHolder(new CommentAdapterFactory(dispatcherProvider, loggerProvider,
                () -> new AndroidStringResolver(context), commentApiProvider,
                () -> ComicDatabase.Companion.getInstance(context).comicTitleRepository(),
                () -> ComicDatabase.Companion.getInstance(context).commentLikeRepository()));
        // Aliased rather than copied: each get still runs newLocalStorage.
        commentUserProvider = userStoreProvider;
        // The send side shares the comments API and the title repository lambda pattern with the
        // list side, plus a fresh string resolver and the Logger.
        commentSendProvider = new ListenerHolder(new CommentsFragmentFactory(userStoreProvider, commentApiProvider,
                () -> ComicDatabase.Companion.getInstance(context).comicTitleRepository(),
                () -> new AndroidStringResolver(context), loggerProvider));
    }

    /**
     * The comic viewer's view model factory maker, for the viewer and each of its pages.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ComicViewerComponentFactory newComicViewerPresenter(MelnetorComponent component) {
        // Reads the component's fields, so it may only be called once the constructor has
        // finished. Each call builds a new ComicViewerComponentFactory; the comic API, history and
        // favorite repositories, refresh flags, review requester and notice manager come from the
        // component's shared providers, while the database lambdas and the read-check factory are
        // created here rather than taken from the fields.
        Context context = component.context;
        // The two native ad providers are created per call, both over the same ad environment and
        // ad unit id providers.
        return new ComicViewerComponentFactory(
                () -> new AndroidStringResolver(context),
                component.comicsApiProvider,
                () -> ComicDatabase.Companion.getInstance(context).comicTitleDao(),
                () -> ComicDatabase.Companion.getInstance(context).comicEpisodeRepository(),
                () -> ComicDatabase.Companion.getInstance(context).episodeHistoryUpserter(),
                () -> ComicDatabase.Companion.getInstance(context).episodeHistoryQueries(),
                component.comicHistoryRepositoryProvider,
                component.favoriteComicRepositoryProvider,
                component.userStoreProvider,
                component.bookShelfRefreshProvider,
                () -> new ReadCheckStateFactory(new AndroidStringResolver(context)),
                component.cacheStoreProvider,
                component.jsonProvider,
                component.ticketRecoveryNoticeManagerProvider,
                component.loggerProvider,
                new SecondaryNativeAdProvider(component.adsEnvironmentProvider, component.adsUnitIdProvider),
                new NativeAdProvider(component.adsEnvironmentProvider, component.adsUnitIdProvider),
                component.trackingListenerProvider,
                component.reviewRequesterProvider);
    }

    /**
     * The map is rebuilt on every call, so holders created inline here are new each time while the
     * field holders are reused.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void inject(MelnetorApplication application) {
        // Keys are activity, fragment and broadcast receiver classes; each value yields the
        // AndroidInjector.Factory that injects an instance of that class.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
        injectorFactories.put(SplashActivity.class, (Provider) splashActivityInjectorProvider);
        injectorFactories.put(PurchaseCoinActivity.class, (Provider) purchaseCoinActivityInjectorProvider);
        injectorFactories.put(NotificationActivity.class, (Provider) notificationActivityInjectorProvider);
        injectorFactories.put(MyPageProfileActivity.class, (Provider) myPageProfileActivityInjectorProvider);
        injectorFactories.put(MyPageNicknameActivity.class, (Provider) myPageNicknameActivityInjectorProvider);
        injectorFactories.put(MyPageHelpActivity.class, (Provider) myPageHelpActivityInjectorProvider);
        injectorFactories.put(MyPageUserCodeActivity.class, (Provider) myPageUserCodeActivityInjectorProvider);
        // Holders built with self at this point, like this one, read the component's fields only
        // when an injection happens.
        injectorFactories.put(MyPageSettingActivity.class, (Provider) new SettingsBuilderFactoryProvider(self));
        injectorFactories.put(WelcomeActivity.class, (Provider) welcomeActivityInjectorProvider);
        injectorFactories.put(ComicDetailActivity.class, (Provider) comicDetailActivityInjectorProvider);
        injectorFactories.put(ReadCheckBottomSheetDialogFragment.class, (Provider) readCheckInjectorProvider);
        // Lambda entries build a new injector factory on every get, each bound to this component.
        injectorFactories.put(ComicViewerActivity.class, () -> new ComicViewerActivityBuilderFactory(self));
        injectorFactories.put(ComicViewerComicPageFragment.class, () -> new ComicViewerPageFragmentInjectors.ComicPage(self));
        injectorFactories.put(ComicViewerAdFragment.class, () -> new ComicViewerPageFragmentInjectors.AdPage(self));
        injectorFactories.put(ComicViewerAnnounceFragment.class, () -> new ComicViewerPageFragmentInjectors.AnnouncePage(self));
        injectorFactories.put(ComicViewerRecommendationPageFragment.class, (Provider) new RecommendationPageBuilderProvider(self));
        injectorFactories.put(ComicViewerLastPageFragment.class, () -> new LastPageFragmentBuilderFactory(self));
        injectorFactories.put(MyPageAnnounceActivity.class, (Provider) new WelcomeBuilderProvider(self));
        injectorFactories.put(ComicFeatureActivity.class, () -> new ComicListActivityInjectors.Feature(self));
        injectorFactories.put(ObveDorActivity.class, () -> new ComicListActivityInjectors.Tags(self));
        injectorFactories.put(PurchasedComicsFragment.class, () -> new PurchasedComicsBuilderFactory(self));
        injectorFactories.put(CaltaRioFragment.class, (Provider) new CaltaRioBuilderProvider(self));
        injectorFactories.put(MelviZoFragment.class, (Provider) new MelviZoBuilderProvider(self));
        // This factory ignores its argument and returns an injector that only casts the instance
        // and sets its fragmentFactory to the shared MapFragmentFactory.
        injectorFactories.put(MyPageDeleteAccountActivity.class, () -> (AndroidInjector.Factory) activity -> (AndroidInjector) instance -> ((MyPageDeleteAccountActivity) instance).fragmentFactory = fragmentMapProvider.get());
        // Returns a new SignUpActivityMembersInjector over this component for any activity it is
        // given.
        injectorFactories.put(SignUpActivity.class, () -> (AndroidInjector.Factory) activity -> new SignUpActivityMembersInjector(self));
        injectorFactories.put(WebViewActivity.class, (Provider) new WebViewBuilderFactoryProvider(self));
        injectorFactories.put(ComicCommentsActivity.class, (Provider) new CommentsActivityBuilderProvider(self));
        injectorFactories.put(ComicCommentGuidelineFragment.class, (Provider) new CommentGuidelineBuilderProvider(self));
        injectorFactories.put(TutorialDialogFragment.class, (Provider) new TutorialDialogBuilderFactoryProvider(self));
        injectorFactories.put(TopActivity.class, () -> new TopActivityBuilderFactory(self));
        injectorFactories.put(TicketRecoveryAlarmReceiver.class, () -> new TicketRecoveryReceiverBuilderFactory(self));
        injectorFactories.put(AlvoTecAlarmReceiver.class, (Provider) new AlvoTecBuilderProvider(self));
        injectorFactories.put(AlvoTecDialogFragment.class, () -> new AlvoTecDialogBuilderFactory(self));
        injectorFactories.put(RebootReceiver.class, () -> new RebootReceiverBuilderFactory(self));
        injectorFactories.put(ExactAlarmPermissionStateChangedReceiver.class, () -> new ExactAlarmReceiverBuilderFactory(self));
        // Each call builds a fresh injector map and replaces whatever injector the application
        // held before.
        application.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
        // Calls every initializer provider, so each inject call hands over newly built
        // initializers.
        application.appInitializers = initializerSetFactory.get();
        // Built here separately from the ones the profile view model creates, though from the same
        // tracker set, config, Logger and auth repository providers.
        application.userProfileTrackers = new UserProfileTrackers(trackerSetFactory.get(), appConfigFactory.get(), loggerProvider.get(), authRepositoryProvider.get());
    }

    /**
     * Returns a new BuilderInjectorBase over this component on every call.
     */
    @Override
    public final ComponentBuilder getActivityInjector() {
        return new BuilderInjectorBase(self);
    }

    /**
     * Returns a new store over the user preferences on every call.
     */
    public final UserStore newLocalStorage() {
        // userStoreProvider and commentUserProvider both call this, so every user store they
        // return is a new object.
        return new UserPreferencesImpl(context);
    }

    /**
     * Returns new notice settings over their preferences on every call.
     */
    public final NoticeSettings newDateProvider() {
        // noticeRepositoryProvider builds its own NoticeSettingsImpl instead of calling this
        // method.
        return new NoticeSettingsImpl(context);
    }

    /**
     * Delegates to the unscoped noticeRepositoryProvider, so each call returns a new
     * NoticeRepositoryImpl.
     */
    public final NoticeRepository newMypageRepository() {
        // Builds the repository's DAO, routers and settings afresh on every call.
        return noticeRepositoryProvider.get();
    }
}
