/*
 * Tests ComicCommentsViewModel and CommentSendViewModel without any screen, against the server run
 * by ApiServerRule and the app's Room database. setUp builds the OkHttp and Retrofit stack by hand
 * from the app's DI providers. Its UserStore is a reflection proxy that answers only getApiKey and
 * getNicknameFlow and throws for any other method. A user is then created and given a nickname
 * before each test. View model results arrive as LiveData posted to the main looper, so checks
 * poll with until, which idles that looper between tries. tearDown closes the database and clears
 * its singleton so each test opens a fresh one.
 */
package jp.melnetor.ui.comic.comments

import android.content.Context
import android.os.Looper
import api.ComicCommentApi
import api.NicknameApi
import api.UserAuthApi
import app.comic.listeners.reportCommentInternal
import app.comic.listeners.sendComment
import app.di2.CacheConfigProvider
import app.di2.MoshiProvider
import app.di2.OkHttpClientProvider
import app.di2.OkHttpTimeoutsProvider
import app.di2.RetrofitProvider
import app.factories.HeaderInterceptor
import app.reward.AndroidStringResolver
import app.reward.CoroutineDispatchers
import app.reward.LoadState
import app.reward.Logger
import appprefs.UserStore
import jp.melnetor.data.db.ComicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Proxy
import javax.inject.Provider
import start.ApiServerRule

/** The comment list and send view models against the stand-in server, with the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class CommentsViewModelTest {
    @get:Rule val apiServer = ApiServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Read by the proxy on every call, so the key set after createUser applies to every later
     * request.
     */
    private var apiKey = ""
    private lateinit var api: ComicCommentApi
    private lateinit var retrofit: Retrofit
    private lateinit var db: ComicDatabase
    /**
     * Real coroutine dispatchers: IO work runs on other threads, and results still need the main
     * looper to be idled.
     */
    private val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)

    @Before
    fun setUp() {
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserStore::class.java)) { _, method, _ ->
            when (method.name) {
                "getApiKey" -> apiKey
                "getNicknameFlow" -> emptyFlow<String>()
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserStore
        // The header interceptor gets the proxy store, which is where the current apiKey is read
        // for requests.
        val interceptors = setOf<Interceptor>(HeaderInterceptor(CacheConfigProvider.createCacheConfig(), store))
        val client = OkHttpClientProvider(Provider { OkHttpTimeoutsProvider.get() }, Provider { context },
            Provider { Logger() }, Provider { interceptors }, Provider { emptySet() }).get()
        // The Retrofit instance uses the same client and Moshi setup as the app, so request and
        // response formats match the screens.
        retrofit = RetrofitProvider(Provider { client }, Provider { MoshiProvider.get() }).get()
        api = retrofit.create(ComicCommentApi::class.java)
        // getInstance returns the app's singleton database; tearDown closes and clears it.
        db = ComicDatabase.getInstance(context)
        runBlocking {
            // createUser runs before apiKey is set, and the key it returns is used for every later
            // request.
            apiKey = retrofit.create(UserAuthApi::class.java).createUser("device-hash").apiKey
            // The nickname is set so comment posts in the tests are accepted by the server.
            retrofit.create(NicknameApi::class.java).updateNickname("heron")
        }
    }

    @After
    fun tearDown() {
        db.close()
        // Clears the private singleton field by reflection; otherwise the next test's getInstance
        // would return the database just closed.
        ComicDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun listViewModel() = ComicCommentsViewModel(101, dispatchers, Logger(), AndroidStringResolver(context),
        api, db.comicTitleRepository(), db.commentLikeRepository())

    /**
     * Polls condition, idling the main looper so posted LiveData values are delivered, and
     * sleeping 10 ms so IO threads progress; it throws "timed out" after 10 seconds.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * comments holds a pair whose first element is the list of row models.
     */
    private fun texts(vm: ComicCommentsViewModel) = vm.comments.value!!.first.map { it.body }

    @Test
    fun listsMostLikedFirstThenNewestAndPagesOnRetry() {
        runBlocking { repeat(10) { api.postComment(101, "comment $it") } }
        val vm = listViewModel()
        vm.send(CommentsAction.InitialLoadAction)
        // Ten posts plus the two existing comments give a count of 12, while the first page holds
        // only ten rows.
        until { vm.commentCount.value == 12 && vm.comments.value!!.first.size == 10 }
        assertEquals("The last page made me cry.", texts(vm)[0])
        assertEquals("いいね順", vm.title.value)

        // RetryAction fetches the next page, bringing the rows to all 12.
        vm.send(CommentsAction.RetryAction)
        until { vm.comments.value!!.first.size == 12 }

        // A sort change starts again from the first page, so the rows drop back to ten with the
        // last post, "comment 9", first.
        vm.send(CommentsAction.ChangeSortTypeAction(ComicCommentsViewModel.CommentOrder.NEW))
        until { vm.title.value == "新着順" && vm.comments.value!!.first.size == 10 }
        assertEquals("comment 9", texts(vm)[0])
        assertTrue(vm.comments.value!!.second)
    }

    @Test
    fun aFailedFirstPageIsAnErrorAndRetryLoadsIt() {
        var fail = true
        // Delegates every call to the real API with `by api` and overrides only the list call, so
        // only loading fails.
        val flaky = object : ComicCommentApi by api {
            override suspend fun findComicEpisodeComments(id: Int, sort: String, nextToken: String?) =
                if (fail) throw IOException("offline") else api.findComicEpisodeComments(id, sort, nextToken)
        }
        val vm = ComicCommentsViewModel(101, dispatchers, Logger(), AndroidStringResolver(context),
            flaky, db.comicTitleRepository(), db.commentLikeRepository())
        vm.send(CommentsAction.InitialLoadAction)
        until { vm.state.value == LoadState.ERROR }
        fail = false
        // reset after the failure flag is cleared reloads the first page, and state goes from
        // ERROR back to IDLE with both comments.
        vm.reset()
        until { vm.state.value == LoadState.IDLE && vm.comments.value!!.first.size == 2 }
    }

    @Test
    fun likeIsSentAndRememberedAndShownOnTheRow() {
        val vm = listViewModel()
        vm.send(CommentsAction.InitialLoadAction)
        until { vm.comments.value!!.first.size == 2 }
        val id = vm.comments.value!!.first[1].id
        // The like is sent through the suspend call directly; the first model is not checked
        // again.
        runBlocking { vm.sendLike(id) }

        // A second model reads the comments again, so isLiked must come from the stored like and
        // likeCount 2 from the server.
        val again = listViewModel()
        again.send(CommentsAction.InitialLoadAction)
        until { again.comments.value!!.first.size == 2 }
        val row = again.comments.value!!.first.first { it.id == id }
        assertTrue(row.isLiked)
        assertEquals(2, row.likeCount)
    }

    @Test
    fun reportIsSentAndCompletes() {
        val vm = listViewModel()
        vm.send(CommentsAction.InitialLoadAction)
        until { vm.comments.value!!.first.size == 2 }
        var completed = false
        vm.reportComplete.observeForever { completed = true }
        // The checks run right after runBlocking returns, with no polling, so reportComplete and
        // progress are set before the suspend call ends.
        runBlocking { vm.reportCommentInternal(vm.comments.value!!.first[0].id) }
        assertTrue(completed)
        assertEquals(false, vm.progress.value)
    }

    @Test
    fun sentCommentIsPostedRememberedAndListed() {
        // This proxy returns an empty flow for every UserStore method.
        val send = CommentSendViewModel(101, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(UserStore::class.java)) { _, _, _ -> emptyFlow<String>() } as UserStore,
            api, db.comicTitleRepository(), AndroidStringResolver(context), Logger())
        val list = listViewModel()
        var posted = false
        // No call links the two models; the objects both receive include the same api and
        // comicTitleRepository instances.
        list.hasPostedComment.observeForever { posted = it }
        send.pendingMessage.value = "Lovely ending."
        var done = false
        send.sendCompletedEvent.observeForever { done = true }
        // sendComment is awaited in full, so sendCompletedEvent has fired by the time done is
        // checked.
        runBlocking { sendComment(send) }
        assertTrue(done)
        until { posted }

        list.send(CommentsAction.ChangeSortTypeAction(ComicCommentsViewModel.CommentOrder.NEW))
        until { list.comments.value!!.first.size == 3 }
        assertEquals("Lovely ending.", texts(list)[0])
        assertEquals("heron", list.comments.value!!.first[0].nickname)
    }

    @Test
    fun anEmptyCommentIsRefusedWithTheServerMessage() {
        val send = CommentSendViewModel(101, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(UserStore::class.java)) { _, _, _ -> emptyFlow<String>() } as UserStore,
            api, db.comicTitleRepository(), AndroidStringResolver(context), Logger())
        var message: String? = null
        send.errorMessage.observeForever { message = it }
        // Whitespace only; the refusal comes back as the server's message in errorMessage.
        send.pendingMessage.value = "   "
        runBlocking { sendComment(send) }
        assertEquals("A comment has 1 to 500 characters.", message)
    }
}
