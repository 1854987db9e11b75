/*
 * A data binding for the user code fragment's layout. The constructor finds the code text, copy
 * and back views and tags the root with the binding. bind wraps an inflated view through
 * ViewDataBinding's layout lookup.
 */
package usercodebinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;

/**
 * Binding of fragment_mypage_usercode: the user code, shown selectable so that it can be copied,
 * the copy button and the back button.
 */
public class FragmentMypageUsercodeBinding extends ViewsOnlyBinding {
    @NonNull
    public final TextView userCodeText;

    @NonNull
    public final View copy;

    @NonNull
    public final View back;

    private String userCode;

    public FragmentMypageUsercodeBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.userCodeText = root.findViewById(R.id.user_code_text);
        this.copy = root.findViewById(R.id.copy);
        this.back = root.findViewById(R.id.back);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static FragmentMypageUsercodeBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.fragment_mypage_usercode);
    }

    /**
     * Setting the code both stores it for getUserCode and writes it straight into the text view,
     * so the text changes without waiting for a binding pass. A null code shows as empty text.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
        userCodeText.setText(userCode);
    }

    public String getUserCode() {
        return userCode;
    }
}
