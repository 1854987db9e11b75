/*
 * Consumes every long click by returning true, so no further long-click handling runs.
 */
package ad.container;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
