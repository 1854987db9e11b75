/*
 * Resolves a binding for the activity_web_view layout. A tag passed to getLayoutId is looked up in
 * sKeys to give the layout resource id. That id, passed to getDataBinder, is translated through
 * layoutIds to local id 1, and case 1 builds an ActivityWebViewBinding only when the root view
 * carries the same tag literal. collectDependencies names two more mappers, from androidx
 * baseAdapters and jp.melnetor.ui.common, each created anew per call.
 */
package jp.melnetor.ui.webview;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import webviewbinding.ActivityWebViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local ids handled in getDataBinder()
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // Local id 1 pairs with case 1; 0 cannot be used, since absent keys also return 0.
        layoutIds.put(jp.melnetor.R.layout.activity_web_view, 1);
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
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // An untagged view of a listed layout is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Exact string match: any other tag, even for the same layout, throws with the
                    // received tag in the message.
                    if ("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns before views[0] is read, so an empty array yields null without an index error.
        if(views.length == 0) {
            return null;
        }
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
        // Null tags and unknown tags both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Tag-to-layout lookup used by getLayoutId()
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            // The key must match the tag literal used in getDataBinder().
            sKeys.put("layout/activity_web_view_0", jp.melnetor.R.layout.activity_web_view);
        }
    }
}
