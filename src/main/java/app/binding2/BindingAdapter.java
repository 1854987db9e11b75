package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import binding.ViewBinding;
import list.ComicItem;
import list.ComicListItem;

public abstract class BindingAdapter<T extends ViewBinding> extends ComicListItem {
  public BindingAdapter() {
  }

  public BindingAdapter(long id) {
    super(id);
  }

  @Override
  public final void bind(@NonNull ComicItem holder) {
    throw new RuntimeException("Doesn't get called");
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void bindWithPayloads(@NonNull ComicItem holder, int position, @NonNull List payloads) {
    // The holder must be the BindingViewHolder built by onCreateHolder, or this cast fails.
    bindPayload(((BindingViewHolder<T>) holder).binding, position, payloads);
  }

  /**
   * By default ignores position and payloads and rebinds the whole view.
   */
  public void bindPayload(@NonNull T holder, int position, @NonNull List<Object> payloads) {
    bindView(holder);
  }

  @NonNull
  @Override
  public BindingViewHolder<T> onCreateHolder(@NonNull View parent) {
    return new BindingViewHolder<>(createBinding(parent));
  }

  @NonNull
  public abstract T createBinding(@NonNull View itemView);

  public abstract void bindView(@NonNull ViewBinding value);
}
