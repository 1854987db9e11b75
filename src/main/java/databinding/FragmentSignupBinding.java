/*
 * Holds the views of the signup layout, each looked up once by id under the given root, so the
 * screen reaches the toolbar, the email field and its input layout, the notes text and the next
 * button without further lookups. bind is the only way to build one: it wraps a root that is
 * already inflated, and getRoot hands that same root back.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import jp.melnetor.R;

/**
 * View binding of fragment_signup.
 */
public final class FragmentSignupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final TextView notesText;

    @NonNull
    public final Button nextButton;

    private FragmentSignupBinding(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is a LinearLayout; an id absent under
        // the root leaves its field null.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.emailLayout = rootView.findViewById(R.id.email_layout);
        this.emailEditText = rootView.findViewById(R.id.email_edit_text);
        this.notesText = rootView.findViewById(R.id.notes_text);
        this.nextButton = rootView.findViewById(R.id.next_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View rootView) {
        return new FragmentSignupBinding(rootView);
    }
}
