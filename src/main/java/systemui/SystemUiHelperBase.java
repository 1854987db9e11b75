/*
 * Concrete SystemUiController with no added behaviour; the constructor forwards the activity and
 * view.
 */
package systemui;

import android.app.Activity;
import android.view.View;

public class SystemUiHelperBase extends SystemUiController {

    public SystemUiHelperBase(Activity activity, View view) {
        super(activity, view);
    }

}
