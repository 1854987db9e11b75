/*
 * Holds the toolbar, tab layout and view pager of the bookshelf top layout, looked up once in
 * bind, so that callers reach them as fields.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.melnetor.R;

/**
 * View binding of fragment_comic_bookshelf_top: the toolbar, the tabs and the pager under them.
 */
public final class FragmentComicBookshelfTopBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The constructor is private, so bind is the only way to get a binding.
     */
    private FragmentComicBookshelfTopBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
            @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentComicBookshelfTopBinding bind(@NonNull View rootView) {
        // Each view is found by id under rootView and the result is not checked, so rootView must
        // come from a layout that has all three ids.
        return new FragmentComicBookshelfTopBinding(rootView, rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.view_pager));
    }
}
