/*
 * Binding base for fragment_mypage_top that exposes its RecyclerView. bind() wraps a view that has
 * already been inflated in a MypageRecyclerBinding, which looks the views up itself.
 */
package mypage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBaseBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // Zero tells ViewDataBinding that there are no observable fields to watch.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  /** The binding of a view inflated from fragment_mypage_top. */
  @NonNull
  public static RecyclerBaseBinding bind(@NonNull View view) {
    return new MypageRecyclerBinding(view, null);
  }
}
