/*
 * Maps the two common layouts, view_empty and view_network_state, to their bindings. layoutIds
 * turns a layout id into a local constant. getDataBinder then checks the root's exact tag string
 * before building the binding, and throws on a mismatch. getLayoutId reads the reverse table in
 * InnerLayoutIdLookup. collectDependencies adds the data binding library's base-adapters mapper.
 */
package jp.melnetor.ui.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import feature.network.NetworkStateBindingImpl;
import feature.network.TextItemBindingImpl;

/** The common module's layouts: the network state view and the empty view that lists include. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1, because SparseIntArray.get reports an absent key as 0.
     */
    private static final int LAYOUT_VIEWEMPTY = 1;

    private static final int LAYOUT_VIEWNETWORKSTATE = 2;

    /**
     * Public and sized for the two layouts. It is filled by the static block below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(jp.melnetor.R.layout.view_empty, LAYOUT_VIEWEMPTY);
        layoutIds.put(jp.melnetor.R.layout.view_network_state, LAYOUT_VIEWNETWORKSTATE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The library's base-adapters mapper, reached through this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout not in layoutIds gives 0 and falls through to null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A missing tag is a RuntimeException, while a wrong tag is an
                // IllegalArgumentException.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_VIEWEMPTY: {
                    // Calling equals on the literal means a tag that is not a String simply fails
                    // the match and does not throw a cast error.
                    if ("layout/view_empty_0".equals(tag)) {
                        // view_empty is bound by TextItemBindingImpl.
                        return new TextItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWNETWORKSTATE: {
                    if ("layout/view_network_state_0".equals(tag)) {
                        return new NetworkStateBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for view_network_state is invalid. Received: " + tag);
                }
            }
        }
        // Null for any layout that this module does not map.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Roots made of several views are not mapped.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0 before the key table is touched.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the tag-to-layout table. Its static block runs when the class is first used, so the
     * first getLayoutId call with a non-null tag fills it.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/view_empty_0", jp.melnetor.R.layout.view_empty);
            sKeys.put("layout/view_network_state_0", jp.melnetor.R.layout.view_network_state);
        }
    }
}
