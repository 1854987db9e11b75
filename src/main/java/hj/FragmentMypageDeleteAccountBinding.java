/*
 * Wraps an already inflated account-deletion layout. bind casts the root to LinearLayout and looks
 * up delete_button once, so each later read of toolbar is a plain field access.
 */
package hj;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.melnetor.R;

/**
 * Binding of fragment_mypage_delete_account. The fragment reads its delete button as toolbar.
 */
public final class FragmentMypageDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The delete button. */
    @NonNull
    public final Button toolbar;

    private FragmentMypageDeleteAccountBinding(@NonNull View rootView) {
        // A root of any other view type fails here with ClassCastException, before any lookup is
        // made.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.delete_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMypageDeleteAccountBinding bind(@NonNull View rootView) {
        return new FragmentMypageDeleteAccountBinding(rootView);
    }
}
