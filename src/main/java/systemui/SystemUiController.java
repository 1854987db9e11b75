/*
 * Base for the system UI controllers. It keeps the view they act on and a visibility listener that
 * starts as the shared no-op listener, so subclasses can call it before a real one is set.
 */
package systemui;

import android.app.Activity;
import android.view.View;

public abstract class SystemUiController {

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public static VisibilityListener noOpListener = new VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean isVisible) {}
    };

    public View view;
    public VisibilityListener listener = noOpListener;

    public SystemUiController(Activity activity, View view) {
        this.view = view;
    }

}
