/*
 * Shows a paged Firestore query of favorite items in a RecyclerView. It adds one footer row while
 * more items load or after a paging error, which the user can tap to retry, and it offers a
 * multi-select mode capped by a resource limit. Loading-state callbacks update the footer and
 * publish load status and emptiness as LiveData. Item holders are built reflectively and report
 * check box taps through FavoriteCheckListener, which calls canSelect and toggleSelection.
 * Selected ids live in selectedIds and reach the views through a payload-only rebind.
 */
package jp.melnetor.ui.favorite.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.firestore.SnapshotParser
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.firebase.ui.firestore.paging.LoadingState
import com.google.firebase.firestore.DocumentSnapshot
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.favorite.UniqueIdProvider
import jp.melnetor.R
import jp.melnetor.ui.comic.bookshelf.favorite.FavoriteComicViewHolder
import app.reward.LoadState
import loading.ObservableLoadState
import java.lang.reflect.Constructor
import kotlin.collections.ArrayList

abstract class FavoriteAdapter<M : UniqueIdProvider, VB : ViewDataBinding>(
    private val context: Context,
    options: FirestorePagingOptions<M>,
    private val onListClicked: (M, View) -> Unit
) : FirestorePagingAdapter<M, RecyclerView.ViewHolder>(options), ObservableLoadState {

    /**
     * Upper bound on the size of selectedIds, enforced by canSelect and shown in the warning
     * dialog.
     */
    private val maxSelectableCount = context.resources.getInteger(R.integer.max_deletable_favorite_items)

    /**
     * Kept so getModel can turn the snapshot at any position back into a model outside the base
     * class's binding path.
     */
    private val parser: SnapshotParser<out M> = options.parser
    private val viewHolderConstructor: Constructor<out FavoriteItemViewHolder<VB>>
    /**
     * Unique ids of the checked items, in insertion order. Membership rather than position decides
     * a row's check state, so the check follows the item when positions shift.
     */
    val selectedIds = ArrayList<String>()

    private val loadStatus = MutableLiveData(LoadState.LOADING)
    private val isEmpty = MutableLiveData(false)
    override fun getState(): LiveData<LoadState> = loadStatusLiveData
    val isEmptyLiveData: LiveData<Boolean> = isEmpty
    val loadStatusLiveData: LiveData<LoadState> = loadStatus
    /**
     * Latest and prior paging states. hasFooter needs both, because an error right after the
     * initial load is reported through loadStatus rather than a footer row.
     */
    private var loadState: LoadingState? = null
    private var previousLoadState: LoadingState? = null

    @LayoutRes
    protected val itemLayoutRes: Int = R.layout.list_item_favorite_comic

    var isSelectionMode = false

    override fun getItemViewType(position: Int): Int {
        // The footer sits at the first index after the real items, e.g. index 20 when 20 snapshots
        // are loaded, and its type follows the current paging state.
        return if (position == super.getItemCount() && loadState == LoadingState.LOADING_MORE) {
            R.layout.list_item_loading
        } else if (position == super.getItemCount() && loadState == LoadingState.ERROR) {
            R.layout.list_item_error
        } else {
            itemLayoutRes
        }
    }

    /**
     * Adds one row when hasFooter is true, so super.getItemCount() always counts real items only.
     */
    override fun getItemCount() = super.getItemCount() + (if (hasFooter()) 1 else 0)

    fun hasFooter() =
        loadState == LoadingState.LOADING_MORE || (loadState == LoadingState.ERROR && previousLoadState != LoadingState.LOADING_INITIAL)

    // The footer position has no snapshot behind it.
    override fun getItem(position: Int): DocumentSnapshot? =
        if (position == super.getItemCount()) null else super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips base binding for the footer, which has no snapshot to parse.
        if (getItem(position) != null) {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A check-box payload from toggleSelection or FavoriteCheckListener only updates the box
        // on an item holder and leaves the rest of the row alone. Any other payload or holder
        // falls back to a full bind.
        payloads.filterIsInstance<ToggleCheckBoxPayload>().getOrNull(0)?.let { payload ->
            if (holder is FavoriteItemViewHolder<*>) {
                holder.checkBox.isChecked = payload.checked
                return
            }
        }
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemLayoutRes) {
            // The cast lets the listener call the adapter's methods without carrying M and VB.
            val listener = FavoriteCheckListener(this as FavoriteAdapter<UniqueIdProvider, ViewDataBinding>)
            // Uses the constructor found in init, so the holder class must expose a public
            // (ViewGroup, Int, OnCheckBoxClickListener) constructor.
            viewHolderConstructor.newInstance(parent, itemLayoutRes, listener).also { holder ->
                holder.itemView.setOnClickListener { view ->
                    val position = holder.bindingAdapterPosition
                    // The position is read at click time and can be NO_POSITION while the row is
                    // being removed. getModel also returns null for the footer position.
                    if (position != RecyclerView.NO_POSITION) {
                        getModel(position)?.let { model -> onListClicked(model, view) }
                    }
                }
            }
        } else if (viewType == R.layout.list_item_loading) {
            LayoutInflater.from(parent.context).inflate(viewType, parent, false).let {
                LoadingViewHolder(it)
            }
        } else if (viewType == R.layout.list_item_error) {
            LayoutInflater.from(parent.context).inflate(viewType, parent, false).let {
                // Tapping the error footer asks the paging adapter to retry the failed load.
                ErrorViewHolder(it).also { holder ->
                    holder.itemView.setOnClickListener { retry() }
                }
            }
        } else {
            // Any view type other than the three returned by getItemViewType is rejected.
            throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, model: M) {
        if (holder is FavoriteItemViewHolder<*>) {
            // Check state comes from selectedIds and not from the holder, since holders are reused
            // for other items.
            val checked = selectedIds.contains(model.uniqueId)
            holder.bind(model)
            // The box shows only in selection mode. Changing isSelectionMode does not notify, so
            // rows take the new visibility only when they are rebound.
            holder.checkBox.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
            holder.checkBox.isChecked = checked
            // Applies the binding now, so the row is drawn with this model instead of on the next
            // frame.
            holder.binding.executePendingBindings()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState) {
        // Footer presence before the update. It is compared with the value after it to choose an
        // insert, remove or change notification.
        val willHaveFooter = hasFooter()
        previousLoadState = loadState
        loadState = state
        val hasFooterNow = hasFooter()
        // Example with 20 items: LOADED to LOADING_MORE inserts row 20. LOADING_MORE to ERROR
        // keeps that row and notifies a change, so getItemViewType swaps in the error layout.
        // LOADING_MORE to LOADED removes it.
        if (hasFooterNow != willHaveFooter) {
            if (willHaveFooter) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasFooterNow && state != previousLoadState) {
            notifyItemChanged(super.getItemCount())
        }

        when (state) {
            LoadingState.LOADING_INITIAL -> loadStatus.setValue(LoadState.LOADING)
            LoadingState.LOADED, LoadingState.FINISHED -> {
                loadStatus.setValue(LoadState.IDLE)
                // Emptiness is judged on real items only, leaving out the footer.
                isEmpty.setValue(super.getItemCount() == 0)
            }
            LoadingState.ERROR ->
                if (previousLoadState == LoadingState.LOADING_INITIAL) {
                    loadStatus.setValue(LoadState.ERROR)
                }
            else -> {
            }
        }
    }

    // マルチ選択機能
    fun toggleSelection(position: Int, model: M) {
        val checked: Boolean
        if (selectedIds.contains(model.uniqueId)) {
            selectedIds.remove(model.uniqueId)
            checked = false
        } else {
            selectedIds.add(model.uniqueId)
            checked = true
        }
        // The payload makes the payload overload of onBindViewHolder update only the check box.
        notifyItemChanged(position, ToggleCheckBoxPayload(checked))
    }

    /**
     * An already selected item can always be toggled off, while a new one is accepted only below
     * the limit. For example, with a limit of 3 and 3 ids selected, only a deselection passes.
     */
    fun canSelect(model: M) = selectedIds.contains(model.uniqueId) || selectedIds.size < maxSelectableCount

    fun showMaxSelectionWarning() {
        MaterialAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.delete_favorite_items_warning_message, maxSelectableCount))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Returns null for the footer position, because getItem gives no snapshot there.
     */
    fun getModel(position: Int): M? = getItem(position)?.let { parser.parseSnapshot(it) }

    class LoadingViewHolder(v: View) : RecyclerView.ViewHolder(v)
    class ErrorViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class ToggleCheckBoxPayload(val checked: Boolean) {
        override fun toString() = "ToggleCheckBox(isChecked=$checked)"

        /**
         * Value equality on checked, with a matching hashCode, so two payloads carrying the same
         * flag compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToggleCheckBoxPayload) {
                return false
            }
            return checked == other.checked
        }

        override fun hashCode() = if (checked) 1 else 0
    }

    /**
     * Looks up the holder constructor once per adapter. Integer.TYPE matches the primitive int
     * parameter, and getConstructor throws NoSuchMethodException if no public constructor has
     * exactly these parameter types.
     */
    init {
        viewHolderConstructor =
            (FavoriteComicViewHolder::class.java as Class<out FavoriteItemViewHolder<VB>>).getConstructor(
                ViewGroup::class.java,
                Integer.TYPE,
                FavoriteItemViewHolder.OnCheckBoxClickListener::class.java
            )
    }
}
