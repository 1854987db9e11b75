/*
 * Shows one purchasable coin product in a list row. The caller sets a PurchaseableCoinUiModel,
 * which stores it and asks for a rebind, and the parent class then calls bindViews to copy the
 * model into the three views.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.binding.RebindAllBinding;
import app.purchase.PurchaseableCoinUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_purchaseable_coin: a product's coins, its discount (hidden when it has
 * none) and the purchase button, which shows the price.
 */
public class ListItemPurchaseableCoinBinding extends RebindAllBinding {
    @NonNull
    public final TextView coinCountText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final Button purchaseButton;

    private PurchaseableCoinUiModel uiModel;

    public ListItemPurchaseableCoinBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // Zero observed fields: nothing here is watched, so only setUiModel asks for a rebind.
        super(bindingComponent, root, 0);
        this.coinCountText = root.findViewById(R.id.coin_count_text);
        this.discountText = root.findViewById(R.id.discount_text);
        this.purchaseButton = root.findViewById(R.id.purchase_button);
        // Tagging the root lets the data binding library find this binding again from the row's
        // view.
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ListItemPurchaseableCoinBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(null, view, R.layout.list_item_purchaseable_coin);
    }

    public void setUiModel(PurchaseableCoinUiModel uiModel) {
        this.uiModel = uiModel;
        // The views change only when bindViews runs, not directly in this setter.
        invalidateAll();
    }

    public PurchaseableCoinUiModel getUiModel() {
        return uiModel;
    }

    @Override
    protected void bindViews() {
        // With no model the row keeps whatever it showed before.
        if (uiModel == null) return;
        // The count fills the coin_count_format resource, so the row's wording follows the current
        // locale.
        coinCountText.setText(coinCountText.getContext().getString(R.string.coin_count_format, uiModel.getCoinCount()));
        discountText.setText(uiModel.getDiscountText());
        // Only a null discount hides the text; an empty string leaves an empty but visible view.
        discountText.setVisibility(uiModel.getDiscountText() == null ? View.GONE : View.VISIBLE);
        purchaseButton.setText(uiModel.getPrice());
    }
}
