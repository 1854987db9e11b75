/*
 * Abstract binding base that holds the count value. It declares zero observed local fields, and
 * subclasses implement setCount to store count and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AvailableToWatchBindingBase extends ViewDataBinding {
  public static final int DEFAULT_FLAGS;
  public int count;

  static {
    DEFAULT_FLAGS = 0;
  }

  public AvailableToWatchBindingBase(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public abstract void setCount(int count);
}
