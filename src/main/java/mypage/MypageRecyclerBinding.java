/*
 * Concrete binding for a layout with a LinearLayout root and one RecyclerView. It looks up both
 * views once, at construction. It binds no variables, so its rebind cycle only sets a dirty flag
 * in invalidateAll(), reports it in hasPendingBindings() and clears it in executeBindings().
 */
package mypage;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.melnetor.R;

public final class MypageRecyclerBinding extends RecyclerBaseBinding {
    /**
     * Maps a view id to its slot in the array that mapBindings() fills: the RecyclerView goes to
     * slot 1, and slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mypage_recycler_view, 1);
    }
    public long mDirtyFlags = -1;
    public MypageRecyclerBinding(@NonNull final View view, final androidx.databinding.DataBindingComponent component) {
        // Two slots are requested, one for the root and one for the RecyclerView; the private
        // constructor then casts slot 1 for the base class.
        this(view, component, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }
    private MypageRecyclerBinding(final View view, final androidx.databinding.DataBindingComponent component, final Object[] bindings) {
        super(component, view, (RecyclerView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data binding library find this same binding
        // from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // There are no variables, so this bit only marks the initial bind. executeBindings() clears it
            // without touching any view.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
