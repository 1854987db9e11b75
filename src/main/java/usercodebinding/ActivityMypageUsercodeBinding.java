/*
 * A data binding for the user code screen's activity layout. inflate goes through DataBindingUtil,
 * and the constructor finds the toolbar and tags the root with the binding. The activity is only
 * stored and returned.
 */
package usercodebinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity;
import jp.melnetor.R;

/**
 * Binding of activity_mypage_usercode: the toolbar over the user code fragment; the activity is
 * its one variable.
 */
public class ActivityMypageUsercodeBinding extends ViewsOnlyBinding {
    @NonNull
    public final Toolbar toolbar;

    private MyPageUserCodeActivity activity;

    public ActivityMypageUsercodeBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ActivityMypageUsercodeBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil.inflate builds the binding through the generated binding lookup for this
        // layout, with no parent attached. The caller must add the root to the window itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_mypage_usercode, null, false);
    }

    public void setActivity(MyPageUserCodeActivity activity) {
        this.activity = activity;
    }

    public MyPageUserCodeActivity getActivity() {
        return activity;
    }
}
