package app.di2;

import android.content.Context;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import jp.melnetor.MelnetorApplication;
import jp.melnetor.ui.coin.PurchaseCoinActivity;
import jp.melnetor.ui.coin.PurchaseCoinFragment;
import jp.melnetor.ui.coin.PurchaseHistoriesFragment;
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment;
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment;
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment;
import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment;
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment;
import jp.melnetor.ui.comic.comments.ComicCommentsActivity;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment;
import jp.melnetor.ui.comic.detail.ComicDetailActivity;
import jp.melnetor.ui.comic.feature.ComicFeatureActivity;
import jp.melnetor.ui.comic.tags.ObveDorActivity;
import jp.melnetor.ui.comic.top.ComicTopFragment;
import jp.melnetor.ui.comic.top.ComicTopViewModel;
import jp.melnetor.ui.comic.top.AlvoTecDialogFragment;
import jp.melnetor.ui.comic.top.search.ComicTopSearchResultFragment;
import jp.melnetor.ui.comic.viewer.ComicViewerActivity;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerComicPageFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment;
import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity;
import jp.melnetor.ui.mypage.announce.MyPageAnnounceFragment;
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountActivity;
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment;
import jp.melnetor.ui.mypage.help.MyPageHelpActivity;
import jp.melnetor.ui.mypage.help.MyPageHelpFragment;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment;
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity;
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment;
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity;
import jp.melnetor.ui.mypage.setting.MyPageSettingFragment;
import jp.melnetor.ui.mypage.top.MyPageTopFragment;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeFragment;
import jp.melnetor.ui.notification.NotificationActivity;
import jp.melnetor.ui.notification.NotificationFragment;
import jp.melnetor.ui.signup.LoadingFragment;
import jp.melnetor.ui.signup.SignUpActivity;
import jp.melnetor.ui.signup.WaitingSignUpFragment;
import jp.melnetor.ui.splash.SplashActivity;
import jp.melnetor.ui.top.TopActivity;
import jp.melnetor.ui.tutorial.TutorialDialogFragment;
import jp.melnetor.ui.webview.WebViewActivity;
import jp.melnetor.ui.welcome.WelcomeActivity;
import jp.melnetor.worker.ExactAlarmPermissionStateChangedReceiver;
import jp.melnetor.worker.AlvoTecAlarmReceiver;
import jp.melnetor.worker.RebootReceiver;
import jp.melnetor.worker.TicketRecoveryAlarmReceiver;

import ua.ei_2;

/**
 * Root component that wires every binding once in its constructor and keeps them in fields.
 * Subcomponents reach these fields through component, and inject hands the finished injector map
 * and initializers to the application.
 */
public final class MelnetorComponent implements MelnetorAppComponent {
    /**
     * Passed to SubcomponentBuilderImpl so subcomponents can read this component's fields.
     */
    public final MelnetorComponent component = this;
    public final Context context;
    public TicketRecoveryAlarmReceiverInjectorProvider ticketRecoveryAlarmReceiverInjectorProvider;
    public AlvoTecAlarmReceiverInjectorProvider alvoTecAlarmReceiverInjectorProvider;
    public RebootReceiverInjectorProvider rebootReceiverInjectorProvider;
    public ExactAlarmPermissionStateChangedReceiverInjectorProvider exactAlarmPermissionStateChangedReceiverInjectorProvider;
    public TopActivityInjectorProvider topActivityInjectorProvider;
    public AlvoTecDialogFragmentInjectorProvider alvoTecDialogFragmentInjectorProvider;
    public CaltaRioFragmentInjectorProvider caltaRioFragmentInjectorProvider;
    public MelviZoFragmentInjectorProvider melviZoFragmentInjectorProvider;
    public PurchasedComicsFragmentInjectorProvider purchasedComicsFragmentInjectorProvider;
    public ComicDetailActivityInjectorProvider comicDetailActivityInjectorProvider;
    public ComicFeatureActivityInjectorProvider comicFeatureActivityInjectorProvider;
    public ObveDorActivityInjectorProvider obveDorActivityInjectorProvider;
    public SplashActivityInjectorProvider splashActivityInjectorProvider;
    public SignUpActivityInjectorProvider signUpActivityInjectorProvider;
    public PurchaseCoinActivityInjectorProvider purchaseCoinActivityInjectorProvider;
    public ComicViewerActivityInjectorProvider comicViewerActivityInjectorProvider;
    public ComicViewerComicPageFragmentInjectorProvider comicViewerComicPageFragmentInjectorProvider;
    public ComicViewerLastPageFragmentInjectorProvider comicViewerLastPageFragmentInjectorProvider;
    public ComicViewerAnnounceFragmentInjectorProvider comicViewerAnnounceFragmentInjectorProvider;
    public ComicViewerAdFragmentInjectorProvider comicViewerAdFragmentInjectorProvider;
    public ComicViewerRecommendationPageFragmentInjectorProvider comicViewerRecommendationPageFragmentInjectorProvider;
    public ComicCommentsActivityInjectorProvider comicCommentsActivityInjectorProvider;
    public ComicCommentGuidelineFragmentInjectorProvider comicCommentGuidelineFragmentInjectorProvider;
    public NotificationActivityInjectorProvider notificationActivityInjectorProvider;
    public MyPageSettingActivityInjectorProvider myPageSettingActivityInjectorProvider;
    public ReadCheckBottomSheetDialogFragmentInjectorProvider readCheckBottomSheetDialogFragmentInjectorProvider;
    public MyPageProfileActivityInjectorProvider myPageProfileActivityInjectorProvider;
    public MyPageUserCodeActivityInjectorProvider myPageUserCodeActivityInjectorProvider;
    public MyPageDeleteAccountActivityInjectorProvider myPageDeleteAccountActivityInjectorProvider;
    public MyPageAnnounceActivityInjectorProvider myPageAnnounceActivityInjectorProvider;
    public MyPageNicknameActivityInjectorProvider myPageNicknameActivityInjectorProvider;
    public MyPageHelpActivityInjectorProvider myPageHelpActivityInjectorProvider;
    public WebViewActivityInjectorProvider webViewActivityInjectorProvider;
    public TutorialDialogFragmentInjectorProvider tutorialDialogFragmentInjectorProvider;
    public WelcomeActivityInjectorProvider welcomeActivityInjectorProvider;
    public cg.d_2 contextInstanceFactory;
    public Provider<store.ReadHistoryStore> readHistoryStoreProvider;
    public Provider<domain.AnalyticsTracker> analyticsTrackerProvider;
    public Provider<domain.DispatcherProvider> dispatcherProvider;
    public datasource.UserManagerFactory userManagerFactory;
    public AccountSwitchingProvider tokenSourceProvider;
    public Provider<store.SessionStore> sessionStoreProvider;
    public datasource.CommentFilterStoreFactory sessionTokenSourceProvider;
    public Provider<repository.TokenManager> tokenManagerProvider;
    public Provider<config.RemoteConfig> remoteConfigProvider;
    public work.WorkModuleFactory workModuleFactory;
    public preference.AppSettingsFactory appSettingsFactory;
    public Provider<worker.AppWorkerFactory> appWorkerFactoryProvider;
    public datasource.SystemServiceFactory alarmManagerFactory;
    public Provider<domain.AlarmScheduler> alarmSchedulerProvider;
    public AuthSwitchingProvider navigatorFactory;
    public Provider<op.a0_2> baseHttpClientProvider;
    public network.AuthInterceptorFactory authInterceptorFactory;
    public network.HeaderInterceptorFactory headerInterceptorFactory;
    public cg.f_2 interceptorSetFactory;
    public cg.f_2 networkInterceptorSetFactory;
    public Provider<op.a0_2> apiHttpClientProvider;
    public Provider<rf.y_2> jsonProvider;
    public Provider<eq.b0> apiClientProvider;
    public Provider<api.AlvoTecApi> alvoTecApiProvider;
    public comictop.AlvoTecViewModelFactory alvoTecViewModelFactory;
    public Provider<api.ComicApi> comicApiProvider;
    public work.ImageLoaderFactory imageLoaderFactory;
    public shared.ViewModelFactories comicTopSearchResultViewModelFactory;
    public app.alvotec.ComicTopViewModelFactory comicTopViewModelFactory;
    public PreferenceSwitchingProvider navigatorPreferenceFactory;
    public detail.ComicDetailViewModelFactory comicDetailViewModelFactory;
    public core.EventLoggerFactory eventLoggerFactory;
    public feature.ComicFeatureViewModelFactory comicFeatureViewModelFactory;
    public Provider<api.TagApi> tagApiProvider;
    public TagSwitchingProvider obveDorViewModelFactory;
    public Provider<api.UserApi> userApiProvider;
    public mypagetop.MyPageTopViewModelFactory myPageTopViewModelFactory;
    public AccountSwitchingProvider accountStoreFactory;
    public Provider<api.AuthApi> authApiProvider;
    public preference.AppSettingsFactory authSettingsFactory;
    public Provider<ads.AdManager> adManagerProvider;
    public repository.AccountRepositoryFactory accountRepositoryFactory;
    public worker.WorkerComponentFactory workerSchedulerFactory;
    public splash.SplashViewModelFactory splashViewModelFactory;
    public datasource.SystemServiceFactory systemServiceFactory;
    public notification.NotificationHelperFactory signUpViewModelFactory;
    public Provider<api.CoinApi> coinApiProvider;
    public purchase.PurchaseModuleFactory purchaseHistoriesViewModelFactory;
    public PurchaseProductsProvider purchaseProductsProvider;
    public coin.PurchaseCoinViewModelFactory purchaseCoinViewModelFactory;
    public setting.MyPageSettingViewModelFactory myPageSettingViewModelFactory;
    public Provider<api.ProfileApi> profileApiProvider;
    public profile.MyPageProfileViewModelFactory myPageProfileViewModelFactory;
    public Provider<api.AccountApi> accountApiProvider;
    public deleteaccount.MyPageDeleteAccountViewModelFactory myPageDeleteAccountViewModelFactory;
    public Provider<api.AnnounceApi> announceApiProvider;
    public announce.MyPageAnnounceViewModelFactory myPageAnnounceViewModelFactory;
    public Provider<api.NicknameApi> nicknameApiProvider;
    public nickname.MyPageNicknameViewModelFactory myPageNicknameViewModelFactory;
    public Provider<support.SupportRepository> supportRepositoryProvider;
    public purchase.BillingClientFactory billingClientFactory;
    public Provider<api.HelpApi> helpApiProvider;
    public help.MyPageHelpViewModelFactory myPageHelpViewModelFactory;
    public shared.ViewModelFactories welcomeViewModelFactory;
    public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public search.ComicTopSearchResultFragmentFactory comicTopSearchResultFragmentFactory;
    public app.alvotec.ComicTopFragmentFactory comicTopFragmentFactory;
    public mypagetop.MyPageTopFragmentFactory myPageTopFragmentFactory;
    public NicknameSwitchingProvider waitingSignUpFragmentFactory;
    public coin.PurchaseHistoriesFragmentFactory purchaseHistoriesFragmentFactory;
    public coin.PurchaseCoinFragmentFactory purchaseCoinFragmentFactory;
    public datasource.NotificationSettingsFactory notificationSettingsFactory;
    public CommentSwitchingProvider notificationFragmentFactory;
    public app.mypage.setting.MyPageSettingFragmentFactory myPageSettingFragmentFactory;
    public profile.MyPageProfileFragmentFactory myPageProfileFragmentFactory;
    public datasource.UserManagerFactory myPageUserCodeFragmentFactory;
    public deleteaccount.MyPageDeleteAccountFragmentFactory myPageDeleteAccountFragmentFactory;
    public announce.MyPageAnnounceFragmentFactory myPageAnnounceFragmentFactory;
    public nickname.MyPageNicknameFragmentFactory myPageNicknameFragmentFactory;
    public help.MyPageHelpFragmentFactory myPageHelpFragmentFactory;
    public Provider<FragmentFactory> fragmentFactoryProvider;
    public Provider<preload.ImagePreloader> imagePreloaderProvider;
    public Provider<store.ViewerSettingStore> viewerSettingStoreProvider;
    public Provider<store.BookmarkStore> bookmarkStoreProvider;
    public Provider<store.PageCacheStore> pageCacheStoreProvider;
    public notification.NotificationHelperFactory notificationHelperFactory;
    public core.AnalyticsTrackerFactory viewerAnalyticsFactory;
    public reader.EpisodeReaderFactory episodeReaderFactory;
    public datasource.ReadHistoryStoreFactory readHistoryFactory;
    public domain.ReminderSchedulerFactory reminderSchedulerFactory;
    public preference.AppSettingsFactory comicSettingsFactory;
    public AnnounceSwitchingProvider comicApiSwitchingFactory;
    public BannerAdLoaderFactory bannerAdLoaderFactory;
    public InterstitialAdLoaderFactory interstitialAdLoaderFactory;
    public reward.RewardAdLoaderFactory rewardAdLoaderFactory;
    public Provider<api.CommentApi> commentApiProvider;
    public Provider<store.CommentDraftStore> commentDraftStoreProvider;
    public Provider<store.CommentFilterStore> commentFilterStoreProvider;
    public comments.ComicCommentsViewModelFactory comicCommentsViewModelFactory;
    public comments.CommentPostViewModelFactory commentPostViewModelFactory;
    public Provider<op.a0_2> imageHttpClientProvider;

    // Factories that take a trailing int use it to select which of their bindings they provide.
    public MelnetorComponent(Context context) {
        // Only inject and the helper methods read this field. The constructor body uses the
        // parameter directly.
        this.context = context;
        // These injector providers receive this before most fields below are assigned. Any field
        // they read must therefore only be read after the constructor returns, not during their
        // own construction.
        ticketRecoveryAlarmReceiverInjectorProvider = new TicketRecoveryAlarmReceiverInjectorProvider(this);
        alvoTecAlarmReceiverInjectorProvider = new AlvoTecAlarmReceiverInjectorProvider(this);
        rebootReceiverInjectorProvider = new RebootReceiverInjectorProvider(this);
        exactAlarmPermissionStateChangedReceiverInjectorProvider = new ExactAlarmPermissionStateChangedReceiverInjectorProvider(this);
        topActivityInjectorProvider = new TopActivityInjectorProvider(this);
        alvoTecDialogFragmentInjectorProvider = new AlvoTecDialogFragmentInjectorProvider(this);
        caltaRioFragmentInjectorProvider = new CaltaRioFragmentInjectorProvider(this);
        melviZoFragmentInjectorProvider = new MelviZoFragmentInjectorProvider(this);
        purchasedComicsFragmentInjectorProvider = new PurchasedComicsFragmentInjectorProvider(this);
        comicDetailActivityInjectorProvider = new ComicDetailActivityInjectorProvider(this);
        comicFeatureActivityInjectorProvider = new ComicFeatureActivityInjectorProvider(this);
        obveDorActivityInjectorProvider = new ObveDorActivityInjectorProvider(this);
        splashActivityInjectorProvider = new SplashActivityInjectorProvider(this);
        signUpActivityInjectorProvider = new SignUpActivityInjectorProvider(this);
        purchaseCoinActivityInjectorProvider = new PurchaseCoinActivityInjectorProvider(this);
        comicViewerActivityInjectorProvider = new ComicViewerActivityInjectorProvider(this);
        comicViewerComicPageFragmentInjectorProvider = new ComicViewerComicPageFragmentInjectorProvider(this);
        comicViewerLastPageFragmentInjectorProvider = new ComicViewerLastPageFragmentInjectorProvider(this);
        comicViewerAnnounceFragmentInjectorProvider = new ComicViewerAnnounceFragmentInjectorProvider(this);
        comicViewerAdFragmentInjectorProvider = new ComicViewerAdFragmentInjectorProvider(this);
        comicViewerRecommendationPageFragmentInjectorProvider = new ComicViewerRecommendationPageFragmentInjectorProvider(this);
        comicCommentsActivityInjectorProvider = new ComicCommentsActivityInjectorProvider(this);
        comicCommentGuidelineFragmentInjectorProvider = new ComicCommentGuidelineFragmentInjectorProvider(this);
        notificationActivityInjectorProvider = new NotificationActivityInjectorProvider(this);
        myPageSettingActivityInjectorProvider = new MyPageSettingActivityInjectorProvider(this);
        readCheckBottomSheetDialogFragmentInjectorProvider = new ReadCheckBottomSheetDialogFragmentInjectorProvider(this);
        myPageProfileActivityInjectorProvider = new MyPageProfileActivityInjectorProvider(this);
        myPageUserCodeActivityInjectorProvider = new MyPageUserCodeActivityInjectorProvider(this);
        myPageDeleteAccountActivityInjectorProvider = new MyPageDeleteAccountActivityInjectorProvider(this);
        myPageAnnounceActivityInjectorProvider = new MyPageAnnounceActivityInjectorProvider(this);
        myPageNicknameActivityInjectorProvider = new MyPageNicknameActivityInjectorProvider(this);
        myPageHelpActivityInjectorProvider = new MyPageHelpActivityInjectorProvider(this);
        webViewActivityInjectorProvider = new WebViewActivityInjectorProvider(this);
        tutorialDialogFragmentInjectorProvider = new TutorialDialogFragmentInjectorProvider(this);
        welcomeActivityInjectorProvider = new WelcomeActivityInjectorProvider(this);
        contextInstanceFactory = cg.d_2.a(context);
        // Wrapped in DoubleCheck so the whole component shares one ReadHistoryStore.
        // readHistoryFactory further down uses the same class with selector 0 and no caching, so
        // it is a different binding.
        readHistoryStoreProvider = DoubleCheck.provider(new datasource.ReadHistoryStoreFactory(contextInstanceFactory, 1));
        time.ClockFactory clockFactory = time.ClockFactory.InstanceHolder.INSTANCE;
        AppConfigFactory appConfigFactory = AppConfigFactory.InstanceHolder.INSTANCE;
        analyticsTrackerProvider = DoubleCheck.provider(new core.AnalyticsTrackerFactory(clockFactory, appConfigFactory, 1));
        dispatcherProvider = DoubleCheck.provider(DispatcherProviderFactory.InstanceHolder.INSTANCE);
        userManagerFactory = new datasource.UserManagerFactory(contextInstanceFactory, 0);
        tokenSourceProvider = new AccountSwitchingProvider(userManagerFactory, 2);
        sessionStoreProvider = DoubleCheck.provider(new datasource.SessionStoreFactory(contextInstanceFactory, 1));
        sessionTokenSourceProvider = new datasource.CommentFilterStoreFactory(sessionStoreProvider, 2);
        int setFactoryConstant = cg.f_2.c;
        // The capacity of 2 matches the two add calls below. Both sources must be assigned before
        // this point, since the list stores their current values.
        List tokenSources = new ArrayList<>(2);
        List tokenSourceCollections = Collections.emptyList();
        tokenSources.add(tokenSourceProvider);
        tokenSources.add(sessionTokenSourceProvider);
        cg.f_2 tokenSourceSetFactory = new cg.f_2<>(tokenSources, tokenSourceCollections);
        // This is the same class as headerInterceptorFactory, but selector 1 makes it the token
        // manager binding. Its set argument holds tokenSourceProvider and
        // sessionTokenSourceProvider, in that order.
        tokenManagerProvider = DoubleCheck.provider(new network.HeaderInterceptorFactory(dispatcherProvider, tokenSourceSetFactory, analyticsTrackerProvider, 1));
        remoteConfigProvider = DoubleCheck.provider(config.RemoteConfigFactory.InstanceHolder.INSTANCE);
        workModuleFactory = new work.WorkModuleFactory(contextInstanceFactory, 0);
        List workerFactories = new ArrayList<>(1);
        List workerFactoryCollections = Collections.emptyList();
        workerFactories.add(workModuleFactory);
        cg.f_2 workerFactorySetFactory = new cg.f_2<>(workerFactories, workerFactoryCollections);
        appSettingsFactory = new preference.AppSettingsFactory(appConfigFactory, analyticsTrackerProvider, 0);
        appWorkerFactoryProvider = DoubleCheck.provider(new worker.WorkerComponentFactory(workerFactorySetFactory, appConfigFactory, analyticsTrackerProvider, appSettingsFactory, 0));
        system.SchedulerFactory schedulerFactory = system.SchedulerFactory.InstanceHolder.INSTANCE;
        alarmManagerFactory = new datasource.SystemServiceFactory(schedulerFactory, 1);
        alarmSchedulerProvider = DoubleCheck.provider(new AlarmSchedulerFactory(alarmManagerFactory, analyticsTrackerProvider, remoteConfigProvider));
        // navigatorFactory is not cached and is passed into many view model and fragment factories
        // below, so it must stay assigned before all of them.
        navigatorFactory = new AuthSwitchingProvider(contextInstanceFactory, 1);
        baseHttpClientProvider = DoubleCheck.provider(BaseHttpClientFactory.InstanceHolder.INSTANCE);
        authInterceptorFactory = new network.AuthInterceptorFactory(userManagerFactory);
        headerInterceptorFactory = new network.HeaderInterceptorFactory(contextInstanceFactory, appConfigFactory, analyticsTrackerProvider, 0);
        List interceptors = new ArrayList<>(2);
        List interceptorCollections = Collections.emptyList();
        interceptors.add(authInterceptorFactory);
        interceptors.add(headerInterceptorFactory);
        interceptorSetFactory = new cg.f_2<>(interceptors, interceptorCollections);
        // Here the first list is empty and NetworkInterceptorsFactory goes in the second list. The
        // interceptor lists above are the other way round, with two entries in the first list and
        // the second empty.
        List networkInterceptors = Collections.emptyList();
        List networkInterceptorCollections = new ArrayList<>(1);
        networkInterceptorCollections.add(NetworkInterceptorsFactory.InstanceHolder.INSTANCE);
        networkInterceptorSetFactory = new cg.f_2<>(networkInterceptors, networkInterceptorCollections);
        // Both this client and imageHttpClientProvider are built from the same
        // baseHttpClientProvider, which is cached. Changing the base affects API and image traffic
        // alike.
        apiHttpClientProvider = DoubleCheck.provider(new ApiHttpClientFactory(baseHttpClientProvider, contextInstanceFactory, analyticsTrackerProvider, interceptorSetFactory, networkInterceptorSetFactory));
        jsonProvider = DoubleCheck.provider(JsonFactory.InstanceHolder.INSTANCE);
        apiClientProvider = DoubleCheck.provider(new ApiClientFactory(apiHttpClientProvider, jsonProvider));
        // The same class as workModuleFactory, but here selector 1 together with apiClientProvider
        // gives the cached login reward API. Selector 0 with the context gives the worker factory.
        alvoTecApiProvider = DoubleCheck.provider(new work.WorkModuleFactory(apiClientProvider, 1));
        alvoTecViewModelFactory = new comictop.AlvoTecViewModelFactory(alarmSchedulerProvider, navigatorFactory, alvoTecApiProvider, userManagerFactory, analyticsTrackerProvider);
        comicApiProvider = DoubleCheck.provider(new ComicApiFactory(apiClientProvider));
        // Depends on appSettingsFactory, which is assigned further up; keep that order if these
        // lines move.
        imageLoaderFactory = new work.ImageLoaderFactory(contextInstanceFactory, appSettingsFactory);
        comicTopSearchResultViewModelFactory = new shared.ViewModelFactories(comicApiProvider, dispatcherProvider, imageLoaderFactory, 1);
        comicTopViewModelFactory = new app.alvotec.ComicTopViewModelFactory(dispatcherProvider, comicApiProvider, userManagerFactory, analyticsTrackerProvider);
        navigatorPreferenceFactory = new PreferenceSwitchingProvider(navigatorFactory, 1);
        comicDetailViewModelFactory = new detail.ComicDetailViewModelFactory(dispatcherProvider, readHistoryStoreProvider, navigatorPreferenceFactory);
        eventLoggerFactory = new core.EventLoggerFactory(appSettingsFactory, analyticsTrackerProvider);
        // The raw cast is checked at runtime against Provider. If EventLoggerFactory stopped
        // implementing it, construction would fail here with ClassCastException.
        comicFeatureViewModelFactory = new feature.ComicFeatureViewModelFactory(comicApiProvider, (Provider) eventLoggerFactory, analyticsTrackerProvider);
        tagApiProvider = DoubleCheck.provider(new TagApiFactory(apiClientProvider));
        obveDorViewModelFactory = new TagSwitchingProvider(dispatcherProvider, tagApiProvider, 1);
        userApiProvider = DoubleCheck.provider(new UserApiFactory(apiClientProvider));
        myPageTopViewModelFactory = new mypagetop.MyPageTopViewModelFactory(navigatorFactory, userManagerFactory, appSettingsFactory, userApiProvider, analyticsTrackerProvider);
        accountStoreFactory = new AccountSwitchingProvider(contextInstanceFactory, 1);
        authApiProvider = DoubleCheck.provider(new AuthSwitchingProvider(apiClientProvider, 0));
        // AppSettingsFactory serves three bindings by selector: 0 for appSettingsFactory, 1 for
        // comicSettingsFactory and 2 here. Changing a selector switches the binding, not a
        // setting.
        authSettingsFactory = new preference.AppSettingsFactory(appConfigFactory, accountStoreFactory, 2);
        adManagerProvider = DoubleCheck.provider(new AdManagerFactory(contextInstanceFactory));
        accountRepositoryFactory = new repository.AccountRepositoryFactory(contextInstanceFactory, sessionStoreProvider, dispatcherProvider, tokenManagerProvider, analyticsTrackerProvider);
        workerSchedulerFactory = new worker.WorkerComponentFactory(contextInstanceFactory, userManagerFactory, tokenManagerProvider, analyticsTrackerProvider, 1);
        // This raw Provider cast on accountRepositoryFactory is checked the same way, as is the
        // one in the delete-account wiring below. The startupUseCaseFactory local is shared by
        // both splashViewModelFactory and signUpViewModelFactory.
        startup.StartupUseCaseFactory startupUseCaseFactory = new startup.StartupUseCaseFactory(authApiProvider, userManagerFactory, authSettingsFactory, dispatcherProvider, adManagerProvider, (Provider) accountRepositoryFactory, workerSchedulerFactory);
        splashViewModelFactory = new splash.SplashViewModelFactory(dispatcherProvider, userManagerFactory, accountStoreFactory, appSettingsFactory, authApiProvider, analyticsTrackerProvider, startupUseCaseFactory, adManagerProvider, accountRepositoryFactory, workerSchedulerFactory, authSettingsFactory);
        systemServiceFactory = new datasource.SystemServiceFactory(contextInstanceFactory, 0);
        signUpViewModelFactory = new notification.NotificationHelperFactory(appSettingsFactory, systemServiceFactory, appConfigFactory, analyticsTrackerProvider, startupUseCaseFactory, 1);
        coinApiProvider = DoubleCheck.provider(new CoinSwitchingProvider(apiClientProvider, 0));
        purchaseHistoriesViewModelFactory = new purchase.PurchaseModuleFactory(dispatcherProvider, coinApiProvider, 1);
        purchaseProductsProvider = new PurchaseProductsProvider();
        List purchaseProducts = Collections.emptyList();
        List purchaseProductCollections = new ArrayList<>(1);
        purchaseProductCollections.add(purchaseProductsProvider);
        cg.f_2 purchaseProductSetFactory = new cg.f_2<>(purchaseProducts, purchaseProductCollections);
        shared.ViewModelFactories productCatalogFactory = new shared.ViewModelFactories(contextInstanceFactory, purchaseProductSetFactory, analyticsTrackerProvider, 0);
        purchaseCoinViewModelFactory = new coin.PurchaseCoinViewModelFactory(userManagerFactory, analyticsTrackerProvider, productCatalogFactory, coinApiProvider, userApiProvider, navigatorFactory);
        myPageSettingViewModelFactory = new setting.MyPageSettingViewModelFactory(appSettingsFactory, userManagerFactory);
        profileApiProvider = DoubleCheck.provider(new ProfileApiFactory(apiClientProvider));
        myPageProfileViewModelFactory = new profile.MyPageProfileViewModelFactory(profileApiProvider, navigatorFactory, appWorkerFactoryProvider, analyticsTrackerProvider);
        accountApiProvider = DoubleCheck.provider(new AccountSwitchingProvider(apiClientProvider, 0));
        myPageDeleteAccountViewModelFactory = new deleteaccount.MyPageDeleteAccountViewModelFactory(dispatcherProvider, navigatorFactory, userManagerFactory, (Provider) accountRepositoryFactory, adManagerProvider, workerSchedulerFactory, analyticsTrackerProvider, accountApiProvider);
        announceApiProvider = DoubleCheck.provider(new AnnounceSwitchingProvider(apiClientProvider, 0));
        myPageAnnounceViewModelFactory = new announce.MyPageAnnounceViewModelFactory(dispatcherProvider, announceApiProvider);
        nicknameApiProvider = DoubleCheck.provider(new NicknameSwitchingProvider(apiClientProvider, 0));
        myPageNicknameViewModelFactory = new nickname.MyPageNicknameViewModelFactory(userManagerFactory, nicknameApiProvider, navigatorFactory, analyticsTrackerProvider);
        supportRepositoryProvider = DoubleCheck.provider(new TagSwitchingProvider(contextInstanceFactory, dispatcherProvider, 0));
        purchase.PurchaseModuleFactory billingConfigFactory = new purchase.PurchaseModuleFactory(contextInstanceFactory, clockFactory, 0);
        billingClientFactory = new purchase.BillingClientFactory(contextInstanceFactory, billingConfigFactory);
        helpApiProvider = DoubleCheck.provider(new HelpApiFactory(apiClientProvider));
        TutorialPagesFactory tutorialPagesFactory = TutorialPagesFactory.InstanceHolder.INSTANCE;
        myPageHelpViewModelFactory = new help.MyPageHelpViewModelFactory(userManagerFactory, supportRepositoryProvider, billingClientFactory, navigatorFactory, helpApiProvider, analyticsTrackerProvider);
        welcomeViewModelFactory = new shared.ViewModelFactories(appConfigFactory, tutorialPagesFactory, analyticsTrackerProvider, 2);
        // The capacity of 18 matches the 18 registrations that follow. Each view model class may
        // be registered only once.
        cg.e_2.a_2 viewModels = new cg.e_2.a_2<>(18);
        viewModels.a(jp.melnetor.ui.comic.top.AlvoTecViewModel.class, alvoTecViewModelFactory);
        viewModels.a(search.ComicTopSearchResultViewModel.class, comicTopSearchResultViewModelFactory);
        viewModels.a(ComicTopViewModel.class, comicTopViewModelFactory);
        viewModels.a(detail.ComicDetailViewModel.class, comicDetailViewModelFactory);
        viewModels.a(feature.ComicFeatureViewModel.class, comicFeatureViewModelFactory);
        viewModels.a(tags.ObveDorViewModel.class, obveDorViewModelFactory);
        viewModels.a(jp.melnetor.ui.mypage.top.MyPageTopViewModel.class, myPageTopViewModelFactory);
        viewModels.a(app.di.SplashViewModel.class, splashViewModelFactory);
        viewModels.a(jp.melnetor.ui.signup.SignUpViewModel.class, signUpViewModelFactory);
        viewModels.a(coin.PurchaseHistoriesViewModel.class, purchaseHistoriesViewModelFactory);
        viewModels.a(jp.melnetor.ui.coin.PurchaseCoinViewModel.class, purchaseCoinViewModelFactory);
        viewModels.a(app.mypage.setting.MyPageSettingViewModel.class, myPageSettingViewModelFactory);
        viewModels.a(app.mypage.profile.MyPageProfileViewModel.class, myPageProfileViewModelFactory);
        viewModels.a(jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountViewModel.class, myPageDeleteAccountViewModelFactory);
        viewModels.a(announce.MyPageAnnounceViewModel.class, myPageAnnounceViewModelFactory);
        viewModels.a(nickname.MyPageNicknameViewModel.class, myPageNicknameViewModelFactory);
        viewModels.a(jp.melnetor.ui.mypage.help.MyPageHelpViewModel.class, myPageHelpViewModelFactory);
        viewModels.a(welcome.WelcomeViewModel.class, welcomeViewModelFactory);
        cg.e_2 viewModelMapFactory = new cg.e_2<>(viewModels.a);
        // Built only after all 18 view model entries above are registered. The fragment factories
        // below receive this field's value when they are constructed, so it must be assigned
        // before any of them; moving it later would hand them null. DoubleCheck means every
        // fragment shares one ViewModelProvider.Factory instance.
        viewModelFactoryProvider = DoubleCheck.provider(new CommentSwitchingProvider(viewModelMapFactory, 2));
        reader.PageIntentBuilderFactory pageIntentBuilderFactory = reader.PageIntentBuilderFactory.InstanceHolder.INSTANCE;
        comicTopSearchResultFragmentFactory = new search.ComicTopSearchResultFragmentFactory(viewModelFactoryProvider);
        comicTopFragmentFactory = new app.alvotec.ComicTopFragmentFactory(viewModelFactoryProvider, imageLoaderFactory);
        myPageTopFragmentFactory = new mypagetop.MyPageTopFragmentFactory(navigatorFactory, viewModelFactoryProvider);
        waitingSignUpFragmentFactory = new NicknameSwitchingProvider(systemServiceFactory, 1);
        purchaseHistoriesFragmentFactory = new coin.PurchaseHistoriesFragmentFactory(viewModelFactoryProvider);
        purchaseCoinFragmentFactory = new coin.PurchaseCoinFragmentFactory(viewModelFactoryProvider);
        notificationSettingsFactory = new datasource.NotificationSettingsFactory(contextInstanceFactory, 0);
        notificationFragmentFactory = new CommentSwitchingProvider(notificationSettingsFactory, 1);
        datasource.SessionStoreFactory settingStoreFactory = new datasource.SessionStoreFactory(contextInstanceFactory, 0);
        myPageSettingFragmentFactory = new app.mypage.setting.MyPageSettingFragmentFactory(viewModelFactoryProvider, navigatorFactory, settingStoreFactory);
        myPageProfileFragmentFactory = new profile.MyPageProfileFragmentFactory(viewModelFactoryProvider, navigatorFactory);
        // UserManagerFactory also serves three bindings: 0 for userManagerFactory, 1 for
        // viewerSettingStoreProvider and 2 here, wrapping userManagerFactory itself. That makes
        // this line depend on userManagerFactory already being assigned.
        myPageUserCodeFragmentFactory = new datasource.UserManagerFactory(userManagerFactory, 2);
        myPageDeleteAccountFragmentFactory = new deleteaccount.MyPageDeleteAccountFragmentFactory(viewModelFactoryProvider);
        myPageAnnounceFragmentFactory = new announce.MyPageAnnounceFragmentFactory(viewModelFactoryProvider);
        myPageNicknameFragmentFactory = new nickname.MyPageNicknameFragmentFactory(navigatorFactory, viewModelFactoryProvider);
        myPageHelpFragmentFactory = new help.MyPageHelpFragmentFactory(viewModelFactoryProvider);
        // The capacity of 16 matches the 16 fragment registrations that follow.
        // ComicBookshelfTopFragment and LoadingFragment use shared InstanceHolder factories rather
        // than fields of this component.
        cg.e_2.a_2 fragments = new cg.e_2.a_2<>(16);
        fragments.a(ComicTopSearchResultFragment.class, comicTopSearchResultFragmentFactory);
        fragments.a(ComicTopFragment.class, comicTopFragmentFactory);
        fragments.a(ComicBookshelfTopFragment.class, bookshelf.ComicBookshelfTopFragmentFactory.InstanceHolder.INSTANCE);
        fragments.a(MyPageTopFragment.class, myPageTopFragmentFactory);
        fragments.a(WaitingSignUpFragment.class, waitingSignUpFragmentFactory);
        fragments.a(LoadingFragment.class, loading.LoadingFragmentFactory.InstanceHolder.INSTANCE);
        fragments.a(PurchaseHistoriesFragment.class, purchaseHistoriesFragmentFactory);
        fragments.a(PurchaseCoinFragment.class, purchaseCoinFragmentFactory);
        fragments.a(NotificationFragment.class, notificationFragmentFactory);
        fragments.a(MyPageSettingFragment.class, myPageSettingFragmentFactory);
        fragments.a(MyPageProfileFragment.class, myPageProfileFragmentFactory);
        fragments.a(MyPageUserCodeFragment.class, myPageUserCodeFragmentFactory);
        fragments.a(MyPageDeleteAccountFragment.class, myPageDeleteAccountFragmentFactory);
        fragments.a(MyPageAnnounceFragment.class, myPageAnnounceFragmentFactory);
        fragments.a(MyPageNicknameFragment.class, myPageNicknameFragmentFactory);
        fragments.a(MyPageHelpFragment.class, myPageHelpFragmentFactory);
        cg.e_2 fragmentMapFactory = new cg.e_2<>(fragments.a);
        // The fragment map must be complete before this line for the same reason. DoubleCheck
        // makes the FragmentFactory a single shared instance for the life of the component.
        fragmentFactoryProvider = DoubleCheck.provider(new CoinSwitchingProvider(fragmentMapFactory, 1));
        imagePreloaderProvider = DoubleCheck.provider(preload.ImagePreloaderFactory.InstanceHolder.INSTANCE);
        // The viewer setting, bookmark and page cache stores are cached with DoubleCheck.
        // episodeReaderFactory and comicViewerViewModelFactory therefore see the same store
        // instances.
        viewerSettingStoreProvider = DoubleCheck.provider(new datasource.UserManagerFactory(contextInstanceFactory, 1));
        bookmarkStoreProvider = DoubleCheck.provider(new PreferenceSwitchingProvider(contextInstanceFactory, 0));
        pageCacheStoreProvider = DoubleCheck.provider(new AnnounceSwitchingProvider(contextInstanceFactory, 1));
        channel.NotificationBuilderFactory notificationBuilderFactory = channel.NotificationBuilderFactory.InstanceHolder.INSTANCE;
        // This binding and notificationHelper() both obtain the store from
        // readHistoryStoreProvider, so helpers built either way share one ReadHistoryStore.
        notificationHelperFactory = new notification.NotificationHelperFactory(contextInstanceFactory, readHistoryStoreProvider, notificationBuilderFactory, pageIntentBuilderFactory, notificationSettingsFactory, 0);
        viewerAnalyticsFactory = new core.AnalyticsTrackerFactory(analyticsTrackerProvider, appSettingsFactory, 0);
        episodeReaderFactory = new reader.EpisodeReaderFactory(dispatcherProvider, comicApiProvider, navigatorPreferenceFactory, readHistoryStoreProvider, adManagerProvider, viewerSettingStoreProvider, bookmarkStoreProvider, pageCacheStoreProvider, eventLoggerFactory, imagePreloaderProvider, notificationHelperFactory, analyticsTrackerProvider, viewerAnalyticsFactory, userManagerFactory);
        readHistoryFactory = new datasource.ReadHistoryStoreFactory(contextInstanceFactory, 0);
        // Takes the same three dependencies as alarmSchedulerProvider but has no DoubleCheck
        // wrapper. It does no caching at this level.
        reminderSchedulerFactory = new domain.ReminderSchedulerFactory(alarmManagerFactory, analyticsTrackerProvider, remoteConfigProvider);
        comicSettingsFactory = new preference.AppSettingsFactory(comicApiProvider, analyticsTrackerProvider, 1);
        comicApiSwitchingFactory = new AnnounceSwitchingProvider(comicApiProvider, 2);
        domain.AdRequestFactory adRequestFactory = new domain.AdRequestFactory(contextInstanceFactory, analyticsTrackerProvider, dispatcherProvider);
        bannerAdLoaderFactory = new BannerAdLoaderFactory(adRequestFactory, alarmManagerFactory);
        interstitialAdLoaderFactory = new InterstitialAdLoaderFactory(adRequestFactory, alarmManagerFactory);
        datasource.CommentFilterStoreFactory rewardStoreFactory = new datasource.CommentFilterStoreFactory(contextInstanceFactory, 0);
        rewardAdLoaderFactory = new reward.RewardAdLoaderFactory(rewardStoreFactory);
        commentApiProvider = DoubleCheck.provider(new CommentSwitchingProvider(apiClientProvider, 0));
        commentDraftStoreProvider = DoubleCheck.provider(new datasource.NotificationSettingsFactory(contextInstanceFactory, 1));
        commentFilterStoreProvider = DoubleCheck.provider(new datasource.CommentFilterStoreFactory(contextInstanceFactory, 1));
        comicCommentsViewModelFactory = new comments.ComicCommentsViewModelFactory(dispatcherProvider, analyticsTrackerProvider, navigatorFactory, commentApiProvider, commentDraftStoreProvider, commentFilterStoreProvider);
        commentPostViewModelFactory = new comments.CommentPostViewModelFactory(userManagerFactory, commentApiProvider, commentDraftStoreProvider, navigatorFactory, analyticsTrackerProvider);
        List imageInterceptors = Collections.emptyList();
        List imageInterceptorCollections = new ArrayList<>(1);
        imageInterceptorCollections.add(ImageInterceptorsFactory.InstanceHolder.INSTANCE);
        cg.f_2 imageInterceptorSetFactory = new cg.f_2<>(imageInterceptors, imageInterceptorCollections);
        // Shares the cached base client and the network interceptor set with
        // apiHttpClientProvider. It does not get interceptorSetFactory, so authInterceptorFactory
        // and headerInterceptorFactory are not part of this client's wiring.
        imageHttpClientProvider = DoubleCheck.provider(new ImageHttpClientFactory(baseHttpClientProvider, imageInterceptorSetFactory, networkInterceptorSetFactory));
    }

    /**
     * Builds a new AccountRepository on every call. Its session store, dispatcher, token manager
     * and tracker come from cached providers, so they are shared with every other user of this
     * component.
     */
    public static repository.AccountRepository accountRepository(MelnetorComponent component) {
        return new repository.AccountRepository(component.context, component.sessionStoreProvider.get(), component.dispatcherProvider.get(), component.tokenManagerProvider.get(), component.analyticsTrackerProvider.get());
    }

    /**
     * Passes providers and factories rather than resolved objects. Each dependency is resolved
     * only when the returned factory calls get, and cached bindings still give shared instances.
     */
    public static jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory comicViewerViewModelFactory(MelnetorComponent component) {
        return new jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory(component.navigatorFactory, component.comicApiProvider, component.readHistoryStoreProvider, component.viewerSettingStoreProvider, component.bookmarkStoreProvider, component.pageCacheStoreProvider, component.viewerAnalyticsFactory, component.eventLoggerFactory, component.userManagerFactory,
                component.imagePreloaderProvider, component.navigatorPreferenceFactory, component.adManagerProvider, component.jsonProvider, component.accountRepositoryFactory, component.analyticsTrackerProvider, component.bannerAdLoaderFactory, component.interstitialAdLoaderFactory, component.imageLoaderFactory, component.rewardAdLoaderFactory);
    }

    @Override
    public final void inject(Object instance) {
        // Only a MelnetorApplication is accepted. Any other type throws ClassCastException. A null
        // instance passes the cast, but the map is still built and the call then fails with
        // NullPointerException when dispatchingAndroidInjector is assigned.
        MelnetorApplication application = (MelnetorApplication) instance;
        // 35 is the number of injectorFactories.b(...) registrations below. Keep this value, the
        // builder's size and the registration count in step when adding or removing an injector.
        ei_2.e(35, "expectedSize");
        vc.t_2.a_2 injectorFactories = new vc.t_2.a_2<>(35);
        injectorFactories.b(TicketRecoveryAlarmReceiver.class, ticketRecoveryAlarmReceiverInjectorProvider);
        injectorFactories.b(AlvoTecAlarmReceiver.class, alvoTecAlarmReceiverInjectorProvider);
        injectorFactories.b(RebootReceiver.class, rebootReceiverInjectorProvider);
        injectorFactories.b(ExactAlarmPermissionStateChangedReceiver.class, exactAlarmPermissionStateChangedReceiverInjectorProvider);
        injectorFactories.b(TopActivity.class, topActivityInjectorProvider);
        injectorFactories.b(AlvoTecDialogFragment.class, alvoTecDialogFragmentInjectorProvider);
        injectorFactories.b(CaltaRioFragment.class, caltaRioFragmentInjectorProvider);
        injectorFactories.b(MelviZoFragment.class, melviZoFragmentInjectorProvider);
        injectorFactories.b(PurchasedComicsFragment.class, purchasedComicsFragmentInjectorProvider);
        injectorFactories.b(ComicDetailActivity.class, comicDetailActivityInjectorProvider);
        injectorFactories.b(ComicFeatureActivity.class, comicFeatureActivityInjectorProvider);
        injectorFactories.b(ObveDorActivity.class, obveDorActivityInjectorProvider);
        injectorFactories.b(SplashActivity.class, splashActivityInjectorProvider);
        injectorFactories.b(SignUpActivity.class, signUpActivityInjectorProvider);
        injectorFactories.b(PurchaseCoinActivity.class, purchaseCoinActivityInjectorProvider);
        injectorFactories.b(ComicViewerActivity.class, comicViewerActivityInjectorProvider);
        injectorFactories.b(ComicViewerComicPageFragment.class, comicViewerComicPageFragmentInjectorProvider);
        injectorFactories.b(ComicViewerLastPageFragment.class, comicViewerLastPageFragmentInjectorProvider);
        injectorFactories.b(ComicViewerAnnounceFragment.class, comicViewerAnnounceFragmentInjectorProvider);
        injectorFactories.b(ComicViewerAdFragment.class, comicViewerAdFragmentInjectorProvider);
        injectorFactories.b(ComicViewerRecommendationPageFragment.class, comicViewerRecommendationPageFragmentInjectorProvider);
        injectorFactories.b(ComicCommentsActivity.class, comicCommentsActivityInjectorProvider);
        injectorFactories.b(ComicCommentGuidelineFragment.class, comicCommentGuidelineFragmentInjectorProvider);
        injectorFactories.b(NotificationActivity.class, notificationActivityInjectorProvider);
        injectorFactories.b(MyPageSettingActivity.class, myPageSettingActivityInjectorProvider);
        injectorFactories.b(ReadCheckBottomSheetDialogFragment.class, readCheckBottomSheetDialogFragmentInjectorProvider);
        injectorFactories.b(MyPageProfileActivity.class, myPageProfileActivityInjectorProvider);
        injectorFactories.b(MyPageUserCodeActivity.class, myPageUserCodeActivityInjectorProvider);
        injectorFactories.b(MyPageDeleteAccountActivity.class, myPageDeleteAccountActivityInjectorProvider);
        injectorFactories.b(MyPageAnnounceActivity.class, myPageAnnounceActivityInjectorProvider);
        injectorFactories.b(MyPageNicknameActivity.class, myPageNicknameActivityInjectorProvider);
        injectorFactories.b(MyPageHelpActivity.class, myPageHelpActivityInjectorProvider);
        injectorFactories.b(WebViewActivity.class, webViewActivityInjectorProvider);
        injectorFactories.b(TutorialDialogFragment.class, tutorialDialogFragmentInjectorProvider);
        injectorFactories.b(WelcomeActivity.class, welcomeActivityInjectorProvider);
        vc.j0_2 classKeyedInjectors = injectorFactories.a();
        vc.j0_2 stringKeyedInjectors = vc.j0_2.G;
        // Each call builds a fresh injector map and replaces whatever injector the application
        // held before. Calling inject twice also builds a second full set of initializers.
        application.dispatchingAndroidInjector = new DispatchingAndroidInjector<>(classKeyedInjectors, stringKeyedInjectors);
        // A fresh WorkManagerConfig is built over the component's context on every inject call.
        work.WorkManagerInitializer workManagerInitializer = new work.WorkManagerInitializer(new work.WorkManagerConfig(context));
        vg.NotificationInitializer notificationInitializer = new vg.NotificationInitializer(notificationHelper(), analyticsTrackerProvider.get());
        // appPreferences() and pushTokenRepository() each construct their own objects. This
        // initializer and the repository therefore hold separate AppPreferences instances over the
        // same context.
        initializer.PushTokenInitializer pushTokenInitializer = new initializer.PushTokenInitializer(appPreferences(), pushTokenRepository(), analyticsTrackerProvider.get());
        // The BillingClientWrapper and its DefaultClock are created here directly rather than
        // through billingClientFactory or clockFactory. A new wrapper is made on every inject
        // call.
        initializer.BillingInitializer billingInitializer = new initializer.BillingInitializer(dispatcherProvider.get(), new purchase.BillingClientWrapper(context, new time.DefaultClock()), analyticsTrackerProvider.get());
        initializer.LoggingInitializer loggingInitializer = new initializer.LoggingInitializer(AppConfigFactory.provideAppConfig(), analyticsTrackerProvider.get());
        initializer.RemoteConfigInitializer remoteConfigInitializer = new initializer.RemoteConfigInitializer(AppConfigFactory.provideAppConfig(), analyticsTrackerProvider.get(), remoteConfigProvider.get());
        // Holds the seventh initializer, which is copied into the last slot of the initializers
        // array.
        vg.AppInitializer[] remainingInitializers = {new initializer.NotificationChannelInitializer(new datasource.NotificationChannelManager(context), analyticsTrackerProvider.get(), dispatcherProvider.get())};
        int setConstant = vc.u_2.i;
        // Seven slots means six direct entries plus the one copied from remainingInitializers.
        // Adding an initializer means growing this array, the arraycopy length and the count
        // passed on the assignment to application.initializers together.
        Object[] initializers = new Object[7];
        initializers[0] = workManagerInitializer;
        initializers[1] = notificationInitializer;
        initializers[2] = pushTokenInitializer;
        initializers[3] = billingInitializer;
        initializers[4] = loggingInitializer;
        initializers[5] = remoteConfigInitializer;
        // Copies exactly one element into slot 6. Any further entries added to
        // remainingInitializers would be dropped unless this length and the array size grow with
        // them.
        System.arraycopy(remainingInitializers, 0, initializers, 6, 1);
        application.initializers = vc.u_2.v(7, initializers);
        // This is the same cached instance the rest of the component sees, because
        // appWorkerFactoryProvider is wrapped in DoubleCheck.
        application.workerFactoryProvider = appWorkerFactoryProvider.get();
    }

    @Override
    public final SubcomponentBuilder subcomponentBuilder() {
        return new SubcomponentBuilderImpl(component);
    }

    /**
     * Returns a new repository per call. The token manager and tracker are the cached shared
     * instances.
     */
    public final repository.PushTokenRepository pushTokenRepository() {
        return new repository.PushTokenRepository(context, appPreferences(), tokenManagerProvider.get(), analyticsTrackerProvider.get());
    }

    /**
     * Returns a new instance on every call.
     */
    public final datasource.NotificationSettings notificationSettings() {
        return new datasource.NotificationSettings(context);
    }

    /**
     * Returns a new helper per call. Only the read history store inside it is shared, through the
     * cached provider.
     */
    public final notification.NotificationHelper notificationHelper() {
        return new notification.NotificationHelper(context, readHistoryStoreProvider.get(), new channel.NotificationBuilder(), new reader.PageIntentBuilder(), notificationSettings());
    }

    /**
     * Returns a new instance on every call. pushTokenRepository() and inject both call this
     * separately.
     */
    public final datasource.AppPreferences appPreferences() {
        return new datasource.AppPreferences(context);
    }
}
