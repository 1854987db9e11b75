/*
 * Hosts ObveDorFragment for the tag passed in the "comic_tag" intent extra. The installed
 * FragmentFactory builds only that one fragment and hands it the tag and a new ComicDetailRouter.
 * The toolbar shows the tag with a leading hash sign. Injection and factory setup come before
 * super.onCreate so that restored fragments can be created.
 */
package jp.melnetor.ui.comic.tags

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.material.appbar.MaterialToolbar
import app.comicdetail.items.ComicDetailRouter
import dagger.android.AndroidInjection
import javax.inject.Inject
import jp.melnetor.R
import app.reward.setupSharedElementExit

class ObveDorActivity : AppCompatActivity(R.layout.activity_comic_tags) {
  @Inject lateinit var obveDorFragmentFactory: ObveDorFragment.ObveDorFragmentFactory

  /**
   * Evaluated on first use on the main thread; throws a NullPointerException if the extra is
   * absent.
   */
  private val comicTag by lazy(LazyThreadSafetyMode.NONE) {
    intent.getStringExtra("comic_tag")!!
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    supportFragmentManager.fragmentFactory =
      object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
          return when (className) {
            ObveDorFragment::class.java.name -> {
              obveDorFragmentFactory.create(
                tag = comicTag,
                comicDetailRouter = ComicDetailRouter(),
              )
            }
            else -> {
              // Only ObveDorFragment may be hosted here; any other fragment class name fails
              // fast.
              throw IllegalArgumentException("Unexpected class name: $className")
            }
          }
        }
      }
    setupSharedElementExit()
    super.onCreate(savedInstanceState)
    val toolbar: Toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
    // For example, a tag of "action" shows as "#action".
    toolbar.title = "#$comicTag"
    toolbar.setNavigationOnClickListener { onBackPressed() }
  }
}
