/*
 * Shows the purchased comics as a grid through the ListFragment base, backed by
 * PurchasedComicsViewModel. Dagger fills the navigator, factory and refresh flags in onAttach.
 * onViewCreated binds the layout, builds the grid and click handling, observes errors and starts
 * the first load. onResume reloads when the shared reread flag is set, and mapItem wraps each
 * ComicImageUiModel with the navigator.
 */
package jp.melnetor.ui.comic.bookshelf.purchased

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.comic.ui.ComicImageUiModel
import app.comic.ui.ComicListItem
import app.comic.ui.ReadFlags
import app.navigation.ScreenNavigator
import app.paging.RetryClickListener as PaginationItemClickListener
import app.paging.SafeClickListener
import bookshelf.purchased.ComicImageItem
import bookshelf.purchased.ItemClickHandler
import bookshelf.purchased.PurchasedComicsObserver
import bookshelf.purchased.PurchasedComicsViewModel
import bookshelf.purchased.SurfaceDividerDecoration
import feature.bookshelf.purchased.PurchasedListBinding
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.pagination.ListFragment

/**
 * 購入した作品の一覧を表示する画面。
 */
class PurchasedComicsFragment : ListFragment<Unit, ComicImageUiModel, Unit, PurchasedComicsViewModel>(R.layout.fragment_purchased_comics) {

    /**
     * 作品詳細画面遷移用クラス
     */
    @Inject
    lateinit var comicDetailRouter: ScreenNavigator

    /**
     * 管理モデルを生成する場合に利用するファクトリクラス。
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * 本棚画面のリロード用
     */
    @Inject
    lateinit var bookShelfRefreshManager: ReadFlags

    /**
     * Created lazily on first access, so the factory must already be injected; onAttach takes care
     * of that before any view callback runs.
     */
    override val viewModel: PurchasedComicsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so the fields are set before the base class or the view
        // model use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The flag is shared, so it is cleared right after reloading; a flag set once causes one
        // reload on the next resume.
        if (bookShelfRefreshManager.reread) {
            viewModel.reload(Unit)
            bookShelfRefreshManager.reread = false
        }
    }

    /**
     * spanCount must be set before the GridLayoutManager is built, because the manager reads it
     * once when it is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding: PurchasedListBinding = PurchasedListBinding.bind(view)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // spanCountをセット
        adapter.spanCount =
            requireContext().resources.getInteger(R.integer.bookshelf_span_count)

        // LayoutManagerの設定
        binding.recyclerView.layoutManager =
            GridLayoutManager(view.context, adapter.spanCount).apply {
                spanSizeLookup = adapter.spanSizeLookup
            }

        // クリック処理ハンドラー
        adapter.itemClickListener = PaginationItemClickListener(
            adapter,
            SafeClickListener(ItemClickHandler)
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SurfaceDividerDecoration(
                binding.recyclerView
            )
        )

        // Returns true while the list can still scroll up, so pull-to-refresh starts only when the
        // list is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.recyclerView.canScrollVertically(-1)
        }

        viewModel.error.observe(viewLifecycleOwner, PurchasedComicsObserver(this))

        // The first load happens on every view creation; reloads at other times come from onResume
        // or retry.
        viewModel.load(Unit)
    }

    override fun mapItem(item: ComicImageUiModel): ComicListItem {
        return ComicImageItem(item, comicDetailRouter)
    }

    override fun retry() {
        viewModel.load(Unit)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
