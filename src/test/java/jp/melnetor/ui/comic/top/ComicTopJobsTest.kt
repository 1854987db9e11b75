package jp.melnetor.ui.comic.top

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alvotec.ShowAlvoTecCoroutine
import analytics.TrackingListener
import api.AlvoTecApi
import api.ComicApi
import api.UserAuthApi
import app.comic.search.ComicTopSearchViewModel
import app.comic.search.RetryFunctionReference
import app.comic.search.SearchResultItem
import app.comic.search.SearchResultListObserver
import app.paging.PaginationAdapter
import app.di2.CacheConfigProvider
import app.di2.ComicsApiProvider
import app.di2.MoshiProvider
import app.di2.OkHttpClientProvider
import app.di2.OkHttpTimeoutsProvider
import app.di2.RetrofitProvider
import app.factories.HeaderInterceptor
import app.reward.AlvoTecManager
import app.reward.AndroidStringResolver
import app.reward.CoroutineDispatchers
import app.reward.Env
import app.reward.Logger
import appprefs.UserPreferencesImpl
import com.google.android.gms.ads.StandInAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInApiServer
import state.VisibilityState
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider

/**
 * The comic top's jobs through the app's own view models, REST client and ad manager, against the
 * stand-in API server on loopback and the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ComicTopJobsTest {
    private val server = StandInApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = UserPreferencesImpl(context)
    private val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
    private val viewModels = ViewModelStore()
    private lateinit var comicApi: ComicApi
    private lateinit var alvoTecApi: AlvoTecApi

    @Before
    fun setUp() {
        System.setProperty(Env.API_DOMAIN_PROPERTY, server.start())
        val interceptors = setOf<Interceptor>(HeaderInterceptor(CacheConfigProvider.createCacheConfig(), store))
        val client = OkHttpClientProvider(Provider { OkHttpTimeoutsProvider.get() }, Provider { context },
            Provider { Logger() }, Provider { interceptors }, Provider { emptySet() }).get()
        val retrofit = RetrofitProvider(Provider { client }, Provider { MoshiProvider.get() }).get()
        store.setApiKey(runBlocking { retrofit.create(UserAuthApi::class.java).createUser("device-hash").apiKey })
        comicApi = ComicsApiProvider(Provider { retrofit }).get()
        alvoTecApi = retrofit.create(AlvoTecApi::class.java)
    }

    @After
    fun tearDown() {
        viewModels.clear()
        server.stop()
        System.clearProperty(Env.API_DOMAIN_PROPERTY)
        StandInAds.reset()
    }

    private fun <T : ViewModel> keep(vm: T): T = vm.also { viewModels.put(it.toString(), it) }

    /** Runs the main looper (and its clock) until [done] holds, or fails after a few seconds. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(8).toNanos()
        while (!done()) {
            assertTrue("timed out", System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun topShowsTheFeatureSectionsFromTheServer() {
        val vm = keep(ComicTopViewModel(dispatchers, comicApi, store, Logger()))
        vm.request()
        runUntil { vm.features.value != null }
        val sections = vm.features.value!!.featureItems
        assertEquals(listOf("new-arrivals", "drama"), sections.map { it.featurePath })
        assertTrue(sections.all { it.items.isNotEmpty() })
    }

    @Test
    fun searchShowsTheServersResultsAndAnEmptyQueryNone() {
        val searched = mutableListOf<Any?>()
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackingListener::class.java)) { _, _, args ->
            searched += args?.get(0)
        } as TrackingListener
        val vm = keep(ComicTopSearchViewModel(comicApi, dispatchers, tracker))
        val items = mutableListOf<List<String>>()
        vm.items.observeForever { list -> items += list.map { it.title } }
        val adapter = PaginationAdapter(RetryFunctionReference(vm))
        vm.items.observeForever(SearchResultListObserver(adapter))
        vm.queryEvents.tryEmit("harbor")
        runUntil { items.lastOrNull() == listOf("Harbor Lights") }
        assertEquals("harbor-lights", (adapter.getItem(0) as SearchResultItem).key)

        vm.queryEvents.tryEmit("")
        runUntil { items.last().isEmpty() }
        assertEquals(1, searched.size)
    }

    private fun alvoTec(): Pair<AlvoTecViewModel, MutableList<AlvoTecState>> {
        val adsReady = VisibilityState().apply { visible.value = true }
        val manager = AlvoTecManager("login-movie", Logger(), adsReady)
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.activityRef = WeakReference(activity)
        val vm = keep(AlvoTecViewModel(manager, AndroidStringResolver(context), alvoTecApi, store, Logger()))
        val states = mutableListOf<AlvoTecState>()
        vm.state.observeForever { states += it }
        return vm to states
    }

    @Test
    fun watchingTheRewardedVideoClaimsTheLoginReward() {
        val before = store.spTicketCount
        val (vm, states) = alvoTec()
        vm.viewModelScope.launch { ShowAlvoTecCoroutine(vm)() }
        runUntil { AlvoTecState.RewardClaimed in states }
        assertTrue(store.spTicketCount > before)
        assertTrue(store.savedDate.time > System.currentTimeMillis())
    }

    @Test
    fun aFailedAdLoadShowsItsMessageAndClaimsNothing() {
        StandInAds.fill = false
        val before = store.spTicketCount
        val (vm, states) = alvoTec()
        vm.viewModelScope.launch { ShowAlvoTecCoroutine(vm)() }
        runUntil { states.any { it is AlvoTecState.ErrorDialog } }
        assertTrue((states.first { it is AlvoTecState.ErrorDialog } as AlvoTecState.ErrorDialog).message.contains("NO_FILL"))
        assertEquals(before, store.spTicketCount)
    }
}
