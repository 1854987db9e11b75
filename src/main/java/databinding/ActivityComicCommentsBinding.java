/*
 * Declares the views of activity_comic_comments that a generated binding fills in, and inflates
 * that layout through the data binding library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import jp.melnetor.R;

/** Base of activity_comic_comments' binding: the container that holds the comment screens. */
public abstract class ActivityComicCommentsBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * The 0 passed up means this layout observes no fields.
     */
    protected ActivityComicCommentsBinding(Object bindingComponent, View root, FragmentContainerView fragmentContainerView) {
        super(bindingComponent, root, 0);
        this.fragmentContainerView = fragmentContainerView;
    }

    /**
     * A null binding component means the default one is used.
     */
    public static ActivityComicCommentsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_comic_comments, root, attachToRoot, null);
    }
}
