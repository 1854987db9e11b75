/*
 * Resolves binding objects for the fragment_notification and list_item_notice layouts in two
 * steps. getLayoutId looks a tag string up in InnerLayoutIdLookup.sKeys to get a layout resource
 * id. getDataBinder sends that id through layoutIds to a local id whose switch case verifies the
 * view tag and builds the binding. Both steps depend on the same tag literals. collectDependencies
 * returns a fresh list naming the androidx baseAdapters and jp.melnetor.ui.common mappers.
 */
package jp.melnetor.ui.notification;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notificationbinding.FragmentNotificationBinding;
import notificationbinding.ListItemNoticeBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local ids handled in getDataBinder()
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Values 1 and 2 must equal the case labels below; 0 is reserved, since an absent key also
        // reads as 0.
        layoutIds.put(jp.melnetor.R.layout.fragment_notification, 1);
        layoutIds.put(jp.melnetor.R.layout.list_item_notice, 2);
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
            // A null tag fails before the switch, so neither binding is built from an untagged
            // view.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/fragment_notification_0".equals(tag)) {
                        return new FragmentNotificationBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
                }
                case  2: {
                    // Example: layoutId R.layout.list_item_notice gives local id 2; a view tagged
                    // with this literal yields a ListItemNoticeBinding, while any other tag throws
                    // with the received value in the message.
                    if ("layout/list_item_notice_0".equals(tag)) {
                        return new ListItemNoticeBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for list_item_notice is invalid. Received: " + tag);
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
            // Known layouts with an untagged first view throw; every other path, including a
            // tagged known layout, returns null.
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
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Returns 0 both for a null tag and for a tag not among the keys.
        return tmpVal == null ? 0 : tmpVal;
    }

    // Tag-to-layout lookup used by getLayoutId()
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Each key must match a tag literal tested in getDataBinder().
            sKeys.put("layout/fragment_notification_0", jp.melnetor.R.layout.fragment_notification);
            sKeys.put("layout/list_item_notice_0", jp.melnetor.R.layout.list_item_notice);
        }
    }
}
