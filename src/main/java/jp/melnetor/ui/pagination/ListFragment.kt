/*
 * Base for paginated list screens: a subclass supplies the view model, maps each item to a Groupie
 * item and implements retry. This class observes the view model's load state and item list and
 * pushes both into a PaginationAdapter.
 */
package jp.melnetor.ui.pagination

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.paging.ListViewModel
import app.paging.PaginationAdapter
import app.reward.autoCleared
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

abstract class ListFragment<P : Any, R1, R2, VM : ListViewModel<P, R1, R2>> : Fragment {

    /**
     * Retry is passed as a function reference, so the adapter's retry action calls the subclass's
     * retry.
     */
    private val adapterHolder = autoCleared { PaginationAdapter(::retry) }

    val adapter: PaginationAdapter
        get() = adapterHolder.value

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract val viewModel: VM

    abstract fun mapItem(item: R1): Item<out GroupieViewHolder>

    abstract fun retry()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again each time this callback runs.
        viewModel.loadState.observe(viewLifecycleOwner) {
            adapter.loadState = it
        }
        // Each emission maps the whole list again and hands it to update.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.update(items.map { mapItem(it) })
        }
    }
}
