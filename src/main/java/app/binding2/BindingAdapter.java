package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import androidx.viewbinding.ViewBinding;
import com.xwray.groupie.Item;
import list.ComicItem;
import list.ComicListItem;

public abstract class BindingAdapter extends ComicListItem {
  public BindingAdapter() {
  }

  public BindingAdapter(long id) {
    super(id);
  }

  /** The id as the items' hash codes give it. */
  public BindingAdapter(int id) {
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
    bindPayload(((BindingViewHolder<ViewBinding>) holder).binding, position, payloads);
  }

  /**
   * By default ignores position and payloads and rebinds the whole view.
   */
  public void bindPayload(@NonNull ViewBinding holder, int position, @NonNull List<Object> payloads) {
    bind(holder);
  }

  @NonNull
  @Override
  public BindingViewHolder<ViewBinding> onCreateHolder(@NonNull View parent) {
    return new BindingViewHolder<>(initializeViewBinding(parent));
  }

  @NonNull
  public abstract ViewBinding initializeViewBinding(@NonNull View itemView);

  public abstract void bind(@NonNull ViewBinding value);

  /** The row's layout, under the name that the profile's rows give it; the other rows override {@link #getLayout()}. */
  public int getLayoutId() {
    throw new IllegalStateException(getClass().getName() + " names no layout");
  }

  @Override
  public int getLayout() {
    return getLayoutId();
  }

  /** Whether {@code item} shows the same content, under the name that the profile's rows give it. */
  public boolean isSameItem(@NonNull Item<?> item) {
    return equals(item);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public boolean isSameAs(@NonNull ComicListItem other) {
    return isSameItem(other);
  }
}
