package callback;

import android.app.Activity;
import android.view.View;

import ui.databinding.ToolbarFragmentBinding;

public final class ToolbarCallback implements View.OnClickListener {
    public final Listener listener;

    public ToolbarCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The listener must be a ToolbarFragmentBinding. Without an activity the click does nothing.
        Activity activity = ((ToolbarFragmentBinding) listener).activity;
        if (activity != null) {
            activity.finish();
        }
    }

    public interface Listener {}
}
