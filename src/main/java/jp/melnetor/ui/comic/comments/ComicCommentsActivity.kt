/*
 * Hosts the comic comment screens and installs a FragmentFactory that can build fragments whose
 * constructors take arguments. ComicCommentsFragment and ComicCommentSendFragment get the intent's
 * episode ID plus dependencies from the injected factories' providers. Every other class name goes
 * to the injected FragmentFactory.
 */
package jp.melnetor.ui.comic.comments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import databinding.ActivityComicCommentsBinding
import injection.ActivityInjector
import javax.inject.Inject
import app.nickname.NicknameIntentFactory
import jp.melnetor.ui.comic.comments.CommentsScreenFactory as ComicCommentsFragmentFactoryImpl
import jp.melnetor.ui.comic.comments.CommentSendFragmentFactory as ComicCommentSendFragmentFactoryImpl

class ComicCommentsActivity : AppCompatActivity() {
    @Inject
    lateinit var fragmentFactory: FragmentFactory
    @Inject
    lateinit var comicCommentsFactory: ComicCommentsFragment.Factory
    @Inject
    lateinit var comicCommentSendFactory: ComicCommentSendFragment.Factory
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)

        // This must be set before super.onCreate, which recreates saved fragments through this
        // factory. Without it, restoring fragments that take constructor arguments would fail.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    ComicCommentsFragment::class.java.name -> {
                        // A missing "episode_id" extra yields 0.
                        val episodeId = intent.getIntExtra("episode_id", 0)
                        // The injected factory is the provider-backed implementation
                        val factory = comicCommentsFactory as ComicCommentsFragmentFactoryImpl
                        // Each instantiation calls get() on every provider, including after
                        // process restore.
                        ComicCommentsFragment(
                            episodeId,
                            factory.viewModelFactoryProvider.get(),
                            factory.routerProvider.get(),
                            factory.adapterFactoryProvider.get()
                        )
                    }
                    ComicCommentSendFragment::class.java.name -> {
                        val episodeId = intent.getIntExtra("episode_id", 0)
                        // Throws ClassCastException if the bound Factory is not
                        // CommentSendFragmentFactory.
                        val factory = comicCommentSendFactory as ComicCommentSendFragmentFactoryImpl
                        ComicCommentSendFragment(
                            episodeId,
                            factory.viewModelFactoryProvider.get(),
                            NicknameIntentFactory()
                        )
                    }
                    else -> fragmentFactory.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)
        val binding = ActivityComicCommentsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }
}
