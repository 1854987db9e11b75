/*
 * Resolves this module's data-binding layouts to their binding classes and lists the mappers that
 * resolve every other layout. getDataBinder first turns a layout resource id into a small local
 * code through LAYOUTS. The code picks a switch branch, and the root view's tag must then match
 * that layout's tag before the binding is built. getLayoutId goes the other way, from a tag string
 * to a resource id through KEYS. Both tables are filled once in the static block and are only read
 * afterwards.
 */
package jp.melnetor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.profile.CheckBoxBindingImpl;
import app.ui.profile.ProfileBindingImpl;
import app.ui.profile.RadioButtonBindingImpl;
import app.ui.profile.TextBindingImpl;
import ui.databinding.ItemTitleBindingImpl;
import ui.databinding.RecyclerRefreshStateBinding;
import ui.databinding.ToolbarFragmentBinding;

/** The app module's mapper: its own binding layouts, and the mappers of the feature modules. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means a
     * layout this mapper does not own.
     */
    private static final int LAYOUT_ACTIVITYMYPAGEANNOUNCE = 1;

    private static final int LAYOUT_LISTITEMCHECKBOX = 2;

    private static final int LAYOUT_LISTITEMMYPAGEPROFILEHEADER = 3;

    private static final int LAYOUT_FRAGMENTMYPAGEANNOUNCE = 4;

    private static final int LAYOUT_FRAGMENTMYPAGEPROFILE = 5;

    private static final int LAYOUT_LISTITEMRADIOBUTTON = 6;

    private static final int LAYOUT_LISTITEMANNOUNCE = 7;

    /**
     * Maps a resource id to its local code, with one entry for each of the seven binding layouts.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray();
    /**
     * Maps a tag string to a resource id, the inverse lookup used by getLayoutId.
     */
    private static final HashMap<String, Integer> KEYS = new HashMap<>();

    static {
        // These entries line up with the KEYS entries below, one for one, so each layout can be
        // found both from its id and from its tag.
        LAYOUTS.put(R.layout.activity_mypage_announce, LAYOUT_ACTIVITYMYPAGEANNOUNCE);
        LAYOUTS.put(R.layout.list_item_check_box, LAYOUT_LISTITEMCHECKBOX);
        LAYOUTS.put(R.layout.list_item_mypage_profile_header, LAYOUT_LISTITEMMYPAGEPROFILEHEADER);
        LAYOUTS.put(R.layout.fragment_mypage_announce, LAYOUT_FRAGMENTMYPAGEANNOUNCE);
        LAYOUTS.put(R.layout.fragment_mypage_profile, LAYOUT_FRAGMENTMYPAGEPROFILE);
        LAYOUTS.put(R.layout.list_item_radio_button, LAYOUT_LISTITEMRADIOBUTTON);
        LAYOUTS.put(R.layout.list_item_announce, LAYOUT_LISTITEMANNOUNCE);
        KEYS.put("layout/activity_mypage_announce_0", R.layout.activity_mypage_announce);
        KEYS.put("layout/fragment_mypage_announce_0", R.layout.fragment_mypage_announce);
        KEYS.put("layout/list_item_check_box_0", R.layout.list_item_check_box);
        KEYS.put("layout/list_item_mypage_profile_header_0", R.layout.list_item_mypage_profile_header);
        KEYS.put("layout/fragment_mypage_profile_0", R.layout.fragment_mypage_profile);
        KEYS.put("layout/list_item_radio_button_0", R.layout.list_item_radio_button);
        KEYS.put("layout/list_item_announce_0", R.layout.list_item_announce);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list of new mapper instances: the base adapters mapper first,
        // then seventeen feature-module mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.bookshelf.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.common.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.feature.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.tags.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.top.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.coin.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.detail.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.comments.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.mypage.usercode.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.notification.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.viewer.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.webview.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.tutorial.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.list_item_announce maps to 7, LAYOUT_LISTITEMANNOUNCE, and with the
        // tag "layout/list_item_announce_0" it yields an ItemTitleBindingImpl.
        int local = LAYOUTS.get(layoutId);
        // An unknown layout id yields null here without touching the view, so a foreign layout
        // never reaches the tag check.
        if (local == 0) return null;
        Object tag = view.getTag();
        // Every layout owned here requires a tag, so an untagged root is treated as an error
        // rather than a miss.
        if (tag == null) throw new RuntimeException("view must have a tag");
        switch (local) {
            case LAYOUT_ACTIVITYMYPAGEANNOUNCE:
                // Binding classes come from several packages, and their names need not echo the
                // layout; for instance, activity_mypage_announce is bound by
                // ToolbarFragmentBinding.
                if ("layout/activity_mypage_announce_0".equals(tag)) return new ToolbarFragmentBinding(view, component);
                throw new IllegalArgumentException("The tag for activity_mypage_announce is invalid. Received: " + tag);
            case LAYOUT_LISTITEMCHECKBOX:
                if ("layout/list_item_check_box_0".equals(tag)) return new CheckBoxBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for list_item_check_box is invalid. Received: " + tag);
            case LAYOUT_LISTITEMMYPAGEPROFILEHEADER:
                if ("layout/list_item_mypage_profile_header_0".equals(tag)) return new TextBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for list_item_mypage_profile_header is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTMYPAGEANNOUNCE:
                if ("layout/fragment_mypage_announce_0".equals(tag)) return new RecyclerRefreshStateBinding(view, component);
                throw new IllegalArgumentException("The tag for fragment_mypage_announce is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTMYPAGEPROFILE:
                if ("layout/fragment_mypage_profile_0".equals(tag)) return new ProfileBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for fragment_mypage_profile is invalid. Received: " + tag);
            case LAYOUT_LISTITEMRADIOBUTTON:
                if ("layout/list_item_radio_button_0".equals(tag)) return new RadioButtonBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for list_item_radio_button is invalid. Received: " + tag);
            case LAYOUT_LISTITEMANNOUNCE:
                if ("layout/list_item_announce_0".equals(tag)) return new ItemTitleBindingImpl(view, component);
                throw new IllegalArgumentException("The tag for list_item_announce is invalid. Received: " + tag);
        }
        // Reached only if LAYOUTS held a code with no matching case, which the seven constants and
        // seven cases above rule out.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root form answers null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unregistered tag maps to 0, the same missing value LAYOUTS uses; for example,
        // "layout/fragment_mypage_profile_0" returns R.layout.fragment_mypage_profile.
        Integer layoutId = tag == null ? null : KEYS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
