/*
 * Binds one AnnounceUiModel to a list item. setItem stores the model and marks bit 0. The next
 * executeBindings then puts the title in titleView and announcedAt in subtitleView. The dirty mask
 * is read and cleared under the instance lock. The constructor ends with invalidateAll, so the
 * first pass always runs.
 */
package ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.mypage.announce.AnnounceUiModel;
import jp.melnetor.R;

public final class ItemTitleBindingImpl extends ItemTitleBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider is found by its id and placed at index 3 of the four resolved slots. Slot 0
        // is the root layout, 1 the title and 2 the subtitle, as cast below.
        sViewsWithIds.put(R.id.divider, 3);
    }

    public ItemTitleBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemTitleBindingImpl(View root, DataBindingComponent bindingComponent, Object[] resolved) {
        super(root, (View) resolved[3], (TextView) resolved[1], (TextView) resolved[2], bindingComponent);

        // All bits dirty until invalidateAll() below replaces the flags with bit 1.
        this.dirtyFlags = -1L;

        super.titleView.setTag(null);
        ((ConstraintLayout) resolved[0]).setTag(null);
        super.subtitleView.setTag(null);

        // Tagging the root with this binding lets a later lookup on the view return this same
        // instance.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Clearing under the lock means a setItem that races with this pass sets its bit again
            // and causes another pass, so the change is not lost.
            dirtyFlags = 0;
        }

        AnnounceUiModel item = super.item;
        String text;
        String text1 = null;

        // Bit 0 comes from setItem and bit 1 from invalidateAll(). For example, flags 1 gives 1 & 3 = 1, so
        // both texts are rewritten.
        boolean anyDirty = (flags & 0x3L) != 0;
        if (anyDirty) {
            if (anyDirty && item != null) {
                text = item.announcedAt;
                text1 = item.title;
            } else {
                // With a null item both texts stay null, so both views are cleared.
                text = null;
            }

            if ((flags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(super.titleView, text1);
                TextViewBindingAdapter.setText(super.subtitleView, text);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 0. Bit 1 drives the same text
            // update, so nothing is skipped.
            dirtyFlags = 1L << 1;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int childProvider) {
        // No observable fields are registered, so there is nothing to mark dirty.
        return false;
    }

    @Override
    public final void setItem(AnnounceUiModel item) {
        super.item = item;

        synchronized (this) {
            // Bit 0 alone triggers the text update in executeBindings().
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(23);
        requestRebind();
    }
}
