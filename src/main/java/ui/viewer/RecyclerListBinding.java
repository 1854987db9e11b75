/*
 * Binding base for the recommendation page of the comic viewer. It exposes a RecyclerView and
 * holds an ObservableAdState that setItems() supplies, and bind() resolves a view that has already
 * been inflated to its binding through the layout id.
 */
package ui.viewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.reward.ObservableAdState;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stays null until it is assigned; RecyclerNetworkStateBinding assigns it in setItems() and
   * reads it during rebinding.
   */
  public ObservableAdState mItems;

  public RecyclerListBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(ObservableAdState items);

  /** Binds a view inflated from {@code fragment_comic_viewer_recommendation_page}. */
  public static RecyclerListBinding bind(View view) {
    return (RecyclerListBinding) bind((Object) null, view, jp.melnetor.R.layout.fragment_comic_viewer_recommendation_page);
  }
}
