/*
 * Binds the purchase history screen: a load-more listener is attached to the list once, when the
 * binding is built, and setViewModel observes the view model's showEmpty LiveData as field 0, with
 * each rebind turning its value into the empty text's visibility.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RebindAllBinding;
import app.paging.OnLoadMoreListener;
import app.paging.RecyclerLoadMore;
import jp.melnetor.R;
import kotlin.Unit;
import purchase.PurchaseHistoriesViewModel;

/**
 * Binding of fragment_purchase_coin_histories: the toolbar, the history list, which asks the view
 * model for the next page at its end, and the empty text, shown while the view model's showEmpty
 * holds.
 */
public class FragmentPurchaseCoinHistoriesBinding extends RebindAllBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    private PurchaseHistoriesViewModel viewModel;

    /**
     * One observed field, showEmpty.
     */
    public FragmentPurchaseCoinHistoriesBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 1);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.emptyText = root.findViewById(R.id.empty_text);
        root.setTag(R.id.dataBinding, this);
        // The listener reads the viewModel field at each call rather than capturing it, so it
        // follows later setViewModel calls and does nothing while no view model is set.
        RecyclerLoadMore.attachLoadMoreListener(recyclerView, (OnLoadMoreListener) () -> {
            if (viewModel != null) viewModel.cancelLoad(Unit.INSTANCE);
        });
    }

    /**
     * A null view model unregisters field 0 before the rebind.
     */
    public void setViewModel(PurchaseHistoriesViewModel viewModel) {
        this.viewModel = viewModel;
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getShowEmpty());
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        LiveData<Boolean> showEmpty = viewModel == null ? null : viewModel.getShowEmpty();
        // safeUnbox turns a null value into false, so a LiveData with no value yet hides the text,
        // as does a missing view model.
        boolean empty = showEmpty != null && safeUnbox(showEmpty.getValue());
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
