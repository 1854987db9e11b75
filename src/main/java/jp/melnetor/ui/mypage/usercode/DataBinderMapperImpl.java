/*
 * Resolves binding objects for the activity_mypage_usercode and fragment_mypage_usercode layouts.
 * getLayoutId maps a tag string to a layout resource id. getDataBinder maps that id through
 * layoutIds to local id 1 or 2, checks the root view's tag against that layout's exact literal and
 * constructs the binding. The tag literals appear both in the switch and as sKeys keys, so both
 * tables change together. collectDependencies lists mappers from androidx baseAdapters and
 * jp.melnetor.ui.common.
 */
package jp.melnetor.ui.mypage.usercode;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import usercodebinding.ActivityMypageUsercodeBinding;
import usercodebinding.FragmentMypageUsercodeBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local ids handled in getDataBinder()
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, which
        // getDataBinder reads as an unlisted layout; each value needs its own case label.
        layoutIds.put(jp.melnetor.R.layout.activity_mypage_usercode, 1);
        layoutIds.put(jp.melnetor.R.layout.fragment_mypage_usercode, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Every call builds a new list holding new mapper instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.fragment_mypage_usercode gives 2, so case 2 runs; any unlisted id
        // gives 0 and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // A non-null tag that differs from this literal throws instead of falling
                    // through to null.
                    if ("layout/activity_mypage_usercode_0".equals(tag)) {
                        return new ActivityMypageUsercodeBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for activity_mypage_usercode is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_mypage_usercode_0".equals(tag)) {
                        return new FragmentMypageUsercodeBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mypage_usercode is invalid. Received: " + tag);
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
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is checked, and after this check the method returns null for listed
            // layouts too.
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
        // A missing tag yields null, which becomes 0 below before unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Tag-to-layout lookup used by getLayoutId()
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Keys must stay identical to the tag strings compared in getDataBinder().
            sKeys.put("layout/activity_mypage_usercode_0", jp.melnetor.R.layout.activity_mypage_usercode);
            sKeys.put("layout/fragment_mypage_usercode_0", jp.melnetor.R.layout.fragment_mypage_usercode);
        }
    }
}
