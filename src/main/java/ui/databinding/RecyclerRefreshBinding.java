/*
 * Declares the RecyclerView and SwipeRefreshLayout of the announcement list screen and the
 * AnnounceViewModel they bind. The implementation supplies setViewModel.
 */
package ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mypage.announce.AnnounceViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    public AnnounceViewModel viewModel;

    public static final int layoutVersion = 0;

    public RecyclerRefreshBinding(Object bindingComponent, View root, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        // 2 reserves two observable slots. The implementation fills them with the emptyState and
        // ready LiveData, at slots 0 and 1.
        super(bindingComponent, root, 2);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(AnnounceViewModel viewModel);
}
