/*
 * Hosts a single comic feature screen chosen by the "feature_path" intent extra. A custom
 * FragmentFactory builds ComicFeatureFragment with that path and a new ComicDetailRouter, and
 * hands every other fragment class to the injected factory. The activity and the fragment get one
 * shared view model from the activity's store, and both factories create it from the same path.
 * The activity then keeps the toolbar title in step with the view model's comicPath LiveData.
 * Injection and installing the factory must both happen before super.onCreate.
 */
package jp.melnetor.ui.comic.feature

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import app.comicdetail.items.ComicDetailRouter
import dagger.android.AndroidInjection
import javax.inject.Inject
import jp.melnetor.R
import app.reward.setupSharedElementExit

class ComicFeatureActivity : AppCompatActivity(R.layout.activity_comic_feature) {
  @Inject lateinit var fragmentFactory: FragmentFactory

  @Inject lateinit var comicFeatureFragmentFactory: ComicFeatureFragment.ComicFeatureFragmentFactory

  @Inject lateinit var viewModelFactory: ComicFeatureViewModel.ComicFeatureViewModelFactory

  /**
   * Read lazily and only on the main thread; a missing "feature_path" extra throws a
   * NullPointerException on first use.
   */
  private val featurePath by lazy(LazyThreadSafetyMode.NONE) {
    intent.getStringExtra("feature_path")!!
  }

  private val viewModel: ComicFeatureViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(featurePath) as T
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    // Must be set before super.onCreate, because restoring fragments there creates them through
    // this factory.
    supportFragmentManager.fragmentFactory =
      object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
          return if (className == ComicFeatureFragment::class.java.name) {
            comicFeatureFragmentFactory.create(
              featurePath = featurePath,
              comicDetailRouter = ComicDetailRouter(),
            )
          } else {
            fragmentFactory.instantiate(classLoader, className)
          }
        }
      }
    setupSharedElementExit()
    super.onCreate(savedInstanceState)
    val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
    // This title comes from the intent and is replaced as soon as comicPath emits a value.
    toolbar.title = intent.getStringExtra("feature_title")
    toolbar.setNavigationOnClickListener { onBackPressed() }
    val comicPath = viewModel.comicPath
    comicPath.observe(this, ToolbarTitleObserver(toolbar))
  }

  private class ToolbarTitleObserver(private val toolbar: MaterialToolbar) : Observer<CharSequence> {
    override fun onChanged(title: CharSequence) {
      toolbar.setTitle(title)
    }
  }
}
