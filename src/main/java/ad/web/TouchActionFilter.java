/*
 * Consumes move events, so drags never reach the view; other actions pass through.
 */
package ad.web;

import android.view.MotionEvent;
import android.view.View;

public final class TouchActionFilter implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
