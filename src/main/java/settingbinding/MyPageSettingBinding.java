/*
 * A data binding for the settings screen's activity layout. inflate builds the layout with no
 * parent and wraps it. The constructor finds the toolbar and tags the root with the binding, and
 * the activity is only stored and returned.
 */
package settingbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity;

/**
 * Binding of activity_mypage_setting: the toolbar over the settings fragment; the activity is its
 * one variable.
 */
public class MyPageSettingBinding extends ViewsOnlyBinding {
    @NonNull
    public final Toolbar toolbar;

    private MyPageSettingActivity activity;

    public MyPageSettingBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        // Tagging the root under R.id.dataBinding lets the binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static MyPageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach set to false means the caller must add the root to the window
        // itself.
        return new MyPageSettingBinding(inflater.inflate(R.layout.activity_mypage_setting, null, false), null);
    }

    public void setActivity(MyPageSettingActivity activity) {
        this.activity = activity;
    }

    public MyPageSettingActivity getActivity() {
        return activity;
    }
}
