/*
 * Formats count into the available_to_watch_cm string resource and shows it in one TextView.
 * setCount and invalidateAll mark dirty bits under the object lock and request a rebind.
 * executeBindings later snapshots and clears those bits and, when either bit is set, formats and
 * applies the text.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;

import jp.melnetor.R;

/**
 * Binds a single formatted string from count. No LiveData is observed, so onFieldChange() always reports no
 * change.
 */
public final class AvailableToWatchBindingImpl extends AvailableToWatchBindingBase {
  // views
  @NonNull
  public final TextView availableToWatchText;
  // dirty flags: 0x1 count set, 0x2 full rebind
  public long dirtyFlags = -1L;
  public AvailableToWatchBindingImpl(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
    // mapBindings returns two slots: index 0 is the root LinearLayout and index 1 is the text
    // view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }
  private AvailableToWatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    ((LinearLayout) bindings[0]
        ).setTag(null);
    this.availableToWatchText = (TextView) bindings[1];
    this.availableToWatchText.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding so it can be found from the view
    // later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit 0x2. executeBindings() treats it like a count change, since both fall under mask 0x3.
        dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void setCount(int Count) {
    // count is written before bit 0x1 is set, so a rebind that sees the bit reads the new value.
    // Example: setCount(5) from a clean state leaves dirtyFlags at 0x1, and the next pass formats
    // 5 into the text.
    this.count = Count;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copy and clear under the lock. A setCount that lands after this point sets 0x1 again and
        // triggers another pass, so its change is not lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    int count = this.count;
    String availableToWatchTextResourcesGetStringAvailableToWatchCmCount = null;

    if ((dirtyFlags & 0x3L) != 0) {
            availableToWatchTextResourcesGetStringAvailableToWatchCmCount = availableToWatchText.getResources().getString(
                R.string.available_to_watch_cm
                ,
                count);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setTextIfChanged(this.availableToWatchText, availableToWatchTextResourcesGetStringAvailableToWatchCmCount);
    }
  }
}
