/*
 * Builds the app's Retrofit client the way its DI providers do, with the header and unauthorized
 * interceptors, and calls the server that ApiServerRule runs for each test. setUp gives the client
 * a UserStore proxy whose only answer is the apiKey field. A test changes the key the client sends
 * by assigning that field before a call. The tests cover four cases: reading a comic and an
 * episode detail, a signed-up user's key being sent, a 401 that relaunches the launcher activity,
 * and a 400 whose error body parses as ApiError with no relaunch.
 */
package jp.melnetor.data

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import api.ComicApi
import api.UserAuthApi
import api.UserItemApi
import app.di2.CacheConfigProvider
import app.di2.ComicsApiProvider
import app.di2.ItemApiProvider
import app.di2.MoshiProvider
import app.di2.OkHttpClientProvider
import app.di2.OkHttpTimeoutsProvider
import app.di2.RetrofitProvider
import app.factories.HeaderInterceptor
import app.factories.UnauthorizedInterceptor
import app.reward.Logger
import appprefs.UserStore
import jp.melnetor.data.entity.ApiError
import jp.melnetor.data.entity.ComicEpisode.EpisodeRental
import jp.melnetor.data.entity.ErrorCode
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import javax.inject.Provider
import start.ApiServerRule

/**
 * The app's REST client, built by its own providers (OkHttp, Moshi, Retrofit, the header and 401
 * interceptors), against the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule val apiServer = ApiServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The proxy reads this field on every getApiKey call, so a value assigned after setUp is seen
     * by later requests. It stays empty until a test sets it.
     */
    private var apiKey = ""
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        val env = CacheConfigProvider.createCacheConfig()
        // Only the api key is read by the client; the rest of the store belongs to other screens.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserStore::class.java)) { _, method, _ ->
            if (method.name == "getApiKey") apiKey else throw UnsupportedOperationException(method.name)
        } as UserStore
        val interceptors = setOf<Interceptor>(HeaderInterceptor(env, store), UnauthorizedInterceptor(context, env, Logger()))
        // Each dependency is wrapped in a Provider lambda, so the test hands the providers fixed
        // values instead of a dependency graph.
        val client = OkHttpClientProvider(Provider { OkHttpTimeoutsProvider.get() }, Provider { context },
            Provider { Logger() }, Provider { interceptors }, Provider { emptySet() }).get()
        retrofit = RetrofitProvider(Provider { client }, Provider { MoshiProvider.get() }).get()
    }

    @Test
    fun fetchesAComicWithItsEpisodesAndAnEpisodeDetail() = runBlocking {
        val api: ComicApi = ComicsApiProvider(Provider { retrofit }).get()

        // Moshi maps the server's JSON into these fields, including the reading types as
        // EpisodeRental values and closesAt as null.
        val comic = api.findComicTitle("harbor-lights")
        assertEquals("Harbor Lights", comic.title)
        assertEquals(listOf(101, 102, 103, 104), comic.episodes.map { it.id })
        assertEquals(listOf(EpisodeRental.FREE, EpisodeRental.TICKET, EpisodeRental.COIN, EpisodeRental.COIN),
            comic.episodes.map { it.readingType })
        assertEquals(50, comic.episodes[2].coinCount)
        assertNull(comic.closesAt)
        assertNotNull(comic.nextReleaseDate)

        val detail = api.getComicEpisodeDetail(102)
        assertEquals(4, detail.pageImageUrls.size)
        assertEquals(101, detail.prevEpisode!!.id)
        assertEquals(103, detail.nextEpisode!!.id)
        assertEquals(16, detail.code.length)
    }

    @Test
    fun signedUpUserSendsItsApiKeyOnAuthCalls() = runBlocking {
        // The key returned by createUser goes into the store before the item call. The matching
        // coin count and recovery time then tie the items to the user just created.
        val created = retrofit.create(UserAuthApi::class.java).createUser("device-hash")
        apiKey = created.apiKey

        val items = ItemApiProvider(Provider { retrofit }).get().findUserItems()
        assertEquals(created.coinCount, items.coinCount)
        assertEquals(created.alvoTecRecoversAt, items.alvoTecRecoversAt)
    }

    @Test
    fun unauthorizedAnswerRelaunchesTheAppWithTheServerMessage() {
        // The relaunch intent's component is expected to be the activity with MAIN and LAUNCHER,
        // so the test registers such an activity first.
        val launcher = ComponentName(context, "jp.melnetor.Launcher")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // A key the server does not know makes it answer 401.
        apiKey = "unknown-key"

        // The call still throws HttpException after the interceptor acts, so the test catches it.
        // If the call returns instead, error stays null and the code assertion fails.
        val error = try {
            runBlocking { retrofit.create(UserItemApi::class.java).findUserItems() }
            null
        } catch (e: HttpException) {
            e
        }
        assertEquals(401, error?.code())

        // The relaunch intent is read from the application's started activities, and its message
        // extra carries the server's text.
        val relaunch = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(launcher, relaunch.component)
        assertEquals("Please start the app again.", relaunch.getStringExtra("intent_unauthorized_message"))
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the relaunch replaces the existing task instead
        // of stacking on it.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun badInputComesBackAsTheErrorBodyTheAppParses() = runBlocking {
        val api: ComicApi = ComicsApiProvider(Provider { retrofit }).get()
        try {
            // A keyword made of one space counts as blank, and the server refuses it with 400.
            api.searchComicTitles(" ", null)
            fail("a blank keyword is refused")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
            // The error body is parsed with the same Moshi setup the app uses, so the server's
            // code must map onto ApiError.errorCode.
            val body = MoshiProvider.get().adapter(ApiError::class.java).fromJson(e.response()!!.errorBody()!!.source())!!
            assertEquals(ErrorCode.INVALID_PARAMETER.code, body.errorCode)
        }
        // A 400 is not a 401: nothing is relaunched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
