/*
 * Maps two native-ad layout resources to their binding classes for Android data binding.
 * getDataBinder looks up a layout id in LAYOUTS to get a small local number, then checks the root
 * view's tag before building NativeAdBindingImpl or NativeAdExtendedBindingImpl. getLayoutId goes
 * the other way, from a tag string to a layout id. collectDependencies names the other mappers
 * that data binding loads alongside this one.
 */
package jp.melnetor.ui.ads;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.nativead.NativeAdBindingImpl;
import app.ui.nativead.NativeAdExtendedBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The ads module's mapper, which the feature mappers depend on: the native ad layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means
     * the layout is not one of these two.
     */
    private static final int LAYOUT_LAYOUTLASTPAGENATIVEAD = 1;
    private static final int LAYOUT_LAYOUTVIEWERADPAGENATIVEAD = 2;
    /**
     * Sized for the two layouts put into it below.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray(2);

    static {
        LAYOUTS.put(jp.melnetor.R.layout.layout_last_page_native_ad, LAYOUT_LAYOUTLASTPAGENATIVEAD);
        LAYOUTS.put(jp.melnetor.R.layout.layout_viewer_ad_page_native_ad, LAYOUT_LAYOUTVIEWERADPAGENATIVEAD);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The base-adapters mapper and the common UI mapper are listed so their layouts are bound
        // as well.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from outside this module gives 0, and the method returns null so another
        // mapper can handle it.
        int local = LAYOUTS.get(layoutId);
        if (local == 0) return null;
        Object tag = view.getTag();
        // A listed layout whose root has no tag throws instead of returning null.
        if (tag == null) throw new RuntimeException("view must have a tag");
        switch (local) {
            case LAYOUT_LAYOUTLASTPAGENATIVEAD:
                // Only the tag "layout/layout_last_page_native_ad_0" is accepted; a matching
                // layout id with any other tag throws rather than falling through.
                if ("layout/layout_last_page_native_ad_0".equals(tag)) return new NativeAdBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for layout_last_page_native_ad is invalid. Received: " + tag);
            case LAYOUT_LAYOUTVIEWERADPAGENATIVEAD:
                if ("layout/layout_viewer_ad_page_native_ad_0".equals(tag)) return new NativeAdExtendedBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for layout_viewer_ad_page_native_ad is invalid. Received: " + tag);
        }
        // Reached only if LAYOUTS held a number without a case above; with its two entries, it
        // never does.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts is bound from an array of root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag gives 0, the same value getDataBinder treats as not one of these layouts.
        if ("layout/layout_last_page_native_ad_0".equals(tag)) return jp.melnetor.R.layout.layout_last_page_native_ad;
        if ("layout/layout_viewer_ad_page_native_ad_0".equals(tag)) return jp.melnetor.R.layout.layout_viewer_ad_page_native_ad;
        return 0;
    }
}
