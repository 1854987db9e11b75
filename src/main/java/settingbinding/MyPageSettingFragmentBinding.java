package settingbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.melnetor.R;

/** Binding of fragment_mypage_setting: the list of the settings rows. */
public class MyPageSettingFragmentBinding extends ViewDataBinding {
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

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
