/*
 * Binds the notification settings screen. The constructor looks up the toolbar and the list by id
 * and tags the root with itself. bind asks ViewDataBinding to bind a given view as the
 * fragment_notification layout.
 */
package notificationbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;

/**
 * Binding of fragment_notification: the toolbar and the list of notice toggles; no variables.
 */
public class FragmentNotificationBinding extends ViewsOnlyBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentNotificationBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        // With this tag in place, later binding lookups on the root return this same instance.
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static FragmentNotificationBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.fragment_notification);
    }
}
