/*
 * Row holder whose view is the binding's root; the binding itself stays public so item code can
 * fill its views.
 */
package app.binding2;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import list.ComicItem;

public class BindingViewHolder<T extends ViewBinding> extends ComicItem {
    public final T binding;

    public BindingViewHolder(@NonNull T binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
