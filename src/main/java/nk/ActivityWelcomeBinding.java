/*
 * View binding for the welcome screen. inflate creates the layout and hands it to bind. bind looks
 * up the three required children by id and wraps them, with the root LinearLayout, in one
 * immutable holder. If any child is absent, bind throws, so a layout without all three never
 * yields a binding.
 */
package nk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.melnetor.R;

/**
 * View binding of activity_welcome.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView notesText;

    @NonNull
    public final TextView signInText;

    @NonNull
    public final Button startButton;

    private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView notesText,
                                   @NonNull TextView signInText, @NonNull Button startButton) {
        this.rootView = rootView;
        this.notesText = notesText;
        this.signInText = signInText;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only supplies layout params; the view is added by hand
        // below when asked.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the id of
        // the missing view for the message below.
        int id = R.id.notes_text;
        TextView notesText = ViewBindings.findChildViewById(rootView, id);
        if (notesText != null) {
            id = R.id.sign_in_text;
            TextView signInText = ViewBindings.findChildViewById(rootView, id);
            if (signInText != null) {
                id = R.id.start_button;
                Button startButton = ViewBindings.findChildViewById(rootView, id);
                if (startButton != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // type throws ClassCastException here.
                    return new ActivityWelcomeBinding((LinearLayout) rootView, notesText, signInText, startButton);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into a readable
        // resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
