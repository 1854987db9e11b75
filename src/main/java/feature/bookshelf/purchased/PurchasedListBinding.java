/*
 * Declares the binding for the purchased comics list. It holds the RecyclerView and
 * SwipeRefreshLayout mapped from the layout, plus the view model, and leaves applying that view
 * model to a subclass through setViewModel.
 */
package feature.bookshelf.purchased;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bookshelf.purchased.PurchasedComicsViewModel;

public abstract class PurchasedListBinding extends ViewDataBinding {

    /**
     * Written by the implementation's setViewModel and read on each binding pass. A null value
     * leaves the list showing no data and not refreshing.
     */
    public PurchasedComicsViewModel viewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public PurchasedListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView,
                                SwipeRefreshLayout swipeRefresh) {
        // The 2 matches the two local field ids, 0 and 1, handled by the implementation's onFieldChange().
        super(_bindingComponent, _root, 2);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(PurchasedComicsViewModel viewModel);

    @NonNull
    public static PurchasedListBinding bind(@NonNull View view) {
        // Binds an already inflated view against the fragment_purchased_comics layout with no
        // binding component, so the view must come from that layout.
        return ViewDataBinding.bind(null, view, jp.melnetor.R.layout.fragment_purchased_comics);
    }

    public static final int DEFAULT_LOCAL_FIELD_ID = 0;
}
