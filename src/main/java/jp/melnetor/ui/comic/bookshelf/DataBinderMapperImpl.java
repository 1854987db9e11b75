/*
 * Builds the bookshelf's bindings from a table keyed by layout id. Each entry pairs a root tag
 * with the constructor of its binding. The static block calls add once per layout, so the tag map
 * and the factory map hold the same layout ids. getDataBinder finds the factory, checks the view's
 * tag against the tag map, and only then calls the factory. getLayoutId reads the tag map the
 * other way round.
 */
package jp.melnetor.ui.comic.bookshelf;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import databinding.FavoriteComicItemBinding;
import databinding.FragmentFavoriteComicsBinding;
import databinding.ListItemReadHistoryBinding;
import feature.bookshelf.read.ReadComicsBinding;
import jp.melnetor.R;

/**
 * The binding layouts of the bookshelf, each found by its root's "layout/name_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();
    private static final Map<Integer, BiFunction<View, DataBindingComponent, ViewDataBinding>> BINDINGS = new HashMap<>();

    /**
     * Stores the tag and the factory under the same layoutId, so a layout with a factory always
     * has a tag, and the reverse. The tag is built as "layout/" + name + "_0", so
     * "fragment_read_comics" becomes "layout/fragment_read_comics_0".
     */
    private static void add(String name, int layoutId, BiFunction<View, DataBindingComponent, ViewDataBinding> binding) {
        LAYOUTS.put("layout/" + name + "_0", layoutId);
        BINDINGS.put(layoutId, binding);
    }

    static {
        add("fragment_favorite_comics", R.layout.fragment_favorite_comics, FragmentFavoriteComicsBinding::new);
        add("list_item_favorite_comic", R.layout.list_item_favorite_comic, FavoriteComicItemBinding::new);
        add("fragment_purchased_comics", R.layout.fragment_purchased_comics, feature.bookshelf.purchased.PurchasedListBindingImpl::new);
        add("fragment_read_comics", R.layout.fragment_read_comics, ReadComicsBinding::new);
        add("list_item_read_history", R.layout.list_item_read_history, ListItemReadHistoryBinding::new);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BiFunction<View, DataBindingComponent, ViewDataBinding> binding = BINDINGS.get(layoutId);
        // An unregistered layout gives null, and the view's tag is not checked.
        if (binding == null) return null;
        Object tag = view.getTag();
        // There is no separate null check. A null tag is not a key, so containsKey is false and
        // the message reads "Received: null". The Integer from get is unboxed for the comparison.
        if (!LAYOUTS.containsKey(tag) || LAYOUTS.get(tag) != layoutId) {
            // The message names the layout by its resource entry name, such as
            // "fragment_favorite_comics", rather than by its number.
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        // Calls the constructor reference that add stored for this layout.
        return binding.apply(view, component);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Roots made of several views give null for every layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // A null or unknown tag gives 0.
        return layoutId == null ? 0 : layoutId;
    }
}
