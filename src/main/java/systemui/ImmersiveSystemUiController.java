/*
 * Watches system UI visibility changes on a view and reports them to the inherited listener.
 * install must be called to attach the callback. On each change, if any toggleMask bit is set,
 * false is reported. Otherwise visibilityFlags are reapplied to the view and true is reported.
 */
package systemui;

import android.app.Activity;
import android.view.View;

public final class ImmersiveSystemUiController extends SystemUiHelperBase {

    public View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
            ImmersiveSystemUiController controller = ImmersiveSystemUiController.this;
            boolean isVisible = false;

            // For example, a value with only SYSTEM_UI_FLAG_HIDE_NAVIGATION set matches the mask
            // and reports false. A value of 0 matches nothing, so the layout flags are set again
            // and true is reported.
            if ((visibility & controller.toggleMask) != 0) {
                controller.listener.onVisibilityChanged(isVisible);
            } else {
                controller.view.setSystemUiVisibility(controller.visibilityFlags);
                isVisible = true;
                controller.listener.onVisibilityChanged(isVisible);
            }

            ImmersiveSystemUiController.this.getClass();

        }
    };

    /**
     * Both masks are public and read on every callback, so changing either one after install
     * affects the next visibility change.
     */
    public int visibilityFlags =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    public int toggleMask =
            View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public ImmersiveSystemUiController(Activity activity, View view) {
        super(activity, view);
    }

    public final void install() {
        view.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

}
