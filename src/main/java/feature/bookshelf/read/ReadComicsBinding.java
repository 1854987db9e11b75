package feature.bookshelf.read;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.OnLoadMoreListener;
import app.paging.RecyclerLoadMore;
import caltario.CaltaRioEvent;
import caltario.CaltaRioViewModel;
import jp.melnetor.R;

/**
 * Binding of fragment_read_comics: the read history in its pull-to-refresh layout, and the empty
 * message. Variable viewModel: a pull reads the history again, the end of the list reads the next
 * page, the spinner shows while the history is read again, and the message shows when it is
 * empty. Local fields: 0 refreshing, 1 empty.
 */
public class ReadComicsBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View emptyText;

    private CaltaRioViewModel viewModel;

    public ReadComicsBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 2);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.emptyText = root.findViewById(R.id.empty_text);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ReadComicsBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.fragment_read_comics);
    }

    public void setViewModel(CaltaRioViewModel viewModel) {
        this.viewModel = viewModel;
        swipeRefresh.setOnRefreshListener(() -> viewModel.getEvents().dispatch(CaltaRioEvent.Refresh.INSTANCE));
        RecyclerLoadMore.attachLoadMoreListener(recyclerView, (OnLoadMoreListener) () -> viewModel.getEvents().dispatch(CaltaRioEvent.LoadMore.INSTANCE));
        updateLiveDataRegistration(0, viewModel.getEditing());
        updateLiveDataRegistration(1, viewModel.isEmpty());
        requestRebind();
    }

    public CaltaRioViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) return;
        swipeRefresh.setRefreshing(Boolean.TRUE.equals(viewModel.getEditing().getValue()));
        emptyText.setVisibility(Boolean.TRUE.equals(viewModel.isEmpty().getValue()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return viewModel != null;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
