/*
 * Resolves a binding for the single dialog_view_tutorial layout. getLayoutId turns the tag literal
 * into R.layout.dialog_view_tutorial. getDataBinder maps that id through layoutIds to local id 1,
 * requires the root view's tag to equal the same literal and builds a DialogViewTutorialBinding.
 * collectDependencies returns a new list with the androidx baseAdapters and jp.melnetor.ui.common
 * mappers.
 */
package jp.melnetor.ui.tutorial;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tutorialbinding.DialogViewTutorialBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local ids handled in getDataBinder()
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // The value must be positive and match case 1, because a missing key reads back as 0.
        layoutIds.put(jp.melnetor.R.layout.dialog_view_tutorial, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any layout id other than R.layout.dialog_view_tutorial gives 0 and reaches return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/dialog_view_tutorial_0".equals(tag)) {
                        return new DialogViewTutorialBinding(view, bindingComponent);
                    }
                    // A wrong but non-null tag throws here rather than returning null, and the
                    // message includes the received tag.
                    throw new IllegalArgumentException("The tag for dialog_view_tutorial is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views.length == 0) {
            return null;
        }
        // This overload only validates views[0]; it returns null even when the layout is listed
        // and tagged.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/dialog_view_tutorial_0" gives R.layout.dialog_view_tutorial; an unknown
        // tag gives null, returned as 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Tag-to-layout lookup used by getLayoutId()
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            // Must stay equal to the tag literal compared in getDataBinder().
            sKeys.put("layout/dialog_view_tutorial_0", jp.melnetor.R.layout.dialog_view_tutorial);
        }
    }
}
