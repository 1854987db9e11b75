package callback;

import android.view.View;

/**
 * A binding's click callback: hands each click on its view to the binding as one source id.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Listener listener;

    public ClickHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(0);
    }

    public interface Listener {
        void onClick(int sourceId);
    }
}
