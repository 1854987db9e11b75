/*
 * Maps the three coin layouts to their bindings. A view's layout id is turned into a small local
 * number, and the tag on the view's root is checked against that layout before a binding is built
 * for it. LAYOUTS answers whether this mapper knows a layout id. KEYS answers which layout a root
 * tag names, both when building a binding and in getLayoutId. Both tables are filled once, in the
 * static block, before any lookup.
 */
package jp.melnetor.ui.coin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import databinding.FragmentPurchaseCoinBinding;
import databinding.FragmentPurchaseCoinHistoriesBinding;
import databinding.ListItemPurchaseableCoinBinding;
import jp.melnetor.R;

/**
 * Maps the coin screens' binding layouts: the coin screen, its product rows and the purchase
 * history.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to local number 1 to 3. SparseIntArray.get returns 0 for an absent key, so 0 means
     * the layout is not one of these.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray();
    private static final HashMap<String, Integer> KEYS = new HashMap<>();

    static {
        LAYOUTS.put(R.layout.fragment_purchase_coin, 1);
        LAYOUTS.put(R.layout.fragment_purchase_coin_histories, 2);
        LAYOUTS.put(R.layout.list_item_purchaseable_coin, 3);
        KEYS.put("layout/fragment_purchase_coin_0", R.layout.fragment_purchase_coin);
        KEYS.put("layout/fragment_purchase_coin_histories_0", R.layout.fragment_purchase_coin_histories);
        KEYS.put("layout/list_item_purchaseable_coin_0", R.layout.list_item_purchaseable_coin);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // This mapper pulls in no other mappers.
        return Collections.emptyList();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int local = LAYOUTS.get(layoutId);
        // Null tells the caller that this mapper does not build the layout.
        if (local == 0) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // The tag must be known and must name this same layout. For example, a root tagged
        // "layout/list_item_purchaseable_coin_0" that is passed with fragment_purchase_coin's id
        // throws here.
        if (!KEYS.containsKey(tag) || KEYS.get(tag) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        switch (local) {
            case 1:
                return new FragmentPurchaseCoinBinding(view, component);
            case 2:
                return new FragmentPurchaseCoinHistoriesBinding(view, component);
            // Only 3 can reach this case, because the static block stores only 1 to 3.
            default:
                return new ListItemPurchaseableCoinBinding(view, component);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Roots made of several views are not handled, whatever the layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0.
        Integer id = tag == null ? null : KEYS.get(tag);
        return id == null ? 0 : id;
    }
}
