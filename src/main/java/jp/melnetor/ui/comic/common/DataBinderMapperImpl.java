/*
 * Maps the comic common module's five data-binding layouts to their binding classes. A layout
 * resource id is translated through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 5. The
 * view's tag must then match that layout's "layout/<name>_0" string before the binding is
 * constructed. getLayoutId resolves a tag back to a resource id through CommonLayoutTags.
 * Unregistered ids yield null from getDataBinder, and collectDependencies lists the other modules'
 * mappers this one depends on.
 */
package jp.melnetor.ui.comic.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.v0_2;

import comicbinding.BottomSheetConfirmationToReadBinding;
import app.databinding.ListItemComicImageBinding;
import app.databinding.ListItemComicWithTagsBinding;
import comicbinding.ListItemReadTypeBinding;
import comicbinding.ListItemWatchCmBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Codes begin at 1 because SparseIntArray.get returns 0 for absent keys. That makes 0 the "not
     * handled here" marker tested in getDataBinder.
     */
    private static final int LAYOUT_BOTTOMSHEETCONFIRMATIONTOREAD = 1;

    private static final int LAYOUT_LISTITEMCOMICIMAGE = 2;

    private static final int LAYOUT_LISTITEMCOMICWITHTAGS = 3;

    private static final int LAYOUT_LISTITEMREADTYPE = 4;

    private static final int LAYOUT_LISTITEMWATCHCM = 5;

    public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.bottom_sheet_confirmation_to_read, LAYOUT_BOTTOMSHEETCONFIRMATIONTOREAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.list_item_comic_image, LAYOUT_LISTITEMCOMICIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.list_item_comic_with_tags, LAYOUT_LISTITEMCOMICWITHTAGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.list_item_read_type, LAYOUT_LISTITEMREADTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.list_item_watch_cm, LAYOUT_LISTITEMWATCHCM);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, list_item_watch_cm's resource id gives 5 and selects
        // ListItemWatchCmBinding. An id not put in the static block gives 0 and ends in return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout's view without a tag throws RuntimeException instead of
            // returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BOTTOMSHEETCONFIRMATIONTOREAD: {
                    // Only the exact "_0" tag is accepted for each layout. Any other tag on a
                    // registered layout throws IllegalArgumentException naming that layout.
                    if("layout/bottom_sheet_confirmation_to_read_0".equals(tag)) {
                        return new BottomSheetConfirmationToReadBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_confirmation_to_read is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMCOMICIMAGE: {
                    if("layout/list_item_comic_image_0".equals(tag)) {
                        return new ListItemComicImageBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_comic_image is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMCOMICWITHTAGS: {
                    if("layout/list_item_comic_with_tags_0".equals(tag)) {
                        return new ListItemComicWithTagsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_comic_with_tags is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMREADTYPE: {
                    if("layout/list_item_read_type_0".equals(tag)) {
                        return new ListItemReadTypeBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_read_type is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMWATCHCM: {
                    if("layout/list_item_watch_cm_0".equals(tag)) {
                        return new ListItemWatchCmBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_watch_cm is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array gives null without a lookup. For a registered layout this overload only
        // validates the first view's tag and then returns null, as it does for every input.
        if(views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0, indistinguishable from an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = CommonLayoutTags.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * Holds the tag-to-resource-id map that getLayoutId reads. Being a static nested class, it is
     * initialized only on first access to layoutTags.
     */
    public static final class CommonLayoutTags {

        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(5);

        static {
            v0_2.g(jp.melnetor.R.layout.bottom_sheet_confirmation_to_read, layoutTags, "layout/bottom_sheet_confirmation_to_read_0",
                    jp.melnetor.R.layout.list_item_comic_image, "layout/list_item_comic_image_0",
                    jp.melnetor.R.layout.list_item_comic_with_tags, "layout/list_item_comic_with_tags_0",
                    jp.melnetor.R.layout.list_item_read_type, "layout/list_item_read_type_0");
            // The fifth entry is put directly. Keys here must equal the tag strings compared in
            // getDataBinder, so renaming a layout means updating both places.
            layoutTags.put("layout/list_item_watch_cm_0", jp.melnetor.R.layout.list_item_watch_cm);
        }
    }
}
