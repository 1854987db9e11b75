/*
 * Binds activity_comic_comments, a layout with no data variables. The constructor hands the
 * fragment container to the base binding and registers this binding on the root. Because nothing
 * is observed, executeBindings does no work and hasPendingBindings always reports false.
 */
package app.comments;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import jp.melnetor.R;

/** activity_comic_comments' binding: no variables, only the fragment container. */
public final class ActivityComicCommentsBinding extends databinding.ActivityComicCommentsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The fragment container sits at index 1 of the bindings array and the root FrameLayout at
        // index 0, which is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.fragment_container_view, 1);
    }

    public ActivityComicCommentsBinding(@NonNull View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ActivityComicCommentsBinding(View root, DataBindingComponent component, Object[] bindings) {
        super(component, root, (FragmentContainerView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        // With this tag on the root, the data binding library can find this binding again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
