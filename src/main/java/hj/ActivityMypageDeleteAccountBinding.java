/*
 * Binds the delete-account screen's layout, which is inflated without a parent, and exposes its
 * toolbar. It also holds the screen's activity as a plain field, whose setter updates no view.
 */
package hj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import jp.melnetor.R;

/**
 * Binding of activity_mypage_delete_account: the toolbar over the deletion fragment; its activity
 * variable is the screen.
 */
public final class ActivityMypageDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private Activity activity;

    private ActivityMypageDeleteAccountBinding(@NonNull View rootView) {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public void setActivity(Activity activity) {
        // Only stored; no view changes.
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public static ActivityMypageDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must install getRoot itself, for
        // example as the activity's content view.
        return new ActivityMypageDeleteAccountBinding(inflater.inflate(R.layout.activity_mypage_delete_account, null, false));
    }
}
