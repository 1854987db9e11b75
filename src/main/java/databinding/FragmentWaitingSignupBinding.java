/*
 * Holds the views of the waiting-for-signup layout, each looked up once by id under the given
 * root: the toolbar, title, description, notice and cancel button. bind wraps a root that is
 * already inflated, and getRoot returns that same root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import jp.melnetor.R;

/**
 * View binding of fragment_waiting_signup.
 */
public final class FragmentWaitingSignupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final Button cancelButton;

    private FragmentWaitingSignupBinding(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is a LinearLayout; an id missing
        // under the root leaves its field null.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.descriptionText = rootView.findViewById(R.id.description_text);
        this.noticeText = rootView.findViewById(R.id.notice_text);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWaitingSignupBinding bind(@NonNull View rootView) {
        return new FragmentWaitingSignupBinding(rootView);
    }
}
