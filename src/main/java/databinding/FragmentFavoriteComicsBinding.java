/*
 * Binds the favourites screen to a FavoriteAdapter: setAdapter wires the pull-to-refresh gesture
 * to the adapter and observes its load state and emptiness LiveData as local fields 0 and 1. Any
 * change of either requests a rebind, and executeBindings then sets the spinner and the empty text
 * from their current values. Setting a null adapter removes the refresh listener and both
 * registrations.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reward.LoadState;
import jp.melnetor.R;
import jp.melnetor.ui.favorite.common.FavoriteAdapter;

/**
 * Binding of fragment_favorite_comics: the favourites list in its pull-to-refresh layout, and the
 * empty message. Variable adapter: the pull refreshes it, the spinner shows while its first page
 * loads, and the message shows when it has no favourites. Local fields: 0 the load state, 1 empty.
 */
public class FragmentFavoriteComicsBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View emptyText;

    private FavoriteAdapter<?, ?> adapter;

    /**
     * Two observed fields: the load state and the empty flag.
     */
    public FragmentFavoriteComicsBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 2);
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.emptyText = root.findViewById(R.id.empty_text);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static FragmentFavoriteComicsBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.fragment_favorite_comics);
    }

    public void setAdapter(FavoriteAdapter<?, ?> adapter) {
        this.adapter = adapter;
        // The method reference is made only for a non-null adapter; null clears the listener, so a
        // pull no longer refreshes anything.
        swipeRefreshLayout.setOnRefreshListener(adapter == null ? null : adapter::refresh);
        // Each call replaces the earlier registration for the same field id, so switching adapters
        // stops observing the old one's LiveData.
        updateLiveDataRegistration(0, adapter == null ? null : adapter.getLoadStatusLiveData());
        updateLiveDataRegistration(1, adapter == null ? null : adapter.isEmptyLiveData());
        requestRebind();
    }

    public FavoriteAdapter<?, ?> getAdapter() {
        return adapter;
    }

    @Override
    protected void executeBindings() {
        // Without an adapter the views keep their last state.
        if (adapter == null) return;
        LiveData<LoadState> state = adapter.getLoadStatusLiveData();
        // Only LOADING keeps the spinner turning; any other state, or a value not yet set, stops
        // it.
        swipeRefreshLayout.setRefreshing(state.getValue() == LoadState.LOADING);
        // The empty text needs an explicit true; null gives GONE.
        emptyText.setVisibility(Boolean.TRUE.equals(adapter.isEmptyLiveData().getValue()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return adapter != null;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Returning true for either field schedules a rebind, so the spinner and empty text follow
     * every update.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
