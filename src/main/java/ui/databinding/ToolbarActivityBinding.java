/*
 * Declares the MaterialToolbar of a toolbar screen and the Activity it binds; subclasses implement
 * setActivity. Passing 0 to the superclass registers no observable fields.
 */
package ui.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarActivityBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    public Activity activity;

    public static final int layoutVersion = 0;

    public ToolbarActivityBinding(Object bindingComponent, View root, MaterialToolbar toolbar) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
    }

    public abstract void setActivity(Activity activity);
}
