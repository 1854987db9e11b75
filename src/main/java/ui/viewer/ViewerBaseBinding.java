/*
 * Base for bindings that expose no views or variables and observe no fields.
 */
package ui.viewer;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewerBaseBinding extends ViewDataBinding {
  public ViewerBaseBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }
}
