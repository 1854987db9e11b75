package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;

/**
 * Binding of fragment_purchase_coin: the toolbar over the list of the balance, the products and the
 * footer. It has no variables.
 */
public class FragmentPurchaseCoinBinding extends ViewsOnlyBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentPurchaseCoinBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        root.setTag(R.id.dataBinding, this);
    }
}
