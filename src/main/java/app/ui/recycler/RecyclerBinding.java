/*
 * Exposes the RecyclerView of the fragment_comic_tags layout and the ObservableAdState meant for
 * it. The subclass's setItems stores that state and schedules binding, and bind returns the
 * binding of a view already inflated from that layout.
 */
package app.ui.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.reward.ObservableAdState;

public abstract class RecyclerBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView recyclerView;

  public ObservableAdState mItems;

  public RecyclerBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(ObservableAdState items);

  /** The binding of a view inflated from fragment_comic_tags. */
  public static RecyclerBinding bind(@NonNull View view) {
    return (RecyclerBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.fragment_comic_tags);
  }
}
