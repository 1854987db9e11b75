/*
 * A data binding for the settings fragment's layout, built around an already inflated view. bind
 * wraps the view with no binding component, and the constructor finds the settings RecyclerView
 * and tags the root with the binding.
 */
package settingbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;

/** Binding of fragment_mypage_setting: the list of the settings rows. */
public class MyPageSettingFragmentBinding extends ViewsOnlyBinding {
    @NonNull
    public final RecyclerView settingRecycler;

    public MyPageSettingFragmentBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.settingRecycler = root.findViewById(R.id.setting_recycler);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static MyPageSettingFragmentBinding bind(@NonNull View view) {
        return new MyPageSettingFragmentBinding(view, null);
    }
}
