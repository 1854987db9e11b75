/*
 * Concrete ticket purchase binding. Its constructor looks up six views by id, plus the FrameLayout
 * root, in one pass; it hands four of them to the base class and keeps the root as container. No
 * variables are bound, so invalidateAll() and executeBindings() only set and clear one dirty bit,
 * which hasPendingBindings() reports.
 */
package mypage;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.melnetor.R;

public final class TicketPurchaseBinding extends TicketBaseBinding {
    /**
     * Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so the
     * numbering starts at 1 and seven slots are requested below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sp_ticket_label, 1);
        sViewsWithIds.put(R.id.sp_ticket_text, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.coin_label, 4);
        sViewsWithIds.put(R.id.coin_text, 5);
        sViewsWithIds.put(R.id.purchase_button, 6);
    }
    @NonNull
    public final FrameLayout container;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() replaces it with 1
     * before any rebind runs.
     */
    public long mDirtyFlags = -1;
    public TicketPurchaseBinding(@NonNull final View view, final androidx.databinding.DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds));
    }
    private TicketPurchaseBinding(final View view, final androidx.databinding.DataBindingComponent component, final Object[] bindings) {
        super(component, view, (TextView) bindings[5], (View) bindings[3],
                (MaterialButton) bindings[6], (TextView) bindings[2]);
        TextView coinLabel = (TextView) bindings[4];
        TextView ticketLabel = (TextView) bindings[1];
        container = (FrameLayout) bindings[0];
        (container).setTag(null);
        // Registers this binding on the root so the library can find it from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // There are no variables, so this bit only marks the initial bind. executeBindings() clears it
            // without changing any view.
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
